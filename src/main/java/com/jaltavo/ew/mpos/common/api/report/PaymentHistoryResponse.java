/*
 * Wraps a list of payment history entries with the inherited error and renders them inside an
 * indented text block. Each entry's text comes entirely from PaymentHistoryData.toString.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.PaymentHistoryData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class PaymentHistoryResponse extends ApiResponse {
    @Schema(description = "Payment History Report Data List" ,
            example = "swagger.example.report.queryPaymentHistory.PaymentHistoryResponse.paymentHistoryList")
    private List<PaymentHistoryData> paymentHistoryList;

    public List<PaymentHistoryData> getPaymentHistoryList() {
        return paymentHistoryList;
    }

    public void setPaymentHistoryList(List<PaymentHistoryData> paymentHistoryList) {
        this.paymentHistoryList = paymentHistoryList;
    }

    @Override
    public String toString() {
        // A null or empty list leaves the section empty; entries are appended back to back with no
        // separator, so any line breaks between them depend on the element's own toString, and
        // elements must be non-null.
        StringBuilder paymentHistoryListToString = new StringBuilder();
        if (paymentHistoryList != null && !paymentHistoryList.isEmpty()) {
            for (PaymentHistoryData data : paymentHistoryList) {
                paymentHistoryListToString.append(data.toString());
            }
        }

        return "{\n" + "    error: {\n" + getError() + "\n    }\n" +
                "    paymentHistoryList: [\n"   + paymentHistoryListToString.toString()     + "\n    ]\n" +
                "}";

    }
}
