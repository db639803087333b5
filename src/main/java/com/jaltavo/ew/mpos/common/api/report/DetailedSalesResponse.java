/*
 * Response carrying a list of DetailedSalesData beside the inherited error data. Its toString
 * builds indented, JSON-like text from each element's own toString.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.DetailedSalesData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class DetailedSalesResponse extends ApiResponse {

    @Schema(description = "Detailed Sales Report Data List", example = "swagger.example.report.queryDetailedSales.DetailedSalesResponse.detailedSalesList")
    private List<DetailedSalesData> detailedSalesList;

    public List<DetailedSalesData> getDetailedSalesList() {
        return detailedSalesList;
    }

    public void setDetailedSalesList(List<DetailedSalesData> detailedSalesList) {
        this.detailedSalesList = detailedSalesList;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Elements are joined with no separator, so any line breaks come from
        // DetailedSalesData.toString. A null or empty list gives an empty section.
        if (detailedSalesList != null && !detailedSalesList.isEmpty()) {
            for (DetailedSalesData element: detailedSalesList) {
                sb.append(element.toString());
            }
        }

        // The error value is nested in braces before the list, and the list stays framed by [ and
        // ] even when empty.
        return "{\n" + "    " + "error: " + "{\n" + getError() + "\n    }"
                + "\n    " + "detailedSalesList: [\n" + sb.toString() + "\n    ]" + "\n}";
    }
}
