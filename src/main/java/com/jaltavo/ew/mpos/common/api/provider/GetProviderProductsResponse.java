/*
 * Response listing Product objects beside the error data inherited from ApiResponse. Its toString
 * renders both as indented, JSON-like text. setProductList keeps the caller's list by reference
 * and getProductList returns that same list, so later changes to it show up in the output.
 */
package com.jaltavo.ew.mpos.common.api.provider;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Product;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetProviderProductsResponse extends ApiResponse {

    @Schema(description = "All product list of merchant can sell")
    private List<Product> productList;

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    @Override
    public String toString() {

        // Collects one line per product. It stays empty when the list is null or has no items, so
        // toString never iterates a null list.
        StringBuilder sb = new StringBuilder();

        if (productList != null && productList.size() > 0) {
            // Each product becomes one brace-wrapped line of label: value pairs in a fixed order,
            // ending with a newline. A getter that returns null prints as the text null. A new
            // product field only appears in the output if another label and getter pair is added
            // here.
            for (Product product: productList) {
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
                        .append(" }")
                        .append("\n");
            }
        }

        // Nests the error value and the product lines inside braces. With no products the text
        // still reads productList: [ then a blank line then ], so the layout is the same whether
        // or not the list has items. A null error value is printed as null by string
        // concatenation.
        return "{\n" + "    " + "error: " + "{\n" + getError() + "\n    }" + "\n    " + "productList: [\n" + sb.toString() + "\n    ]" + "\n}";
    }
}
