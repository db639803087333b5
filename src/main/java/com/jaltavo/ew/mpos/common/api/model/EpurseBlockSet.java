/*
 * Carries the two numbers that identify an e-purse block in a reconciliation request: the reason
 * code and the block sequence number. The Bean Validation annotations take effect only when a
 * validator checks the object; the setters themselves accept any value.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;

public class EpurseBlockSet {

	@Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseBlockSet.blockReasonCode",
			description = "Blacklist.CDBKLedREC.Reason Blacklist reason of the transaction. Please refer to UAFC Coding Scheme version 8 section 2.5.2 - Blacklist Reason for details.")
	@Digits(integer = 2, fraction = 0)
	@NotNull
	private Integer blockReasonCode;

	@Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseBlockSet.epurseBlockSequenceNumber",
			description = "FareMedia.GATTPurseContext.tPurseUnbl ockingNumber The blocking sequence number that match the e-purse blacklist")
	@Digits(integer = 3, fraction = 0)
	@NotNull
	private Integer epurseBlockSequenceNumber;

	public Integer getBlockReasonCode() {
		return blockReasonCode;
	}

	public Integer getEpurseBlockSequenceNumber() {
		return epurseBlockSequenceNumber;
	}

	public void setBlockReasonCode(Integer blockReasonCode) {
		this.blockReasonCode = blockReasonCode;
	}

	public void setEpurseBlockSequenceNumber(Integer epurseBlockSequenceNumber) {
		this.epurseBlockSequenceNumber = epurseBlockSequenceNumber;
	}

}
