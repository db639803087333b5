/*
 * Identifies one issued PIN by gencode, serial and index. It is used as the element of the lists
 * in StockImageRequest, StockImageResponse and GetRecyclingListResponse.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.constraints.Length;

@Setter
@Getter
public class PinCodePart2 {
    /**
     * When validated, gencode must be non-blank and at most 10 characters, a tighter limit than
     * the 40 allowed in CheckStockQtyRequest.
     */
    @Schema(description = "gencode",
            example = "swagger.example.order.pinCodePart2.gencode")
    @NotBlank
    @Length(max = 10)
    private String gencode;

    @Schema(description = "serial number",
            example = "swagger.example.order.pinCodePart2.serial")
    @NotBlank
    @Length(max = 50)
    private String serial;

    @Schema(description = "index", example = "swagger.example.order.pinCodePart2.index")
    private int index;

}
