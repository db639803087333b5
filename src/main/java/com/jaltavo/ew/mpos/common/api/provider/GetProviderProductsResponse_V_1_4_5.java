/*
 * Response wrapping a list of Product_V_1_4_5 objects beside the inherited error data.
 * setProductList returns this, so the list can be set inside a chain of calls on the same
 * response. No toString is defined here, so the inherited one applies.
 */
package com.jaltavo.ew.mpos.common.api.provider;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Product_V_1_4_5;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetProviderProductsResponse_V_1_4_5 extends ApiResponse {

    @Schema(description = "All product list of merchant can sell")
    private List<Product_V_1_4_5> productList;

    public List<Product_V_1_4_5> getProductList() {
        return productList;
    }

    public GetProviderProductsResponse_V_1_4_5 setProductList(List<Product_V_1_4_5> productList) {
        this.productList = productList;
        return this;
    }
}
