/*
 * Summarises a shift's sales: its time span, total quantity and amount, and the per-line
 * SalesReportData entries. The totals are set separately from the list, and nothing here
 * recomputes them from the lines. toString nests each line's own toString output inside a
 * bracketed list.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class ShiftSalesReportData {
	/**
	 * hidden = true drops shiftId from the generated API schema, while code can still set and read
	 * it.
	 */
	@Schema(description = "Shift Id", hidden = true)
	private String shiftId;
	@Schema(description = "Shift Start Time")
	private String shiftStartTime;
	@Schema(description = "Shift End Time")
	private String shiftEndTime;
	@Schema(description = "Shift QTY")
	private Integer shiftQty;
	@Schema(description = "Shift Amount")
	private BigDecimal shiftAmount;
	@Schema(description = "Sales Report Data")
	private List<SalesReportData> salesReportDataList;

	public List<SalesReportData> getSalesReportDataList() {
		return salesReportDataList;
	}

	public BigDecimal getShiftAmount() {
		return shiftAmount;
	}

	public String getShiftEndTime() {
		return shiftEndTime;
	}

	public String getShiftId() {
		return shiftId;
	}

	public Integer getShiftQty() {
		return shiftQty;
	}

	public String getShiftStartTime() {
		return shiftStartTime;
	}

	public void setSalesReportDataList(List<SalesReportData> salesReportDataList) {
		this.salesReportDataList = salesReportDataList;
	}

	public void setShiftAmount(BigDecimal shiftAmount) {
		this.shiftAmount = shiftAmount;
	}

	public void setShiftEndTime(String shiftEndTime) {
		this.shiftEndTime = shiftEndTime;
	}

	public void setShiftId(String shiftId) {
		this.shiftId = shiftId;
	}

	public void setShiftQty(Integer shiftQty) {
		this.shiftQty = shiftQty;
	}

	public void setShiftStartTime(String shiftStartTime) {
		this.shiftStartTime = shiftStartTime;
	}

	@Override
	public String toString() {
		// Lines are appended back to back with no separator, because each SalesReportData block
		// already opens and closes with its own braces. A null or empty list leaves the builder
		// empty, which prints as an empty bracket pair.
		StringBuilder salesReportDataStringBuilder = new StringBuilder();
		if (null != this.salesReportDataList && !this.salesReportDataList.isEmpty()) {
			for (SalesReportData salesReportData : this.salesReportDataList) {
				salesReportDataStringBuilder.append(salesReportData.toString());
			}
		}
		// The list is printed under the label shiftSalesReportDataList, not under the field name
		// salesReportDataList.
		return "{\n" +
				"    shiftId: " + shiftId + "\n" +
				"    shiftStartTime: " + shiftStartTime + "\n" +
				"    shiftEndTime: " + shiftEndTime + "\n" +
				"    shiftQty: " + shiftQty + "\n" +
				"    shiftAmount: " + shiftAmount + "\n" +
				"    shiftSalesReportDataList: [\n" + salesReportDataStringBuilder.toString() + "\n" +
				"    ]\n" +
				"}";
	}

}
