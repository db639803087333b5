/*
 * Returns a queried set of transactions together with a result count, two BigDecimal totals and
 * the error inherited from ApiResponse. All four values are set independently through plain
 * setters; nothing in this class derives the count or the totals from the list, so keeping them
 * consistent rests with whoever fills the response. toString renders everything as an indented
 * text block, one line per transaction.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Transaction;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class GetTransactionsResponse extends ApiResponse {
    /**
     * A primitive int, so an unset count reads as 0, while the BigDecimal totals and the list stay
     * null until set.
     */
    @Schema(description = "The count of result", example = "1")
    private int resultCount;

    @Schema(description = "The face value of the sum of all queried transactions", example = "20")
    private BigDecimal totalOfFaceValue;

    /**
     * Net price total, held separately from the face value total; neither is recalculated here.
     */
    @Schema(description = "The face value of the sum of all queried transactions, Net price is mean ", example = "20")
    private BigDecimal totalOfNetPrice;

    /**
     * Stored by reference; the getter returns the very list that was set.
     */
    @Schema(description = "Transaction list")
    private List<Transaction> transactionList;

    public int getResultCount() {
        return resultCount;
    }

    public BigDecimal getTotalOfFaceValue() {
        return totalOfFaceValue;
    }

    public BigDecimal getTotalOfNetPrice() {
        return totalOfNetPrice;
    }

    public List<Transaction> getTransactionList() {
        return transactionList;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setTotalOfFaceValue(BigDecimal totalOfFaceValue) {
        this.totalOfFaceValue = totalOfFaceValue;
    }

    public void setTotalOfNetPrice(BigDecimal totalOfNetPrice) {
        this.totalOfNetPrice = totalOfNetPrice;
    }

    public void setTransactionList(List<Transaction> transactionList) {
        this.transactionList = transactionList;
    }

    @Override
    public String toString() {
        String transactionsToString = "";
        // A null or empty list leaves the transaction section empty; elements must be non-null
        // because each getter is called on them directly.
        if (transactionList != null && transactionList.size() > 0) {
            for (Transaction transaction : transactionList) {
                // Each transaction becomes one line in braces with 18 labelled fields in a fixed
                // order, from referenceNumber to providerName, separated by single spaces and
                // ending in " }" plus a newline; any null field prints as "null".
                transactionsToString += "{ "                +
                        "referenceNumber: "         + transaction.getReferenceNumber()      + " "    +
                        "providerId: "              + transaction.getProviderId()           + " "    +
                        "productName: "             + transaction.getProductName()          + " "    +
                        "productFaceValue: "        + transaction.getProductFaceValue()     + " "    +
                        "productNetPrice: "         + transaction.getProductNetPrice()      + " "    +
                        "productGencode: "          + transaction.getProductGencode()       + " "    +
                        "productSerial: "           + transaction.getProductSerial()        + " "    +
                        "datetime: "                + transaction.getDatetime()             + " "    +
                        "phoneNumber: "             + transaction.getPhoneNumber()          + " "    +
                        "cashierId: "               + transaction.getCashierId()            + " "    +
                        "deliveryType: "            + transaction.getDeliveryType()         + " "    +
                        "deliveryInfo: "            + transaction.getDeliveryInfo()         + " "    +
                        "merchantId: "              + transaction.getMerchantId()           + " "    +
                        "shiftId: "                 + transaction.getShiftId()              + " "    +
                        "businessDate: "            + transaction.getBusinessDate()         + " "    +
                        "transactionTypeId: "       + transaction.getTransactionTypeId()    + " "    +
                        "transactionTypeName: "     + transaction.getTransactionTypeName()  + " "    +
                        "providerName: "            + transaction.getProviderName()         +
                        " }\n";
            }
        }

        // Each scalar sits in braces on its own line, e.g. a count of 2 prints "    resultCount:
        // {", then "2", then "    }". Unset totals print "null" and an unset count prints 0.
        return "{\n" +
                "    error: {\n" + getError() + "\n    }\n" +
                "    resultCount: {\n"             + getResultCount()             + "\n    }\n"   +
                "    totalOfFaceValue: {\n"        + getTotalOfFaceValue()        + "\n    }\n"   +
                "    totalOfNetPrice: {\n"         + getTotalOfNetPrice()         + "\n    }\n"   +
                "    transactionList: [\n"                                             +
                transactionsToString                                                   +
                                                      "\n    ]\n"                      +
                "}";

    }
}
