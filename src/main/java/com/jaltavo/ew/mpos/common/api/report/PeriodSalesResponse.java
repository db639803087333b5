/*
 * Period sales result: a list of daily sales rows, a total amount, a total quantity and the
 * inherited error. toString prints the error, the two totals and then each row's own text in an
 * indented block. The totals are set separately and are never computed from the rows in this
 * class.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.DailySalesReportData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class PeriodSalesResponse extends ApiResponse {
    @Schema(description = "Sales Report Data List" , example = "swagger.example.report.queryPeriodSales.PeriodResponse.dailySalesReportDataList")
    private List<DailySalesReportData> dailySalesReportDataList;

    @Schema(description = "Total Amount", example = "swagger.example.report.queryPeriodSales.PeriodResponse.totalAmount")
    private BigDecimal totalAmount;

    /**
     * A boxed Integer, so it stays null rather than 0 when unset, and prints as "null".
     */
    @Schema(description = "Total QTY", example = "swagger.example.report.queryPeriodSales.PeriodResponse.totalQty")
    private Integer totalQty;

    public List<DailySalesReportData> getDailySalesReportDataList() {
        return dailySalesReportDataList;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    /**
     * The setter name differs from the getter's, so bean tools that pair accessors by name treat
     * them as separate properties: dailySalesReportData for writing and dailySalesReportDataList
     * for reading.
     */
    public void setDailySalesReportData(List<DailySalesReportData> dailySalesReportDataList) {
        this.dailySalesReportDataList = dailySalesReportDataList;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalQty(Integer totalQty) {
        this.totalQty = totalQty;
    }

    @Override
    public String toString() {
        // A null or empty list leaves the section empty; rows are appended with no separator, so
        // their layout depends entirely on DailySalesReportData.toString, and each row must be
        // non-null.
        StringBuilder dailySalesReportDataListToString = new StringBuilder();
        if (dailySalesReportDataList != null && !dailySalesReportDataList.isEmpty()) {
            for (DailySalesReportData data : dailySalesReportDataList) {
                dailySalesReportDataListToString.append(data.toString());
            }
        }

        // Sections print in the order error, totalQty, totalAmount, then the rows; each scalar is
        // wrapped in braces on its own line.
        return "{\n" +
                "    error: {\n" + getError() + "\n    }\n" +
                "    totalQty: {\n"                   + totalQty  + "\n    }\n" +
                "    totalAmount: {\n"                + totalAmount  + "\n    }\n" +
                "    dailySalesReportDataList: [\n"   + dailySalesReportDataListToString.toString() + "\n    ]\n" +
                "}";

    }
}
