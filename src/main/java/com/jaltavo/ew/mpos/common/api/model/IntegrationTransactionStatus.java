/*
 * Carries the amount and target of a dynamic top-up transaction along with extra name/value pairs,
 * as plain fields with no logic.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class IntegrationTransactionStatus {
    @Schema(example = "20", description = "Dynamic amount of integration product")
    private BigDecimal dtuAmount;
    @Schema(example = "+12345678234", description = "DTU target - According to the product setting, it represents phone number/card number/card serial ...etc")
    private String dtuTarget;
    /**
     * Hidden from the generated API schema, yet still readable and writable through its accessors;
     * the setter keeps the list reference it is given.
     */
    @Schema(hidden = true, description = "other integration transaction data with name and value, only for display")
	private List<ExtraData> extraData;
    
	public BigDecimal getDtuAmount() {
		return dtuAmount;
	}
	public String getDtuTarget() {
		return dtuTarget;
	}
	public List<ExtraData> getExtraData() {
		return extraData;
	}
	public void setDtuAmount(BigDecimal dtuAmount) {
		this.dtuAmount = dtuAmount;
	}
	public void setDtuTarget(String dtuTarget) {
		this.dtuTarget = dtuTarget;
	}
	public void setExtraData(List<ExtraData> extraData) {
		this.extraData = extraData;
	}
}
