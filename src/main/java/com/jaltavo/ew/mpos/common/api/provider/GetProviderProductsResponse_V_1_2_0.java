/*
 * Response listing Product_V_1_2_0 objects beside the error data inherited from ApiResponse. Its
 * toString renders both as indented, JSON-like text. The list is kept by reference: setProductList
 * stores the caller's list and getProductList returns that same object.
 */
package com.jaltavo.ew.mpos.common.api.provider;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Product_V_1_2_0;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetProviderProductsResponse_V_1_2_0 extends ApiResponse {

    @Schema(description = "All product list of merchant can sell")
    private List<Product_V_1_2_0> productList;

    public List<Product_V_1_2_0> getProductList() {
        return productList;
    }

    public void setProductList(List<Product_V_1_2_0> productList) {
        this.productList = productList;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Leaves the builder empty when the list is null or has no items, so the loop never runs
        // on a null list.
        if (productList != null && productList.size() > 0) {
            // Writes each product as one brace-wrapped line of label: value pairs in a fixed
            // order, ending with a newline. popularCountries is printed last, after printMessage,
            // through StringBuilder.append, which uses the value's own string form. Null getter
            // results print as the text null.
            for (Product_V_1_2_0 product: productList) {
                sb.append("{ ")
                        .append("id: ").append(product.getId())
                        .append(" index: ").append(product.getIndex())
                        .append(" gencode: ").append(product.getGencode())
                        .append(" name: ").append(product.getName())
                        .append(" currency: ").append(product.getCurrency())
                        .append(" expiryDays: ").append(product.getExpiryDays())
                        .append(" faceValue: ").append(product.getFaceValue())
                        .append(" airtimeBonus: ").append(product.getAirtimeBonus())
                        .append(" distributionMode: ").append(product.getDistributionMode())
                        .append(" minAmount: ").append(product.getMinAmount())
                        .append(" maxAmount: ").append(product.getMaxAmount())
                        .append(" dtuInputDataType: ").append(product.getDtuInputDataType())
                        .append(" isNewProduct: ").append(product.getIsNewProduct())
                        .append(" isKyc: ").append(product.getKyc())
                        .append(" info: ").append(product.getInfo())
                        .append(" fileId: ").append(product.getFileId())
                        .append(" providerId: ").append(product.getProviderId())
                        .append(" collectedSimData: ").append(product.getCollectedSimData())
                        .append(" serialNoDigit: ").append(product.getSerialNoDigit())
                        .append(" categoryId: ").append(product.getCategoryId())
                        .append(" vatRate: ").append(product.getVatRate())
                        .append(" vatAmount: ").append(product.getVatAmount())
                        .append(" ticketId: ").append(product.getTicketId())
                        .append(" faceValueExVat: ").append(product.getFaceValueExVat())
                        .append(" printMessage: ").append(product.getPrintMessage())
                        .append(" popularCountries: ").append(product.getPopularCountries())
                        .append(" }")
                        .append("\n");
            }
        }

        // Wraps the error value and the product lines in nested braces. An empty list still yields
        // productList: [ with a blank line before ], so readers of this text see the same layout
        // either way.
        return "{\n" + "    " + "error: " + "{\n" + getError() + "\n    }" + "\n    " + "productList: [\n" + sb.toString() + "\n    ]" + "\n}";
    }
}
