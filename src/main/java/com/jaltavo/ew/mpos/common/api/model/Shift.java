/*
 * Describes one operator shift: who opened and closed it, its start and end times, and the
 * merchant balance at each end. Every value, balances included, is a String, so no arithmetic or
 * format check happens here. Callers must parse a balance such as 485902.9 themselves before doing
 * any calculation with it.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Shift {
	/**
	 * hidden = true keeps shiftId out of the generated API schema, but the getter and setter still
	 * expose it to code.
	 */
	@Schema(description = "shift ID", example = "1", hidden = true)
	private String shiftId;
	@Schema(description = "operator ID when open shift", example = "5842")
	private String operatorIdStart;
	/**
	 * Times are kept as text, for example 08:00 to 16:00. Nothing parses them or checks that the
	 * end time comes after the start time.
	 */
	@Schema(description = "shift start time", example = "08:00", format = "hh24:ss")
	private String startTime;
	@Schema(description = "shift end time", example = "16:00", format = "hh24:ss")
	private String endTime;
	@Schema(description = "operator ID when close shift", example = " ")
	private String operatorIdEnd;
	@Schema(description = "Merchant balance when open this shift", example = "485902.9")
	private String startBalance;
	@Schema(description = "Merchant balance when close this shift", example = "0")
	private String endBalance;

	public String getEndBalance() {
		return endBalance;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getOperatorIdEnd() {
		return operatorIdEnd;
	}

	public String getOperatorIdStart() {
		return operatorIdStart;
	}

	public String getShiftId() {
		return shiftId;
	}

	public String getStartBalance() {
		return startBalance;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndBalance(String endBalance) {
		this.endBalance = endBalance;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setOperatorIdEnd(String operatorIdEnd) {
		this.operatorIdEnd = operatorIdEnd;
	}

	public void setOperatorIdStart(String operatorIdStart) {
		this.operatorIdStart = operatorIdStart;
	}

	public void setShiftId(String shiftId) {
		this.shiftId = shiftId;
	}

	public void setStartBalance(String startBalance) {
		this.startBalance = startBalance;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
