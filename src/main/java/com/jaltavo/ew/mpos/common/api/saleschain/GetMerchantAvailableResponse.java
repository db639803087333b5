/*
 * Response body that pairs the inherited error with a single BigDecimal balance. The balance is
 * held as BigDecimal, so no binary rounding applies to it.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

/**
 * The merchant's available balance, as GET /getMerchantAvailable returns it.
 */
public class GetMerchantAvailableResponse extends ApiResponse {

    @Schema(description = "available balance of the merchant", example = "1500.00")
    private BigDecimal available;

    public GetMerchantAvailableResponse() {
    }

    public BigDecimal getAvailable() {
        return available;
    }

    public void setAvailable(BigDecimal available) {
        this.available = available;
    }

    @Override
    public String toString() {
        // Unlike the list responses, the error is wrapped in its own braced block.
        // BigDecimal.toString may print exponent form, for example 1E+3.
        return "{\n    error: {\n" + this.getError() + "\n    }\n    available: " + available + "\n}";
    }
}
