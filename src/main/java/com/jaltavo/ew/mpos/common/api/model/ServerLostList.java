/*
 * Carries five transaction identifiers as the terminal recorded them, all as strings. Keeping them
 * as strings preserves leading zeros, as in the gencode example 0200300393020, which a numeric
 * type would drop. No setter checks length or format.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class ServerLostList {
	@Schema(description = "the transaction data in terminal side", example = "0200300393020")
	private String clientGencode;
	@Schema(description = "the transaction data in terminal side", example = "9000316455")
	private String clientPincodeSerial;
	/**
	 * This field and the transaction number share the same example value, so the schema sample
	 * does not tell them apart.
	 */
	@Schema(description = "the transaction data in terminal side", example = "167534127046059")
	private String clientTeferenceNumber;
	/**
	 * The terminal id is a string, so any length, including leading zeros, passes through
	 * unchanged.
	 */
	@Schema(description = "the transaction data in terminal side", example = "70916892")
	private String clientTerminalId;
	@Schema(description = "the transaction data in terminal side", example = "167534127046059")
	private String clientTransactionNumber;

	public String getClientGencode() {
		return clientGencode;
	}

	public String getClientPincodeSerial() {
		return clientPincodeSerial;
	}

	public String getClientTeferenceNumber() {
		return clientTeferenceNumber;
	}

	public String getClientTerminalId() {
		return clientTerminalId;
	}

	public String getClientTransactionNumber() {
		return clientTransactionNumber;
	}

	public void setClientGencode(String clientGencode) {
		this.clientGencode = clientGencode;
	}

	public void setClientPincodeSerial(String clientPincodeSerial) {
		this.clientPincodeSerial = clientPincodeSerial;
	}

	public void setClientTeferenceNumber(String clientTeferenceNumber) {
		this.clientTeferenceNumber = clientTeferenceNumber;
	}

	public void setClientTerminalId(String clientTerminalId) {
		this.clientTerminalId = clientTerminalId;
	}

	public void setClientTransactionNumber(String clientTransactionNumber) {
		this.clientTransactionNumber = clientTransactionNumber;
	}

}
