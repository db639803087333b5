/*
 * One line of a new order: the product's gencode, its face value as an exact BigDecimal, and how
 * many to order, with quantity defaulting to 0.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CreateOrderDetail {

    @Schema(description = "face value",
            example = "20")
    private BigDecimal faceValue;

    @Schema(description = "gencode",
            example = "0200300393020")
    private String gencode;

    @Schema(description = "order quantity",
            example = "2")
    private int quantity;

}
