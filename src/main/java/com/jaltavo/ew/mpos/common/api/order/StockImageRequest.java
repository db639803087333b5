/*
 * Request carrying the cashier and a list of PinCodePart2 entries. StockImageResponse answers it
 * with two such lists.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class StockImageRequest implements CashierIdRequest {
    @Schema(description = "cashier id",
            example = "swagger.example.cashierId")
    private String cashierId;
    private List<PinCodePart2> stockPinCodeList;

    /**
     * Returns this so calls can be chained. Lombok then generates no setter for this field, while
     * setCashierId stays void.
     */
    public StockImageRequest setStockPinCodeList(List<PinCodePart2> stockPinCodeList) {
        this.stockPinCodeList = stockPinCodeList;
        return this;
    }
}
