/*
 * Holds the input for a net price calculation: a product code and an optional face value. Bean
 * Validation checks both before use. eanCode must be non-blank and at most 40 characters. A null
 * faceValue passes, because @Digits accepts null.
 */
package com.jaltavo.ew.mpos.common.api.provider;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class CalculateDtuaNetPriceRequest {

    @Schema(description = "Product gen code", example = "swagger.example.provider.calculateDtuaNetPrice.calculateDtuaNetPriceRequest.eanCode")
    @NotBlank
    @Length(max = 40)
    private String eanCode;


    /**
     * At most 8 digits before the decimal point and 2 after it: 12345678.99 passes, while
     * 123456789 and 1.005 fail.
     */
    @Schema(description = "The Face Value of user input", example = "swagger.example.provider.calculateDtuaNetPrice.calculateDtuaNetPriceRequest.faceValue")
    @Digits(integer = 8, fraction = 2)
    private BigDecimal faceValue;


    public CalculateDtuaNetPriceRequest() {
    }


    public String getEanCode() {
        return eanCode;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public void setEanCode(String eanCode) {
        this.eanCode = eanCode;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }
}
