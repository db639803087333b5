/*
 * Carries a shift sales report back to the client: a list of ShiftSalesReportData rows plus a
 * total amount and a total quantity, on top of the error state inherited from ApiResponse. Getters
 * and setters only store and return the fields. No method here derives the totals from the list,
 * so whoever fills the response must set them to match. toString renders the error, the totals and
 * the rows as an indented multi-line text block.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.ShiftSalesReportData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class ShiftSalesResponse extends ApiResponse {

    @Schema(
            description = "Shift Sales Report Data List",
            example = "swagger.example.report.queryShiftSales.ShiftSalesResponse.shiftSalesReportDataList")
    private List<ShiftSalesReportData> shiftSalesReportDataList;
    public List<ShiftSalesReportData> getShiftSalesReportDataList() {
        return shiftSalesReportDataList;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    @Schema(
        description = "Total Amount",
        example = "swagger.example.report.queryShiftSales.ShiftSalesResponse.totalAmount")
    private BigDecimal totalAmount;
    @Schema(description = "Total QTY",
    example = "swagger.example.report.queryShiftSales.ShiftSalesResponse.totalQty")
    private Integer totalQty;

    public void setShiftSalesReportDataList(final List<ShiftSalesReportData> shiftSalesReportDataList) {
        this.shiftSalesReportDataList = shiftSalesReportDataList;
    }
    public void setTotalAmount(final BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
    public void setTotalQty(final Integer totalQty) {
        this.totalQty = totalQty;
    }

    @Override
    public String toString() {
        final StringBuilder shiftSalesReportDataLister =  new StringBuilder();
        // A null or empty list leaves the rows section blank. Rows are appended back to back with
        // no separator, so each row's own toString decides the layout.
        if(shiftSalesReportDataList != null && !shiftSalesReportDataList.isEmpty()){
            for (final ShiftSalesReportData shiftSalesReportData : shiftSalesReportDataList) {
                shiftSalesReportDataLister.append(shiftSalesReportData.toString());
            }
        }
                // Null totals print as the text null through string concatenation, and getError
                // comes from ApiResponse.
                return "{" +"\n" +
                "    error: {" +  "\n" + getError() + "\n" +
                "    }" +"\n" +
                "    totalQty: {" +"\n" +
                totalQty + "\n" +
                "    }" +"\n" +
                "    totalAmount: {" +"\n" +
                totalAmount +"\n" +
                "    }" +"\n" +
                "    shiftSalesReportDataList: ["+"\n" +
                shiftSalesReportDataLister.toString()+"\n" +
                "    ]" +"\n" +
                "}";
    }

}
