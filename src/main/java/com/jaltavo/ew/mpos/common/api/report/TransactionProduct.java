/*
 * Describes one product line in a transaction report, as listed under a TransactionDate: amounts,
 * quantity, EAN code, product name and provider. Every field is a nullable object type with a
 * plain getter and setter. Nothing here checks that amount, net price and quantity agree.
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class TransactionProduct {

    /**
     * BigDecimal equals counts scale, so 20 and 20.00 differ; compareTo treats them as equal.
     */
    @Schema(description = "Amount of the transaction",
        example = "20")
    private BigDecimal amount;

    /**
     * Kept as a String, so leading zeros such as those in 0200300393020 survive, which a numeric
     * type would drop.
     */
    @Schema(description = "Ean code of the transaction",
        example = "0200300393020")
    private String eanCode;

    @Schema(description = "Net price of the transaction",
        example = "20")
    private BigDecimal netPrice;

    @Schema(description = "Product name of the transaction",
        example = "SAR 20.00")
    private String productName;

    /**
     * Integer rather than int, so an absent id reads as null.
     */
    @Schema(description = "Provider ID of the transaction",
        example = "21")
    private Integer providerId;

    @Schema(description = "Provider name of the transaction",
        example = "Mobily")
    private String providerName;

    @Schema(description = "QTY of the transaction",
        example = "1")
    private Integer qty;

    public BigDecimal getAmount() {return amount;}

    public String getEanCode() {return eanCode;}

    public BigDecimal getNetPrice() {return netPrice;}

    public String getProductName() {return productName;}

    public Integer getProviderId() {return providerId;}

    public String getProviderName() {return providerName;}

    public Integer getQty() {return qty;}

    public void setAmount(final BigDecimal amount) {this.amount = amount;}

    public void setEanCode(final String eanCode) {this.eanCode = eanCode;}

    public void setNetPrice(final BigDecimal netPrice) {this.netPrice = netPrice;}

    public void setProductName(final String productName) {this.productName = productName;}

    public void setProviderId(final Integer providerId) {this.providerId = providerId;}

    public void setProviderName(final String providerName) {this.providerName = providerName;}

    public void setQty(final Integer qty) {this.qty = qty;}
}
