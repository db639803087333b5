/*
 * Holds one reload option: a bitmask of concession classes, a reload amount and a reload type
 * code. The amount is stored as given and is rounded to two decimals only when read; the other
 * fields pass through unchanged.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RtaReload {
	/**
	 * Classes combine by adding their bit values, so 5 (00101) selects Adult and Student in the
	 * schema's bit order.
	 */
	@Schema(description = "Bit 0 – Adult/Bit 1 – Child/Bit 2 – Student/Bit 3 – Senior Citizen/Bit 4 – Special Needs. Example: 00001(1) => Adult ; 00011(3) => Adult,Child ; 01100(12) => Student,Senior Citizen ; 11111(31) => Adult,Child,Student,Senior Citizen,Special Needs", example = "swagger.example.rta.parameters.rtaParametersResponse.reloadList.concessionClass")
	private Integer concessionClass;
	@Schema(description = "The valid amount for reloading E-Purse", example = "swagger.example.rta.parameters.rtaParametersResponse.reloadList.reloadAmount")
	private BigDecimal reloadAmount;
	@Schema(description = "rtaReloadType", example = "swagger.example.rta.parameters.rtaParametersResponse.reloadList.rtaReloadType")
	private Integer rtaReloadType;

	public Integer getConcessionClass() {
		return concessionClass;
	}

	/**
	 * Returns the amount rounded to two places HALF_UP without changing the field, so 10.005 becomes
	 * 10.01 and 5 becomes 5.00; a null amount is returned as null.
	 */
	public BigDecimal getReloadAmount() {
		if (reloadAmount == null) {
			return null;
		}
		// BigDecimal is immutable, so setScale returns a new value and the field keeps its own
		// scale. For example, 10.5 stays 10.5 in the field while reads return 10.50.
		return new BigDecimal(reloadAmount.toString()).setScale(2, RoundingMode.HALF_UP);
	}

	public Integer getRtaReloadType() {
		return rtaReloadType;
	}

	public void setConcessionClass(Integer concessionClass) {
		this.concessionClass = concessionClass;
	}

	public void setReloadAmount(BigDecimal reloadAmount) {
		this.reloadAmount = reloadAmount;
	}

	public void setRtaReloadType(Integer rtaReloadType) {
		this.rtaReloadType = rtaReloadType;
	}

}
