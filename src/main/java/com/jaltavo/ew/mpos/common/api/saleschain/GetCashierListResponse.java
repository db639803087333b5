/*
 * Returns the merchant's cashier list and renders it, with the error block, as a brace-delimited
 * text dump.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Cashier;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetCashierListResponse extends ApiResponse {
    @Schema(description = "Cashier list")
    private List<Cashier> cashierList;

    public List<Cashier> getCashierList() {
        return cashierList;
    }

    public void setCashierList(List<Cashier> cashierList) {
        this.cashierList = cashierList;
    }

    @Override
    public String toString() {
        // Each cashier adds its own toString plus a newline. A null or empty list leaves only a
        // blank line between the brackets. For example, two cashiers give two lines between
        // "cashierList: [" and "]".
        String list = "";
        if (this.cashierList != null && this.cashierList.size() > 0) {
            for (Cashier c : this.cashierList) {
                list += c.toString() + "\n";
            }
        }

        return  "{" + "\n" +
                "    error: {" + "\n" + getError() + "\n" +
                "    }" + "\n" +
                "    cashierList: [" + "\n" + list + "\n" +
                "    ]" + "\n" +
                "}";
    }
}
