/*
 * Wraps one merchant's detail record and renders it under the error block as a text block of
 * labelled lines.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.MerchantDetail;

import io.swagger.v3.oas.annotations.media.Schema;

public class GetMerchantDetailResponse extends ApiResponse {
    /**
     * Stays null until set. toString handles that case on its own instead of calling getters on
     * it.
     */
    @Schema(description = "Merchant Detail")
    private MerchantDetail merchantDetail;

    public MerchantDetail getMerchantDetail() {
        return merchantDetail;
    }

    public void setMerchantDetail(MerchantDetail merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    @Override
    public String toString() {
        // The ternary keeps toString from calling getters on a null merchantDetail. In that branch
        // each of the 13 labels is followed by the literal text null, because string concatenation
        // turns a null reference into "null". Both branches print the same labels in the same
        // order, so the output keeps one shape either way. Adding a field to the dump therefore
        // means adding its line to both branches.
        return merchantDetail == null ?
                "{" + "\n" +
                    "    error: {" + "\n" + getError() + "\n" +
                    "    }" + "\n" +
                    "    id: " + null + "\n" +
                    "    name: " + null + "\n" +
                    "    address: " + null + "\n" +
                    "    currency: " + null + "\n" +
                    "    payNextDate: " + null + "\n" +
                    "    isInvoiceOpen: " + null + "\n" +
                    "    isSalesmanCommission: " + null + "\n" +
                    "    amountPayNow: " + null + "\n" +
                    "    amountPayNext: " + null + "\n" +
                    "    overallRiskLimit: " + null + "\n" +
                    "    balance: " + null + "\n" +
                    "    available: " + null + "\n" +
                    "    Reseller Available: " + null + "\n" +
                "}" :
                "{" + "\n" +
                    "    error: {" + "\n" + getError() + "\n" +
                    "    }" + "\n" +
                    "    id: " + merchantDetail.getId() + "\n" +
                    "    name: " + merchantDetail.getName() + "\n" +
                    "    address: " + merchantDetail.getAddress() + "\n" +
                    "    currency: " + merchantDetail.getCurrency() + "\n" +
                    "    payNextDate: " + merchantDetail.getPayNextDate() + "\n" +
                    "    isInvoiceOpen: " + merchantDetail.getIsInvoiceOpen() + "\n" +
                    "    isSalesmanCommission: " + merchantDetail.getIsSalesmanCommission() + "\n" +
                    "    amountPayNow: " + merchantDetail.getAmountPayNow() + "\n" +
                    "    amountPayNext: " + merchantDetail.getAmountPayNext() + "\n" +
                    "    overallRiskLimit: " + merchantDetail.getOverallRiskLimit() + "\n" +
                    "    balance: " + merchantDetail.getBalance() + "\n" +
                    "    available: " + merchantDetail.getAvailable() + "\n" +
                    "    Reseller Available: " + merchantDetail.getResellerAvailable() + "\n" +
                "}";

    }
}
