/*
 * Extends the base product model with a popular-countries string and renders the whole product as
 * a brace-delimited text block, with one "label: value" line per field. toString reads the
 * inherited state only through the base-class getters, so its output follows whatever those
 * getters return.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Product_V_1_2_0 extends Product {

    /**
     * Kept as a single comma-separated string, as in the example, and not split or checked here;
     * it is null until set.
     */
    @Schema(description = "popular Countries phone number country code", example = "en,IN,PK,BD,PH,NP,AF,KSA")
    private String popularCountries;

    public String getPopularCountries() {
        return popularCountries;
    }

    public void setPopularCountries(String popularCountries) {
        this.popularCountries = popularCountries;
    }

    /**
     * String concatenation turns a null getter result into the text "null" instead of throwing.
     * Each field gets its own line indented by four spaces, with popularCountries last.
     * Product_V_1_4_5 and Product_V_1_4_10 do not override this method, so their two boolean flags
     * do not appear in this output.
     */
    @Override
    public String toString() {
        return "{" +
                "\n" +
                "    id: " + getId() +
                "\n" +
                "    index: " + getIndex() +
                "\n" +
                "    gencode: " + getGencode() +
                "\n" +
                "    name: " + getName() +
                "\n" +
                "    currency: " + getCurrency() +
                "\n" +
                "    expiryDays: " + getExpiryDays() +
                "\n" +
                "    faceValue: " + getFaceValue() +
                "\n" +
                "    airtimeBonus: " + getAirtimeBonus() +
                "\n" +
                "    distributionMode: " + getDistributionMode() +
                "\n" +
                "    minAmount: " + getMinAmount() +
                "\n" +
                "    maxAmount: " + getMaxAmount() +
                "\n" +
                "    dtuInputDataType: " + getDtuInputDataType() +
                "\n" +
                "    isNewProduct: " + getIsNewProduct() +
                "\n" +
                "    mrz: " + getKyc() +
                "\n" +
                "    fileId: " + getFileId() +
                "\n" +
                "    providerId: " + getProviderId() +
                "\n" +
                "    categoryId: " + getCategoryId() +
                "\n" +
                "    netPrice: " + getNetPrice() +
                "\n" +
                "    vatRate: " + getVatRate() +
                "\n" +
                "    vatAmount: " + getVatAmount() +
                "\n" +
                "    ticketId: " + getTicketId() +
                "\n" +
                "    faceValueExVat: " + getFaceValueExVat() +
                "\n" +
                "    printMessage: " + getPrintMessage() +
                "\n" +
                "    popularCountries: " + getPopularCountries() +
                "\n" +
                "}";
    }
}
