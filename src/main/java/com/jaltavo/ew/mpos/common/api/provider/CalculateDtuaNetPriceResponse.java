/*
 * Response that adds one BigDecimal netPrice to the fields inherited from ApiResponse. netPrice
 * stays null until setNetPrice is called.
 */
package com.jaltavo.ew.mpos.common.api.provider;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class CalculateDtuaNetPriceResponse extends ApiResponse {

    @Schema(description = "Merchant's Net price of faceValue", example = "swagger.example.provider.calculateDtuaNetPrice.calculateDtuaNetPriceResponse.netPrice")
    private BigDecimal netPrice;

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }
}
