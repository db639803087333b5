/*
 * Holds one day's sales report entries under a date string, and prints them as indented text for
 * logging or display.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class DailySalesReportData {

	/**
	 * Kept as text; no date format is enforced here.
	 */
	@Schema(description = "date")
	private String date;

	@Schema(description = "Sales Report Data")
	private List<SalesReportData> salesReportDataList;

	public String getDate() {
		return date;
	}

	public List<SalesReportData> getSalesReportDataList() {
		return salesReportDataList;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSalesReportDataList(List<SalesReportData> salesReportDataList) {
		this.salesReportDataList = salesReportDataList;
	}

	/**
	 * Appends each entry's own toString with no separator between entries.
	 */
	@Override
	public String toString() {

		StringBuilder salesRptBuilder = new StringBuilder();

		// A null or empty list prints as empty brackets.
		if (salesReportDataList != null && !salesReportDataList.isEmpty()) {
			for (SalesReportData salesReportData : salesReportDataList) {
				salesRptBuilder.append(salesReportData.toString());
			}
		}

		return "{\n    date: " + date + "\n    salesReportDataList: [\n" + salesRptBuilder.toString() + "\n    ]\n}";
	}

}
