/*
 * One product line inside an Order. It gives the gencode, the category and provider IDs and names,
 * a display name, an exact BigDecimal face value, and the ordered and downloaded counts.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class OrderDetail {

    @Schema(description = "gencode",
            example = "0200300393020")
    private String gencode;

    /**
     * Category and provider IDs are Strings even though the examples are numeric, so leading zeros
     * or non-digit IDs pass through unchanged.
     */
    @Schema(description = "category id",
            example = "81")
    private String categoryId;

    @Schema(description = "product name",
            example = "SAR 20.00")
    private String productName;

    @Schema(description = "provider id",
            example = "21")
    private String providerId;

    @Schema(description = "provider name",
            example = "Mobily")
    private String providerName;

    @Schema(description = "face value",
            example = "20")
    private BigDecimal faceValue;

    @Schema(description = "order quantity",
            example = "1")
    private int quantity;

    @Schema(description = "downloaded quantity",
            example = "0")
    private int downloadedQuantity;
}
