/*
 * Response for a business day's sales: a list of ShiftSalesReportData plus a total amount and a
 * total quantity, beside the inherited error data. The totals are stored exactly as set; nothing
 * here adds up the list. So a caller must keep totalAmount and totalQty consistent with the list
 * itself. toString combines all of them into indented, JSON-like text.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.ShiftSalesReportData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class BusinessDaySalesResponse extends ApiResponse {

    @Schema(description = "Shift Sales Report Data List", example = "swagger.example.report.queryBusinessDaySales.BusinessDaySalesResponse.shiftSalesReportDataList")
    private List<ShiftSalesReportData> shiftSalesReportDataList;

    @Schema(description = "Total Amount", example = "swagger.example.report.queryBusinessDaySales.BusinessDaySalesResponse.totalAmount")
    private BigDecimal totalAmount;

    /**
     * Integer rather than int, so the quantity can be absent; toString then prints null.
     */
    @Schema(description = "Total QTY", example = "swagger.example.report.queryBusinessDaySales.BusinessDaySalesResponse.totalQty")
    private Integer totalQty;

    public List<ShiftSalesReportData> getShiftSalesReportDataList() {
        return shiftSalesReportDataList;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public Integer getTotalQty() {
        return totalQty;
    }


    public void setShiftSalesReportDataList(List<ShiftSalesReportData> shiftSalesReportDataList) {
        this.shiftSalesReportDataList = shiftSalesReportDataList;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalQty(Integer totalQty) {
        this.totalQty = totalQty;
    }

    @Override
    public String toString() {

        // Each element's own toString is appended with no separator, so any line breaks between
        // shifts must come from ShiftSalesReportData. A null or empty list leaves the section
        // empty.
        StringBuilder sb = new StringBuilder();

        if (shiftSalesReportDataList != null && !shiftSalesReportDataList.isEmpty()) {
            for (ShiftSalesReportData element: shiftSalesReportDataList) {
                sb.append(element.toString());
            }
        }

        // totalQty and totalAmount each get their own brace block. For example, totals of 3 and
        // 45.50 print as totalQty: { 3 } and totalAmount: { 45.50 } on separate lines. BigDecimal
        // prints with its scale, so 45.50 keeps its trailing zero.
        return "{\n" + "    " + "error: " + "{\n" + getError() + "\n    }"
                + "\n    " + "totalQty: " + "{\n" + totalQty + "\n    }"
                + "\n    " + "totalAmount: " + "{\n" + totalAmount + "\n    }"
                + "\n    " + "shiftSalesReportDataList: [\n" + sb.toString() + "\n    ]" + "\n}";
    }
}
