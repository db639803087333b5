/*
 * Represents one row of payment history: amount, net price, a day-and-month date string, payment
 * mode and the salesman's ID and name. Each field has a plain getter and setter with no
 * validation.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class PaymentHistoryData {

    /**
     * Amount and net price are independent fields; the class computes no relation between them.
     */
    @Schema(description = "Amount", example = "8.8")
    private BigDecimal amount;

    @Schema(description = "Net Price", example = "610")
    private BigDecimal netPrice;

    /**
     * The date is text without a year, for example 02/09, so rows from different years cannot be
     * ordered by this field alone.
     */
    @Schema(description = "Payment Date, format: DD/MM", example = "02/09")
    private String paymentDate;

    /**
     * Payment mode is free text; no set of accepted modes is enforced.
     */
    @Schema(description = "Payment Mode", example = "MADA")
    private String paymentMode;

    @Schema(description = "Salesman", example = "M2220001")
    private String salesmanId;

    @Schema(description = "Salesman Name", example = "Sample Salesman")
    private String salesmanName;

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }
}
