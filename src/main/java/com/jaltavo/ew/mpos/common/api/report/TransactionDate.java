/*
 * Groups the products of one transaction date, given as a YYYYMMDD string such as 20230202; the
 * date is neither parsed nor checked here, and products stays null until set.
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class TransactionDate {

    @Schema(description = "Transaction date of the transaction",
        example = "20230202",
        format = "YYYYMMDD")
    private String date;

    @Schema(description = "Transaction products")
    private List<TransactionProduct> products;

    public String getDate() {
        return date;
    }

    public List<TransactionProduct> getProducts() {
        return products;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setProducts(final List<TransactionProduct> products) {
        this.products = products;
    }
}
