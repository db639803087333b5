/*
 * Records the device and time of an earlier reload. Both fields are checked only by Bean
 * Validation constraints when validation runs; the setters store anything.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Digits;
import javax.validation.constraints.Pattern;

public class RtaReloadHistory {
	/**
	 * Digits with integer 8 and fraction 0 accepts up to eight integer digits, so 12345678 passes
	 * and 123456789 fails. A null value passes.
	 */
	@Schema(description = "FareMedia.GATEventLog[2].eventDevice Device ID of last transaction.", example = "swagger.example.rta.preProcessing.rtaPreProcessingRequest.reloadHistoryList.deviceId")
	@Digits(fraction = 0, integer = 8)
	private Integer deviceId;
	/**
	 * The pattern requires exactly 14 digits: a four-digit year, then month, day and hour in the
	 * ranges the regex spells out, then minute and second from 00 to 59. Any separator or any
	 * extra character fails.
	 */
	@Schema(description = "FareMedia.GATEventLog[2].eventDateStamp + eventTimeStamp Transaction time of last transaction. It should be provided for all transaction type. Format: YYYYMMDDhh24m1ss(GST)", example = "swagger.example.rta.preProcessing.rtaPreProcessingRequest.reloadHistoryList.transactionTime")
	@Pattern(message = "Time format is YYYYMMDDHH24MISS", regexp = "^\\d\\d\\d\\d((1[012])|(0\\d))((3[01])|([012]\\d))((2[01234])|([01]\\d))([0-5]\\d)([0-5]\\d)$")
	private String transactionTime;

	public Integer getDeviceId() {
		return deviceId;
	}

	public String getTransactionTime() {
		return transactionTime;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}

	@Override
	public String toString() {
		return "{\n" +
				"    index: index\n" +
				"}";
	}

}
