/*
 * A product's PIN download result: gencode, face value, a current quantity and the PinCode objects
 * themselves, and DownloadOrderResponse wraps one of these. Reference fields stay null until set,
 * while currentQuantity defaults to 0.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.model.PinCode;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class OrderDetailWithPinCode {

    @Schema(description = "gencode",
            example = "0200300393020")
    private String gencode;

    @Schema(description = "face value",
            example = "20")
    private BigDecimal faceValue;

    @Schema(description = "current quantity",
            example = "1")
    private int currentQuantity;

    @Schema(description = "pinCode detail list")
    private List<PinCode> pinCodeList;
}
