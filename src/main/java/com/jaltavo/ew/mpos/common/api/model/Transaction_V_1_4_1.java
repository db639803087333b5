/*
 * Extends Transaction with one claim flag, a primitive boolean that reads false until
 * setIsCanClaim is called.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Transaction_V_1_4_1  extends Transaction{
	
	@Schema(description = "Can this transaction be claimed", example = "true")
    private boolean isCanClaim;

	public boolean getIsCanClaim() {
		return isCanClaim;
	}

	public void setIsCanClaim(boolean isCanClaim) {
		this.isCanClaim = isCanClaim;
	}
}
