/*
 * Response body carrying the category list beside the inherited error. The setter stores the list
 * reference as given, and toString renders both values on separate indented lines.
 */
package com.jaltavo.ew.mpos.common.api.provider;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Category;
import java.util.List;

/**
 * Answer of GET /providers/categories: the product categories.
 */
public class GetProviderCategoriesResponse extends ApiResponse {
    private List<Category> categoryList;

    public GetProviderCategoriesResponse() {
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public String toString() {
        // A null list prints as "null", which tells it apart from an empty "[]".
        return "{\n    error: " + getError() + "\n    categoryList: " + categoryList + "\n}";
    }
}
