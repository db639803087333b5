/*
 * Carries one transaction record as the server holds it: gencode, PIN code serial, reference
 * number, terminal id, transaction number and status, all plain strings with getters and setters
 * and no checks.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class TerminalLostList {
	/**
	 * The five identifier fields share the same schema description and differ only by example
	 * value; the reference number and transaction number examples are identical.
	 */
	@Schema(description = "the transaction data in server side", example = "0200300393020")
	private String serverGencode;
	
	@Schema(description = "the transaction data in server side", example = "9000316455")
	private String serverPincodeSerial;
	
	@Schema(description = "the transaction data in server side", example = "167534127046059")
	private String serverReferenceNumber;
	
	@Schema(description = "the transaction data in server side", example = "70916892")
	private String serverTerminalId;
	
	@Schema(description = "the transaction data in server side", example = "167534127046059")
	private String serverTransactionNumber;
	
	/**
	 * The allowed codes are documentation for the generated schema only; nothing in this class
	 * rejects other strings.
	 */
	@Schema(description= "the transaction status in server side. R/Reserved;C/Confirmed;Y/Receive Confirmed;N/Canceled", example= "C", allowableValues = {"R", "C", "Y", "N"})
	private String serverTransactionStatus;

	public String getServerGencode() {
		return serverGencode;
	}

	public String getServerPincodeSerial() {
		return serverPincodeSerial;
	}

	public String getServerReferenceNumber() {
		return serverReferenceNumber;
	}

	public String getServerTerminalId() {
		return serverTerminalId;
	}

	public String getServerTransactionNumber() {
		return serverTransactionNumber;
	}

	public String getServerTransactionStatus() {
		return serverTransactionStatus;
	}

	public void setServerGencode(String serverGencode) {
		this.serverGencode = serverGencode;
	}

	public void setServerPincodeSerial(String serverPincodeSerial) {
		this.serverPincodeSerial = serverPincodeSerial;
	}

	public void setServerReferenceNumber(String serverReferenceNumber) {
		this.serverReferenceNumber = serverReferenceNumber;
	}

	public void setServerTerminalId(String serverTerminalId) {
		this.serverTerminalId = serverTerminalId;
	}

	public void setServerTransactionNumber(String serverTransactionNumber) {
		this.serverTransactionNumber = serverTransactionNumber;
	}

	/**
	 * Stores any string, including null or a code outside R, C, Y and N, as given.
	 */
	public void setServerTransactionStatus(String serverTransactionStatus) {
		this.serverTransactionStatus = serverTransactionStatus;
	}
	
}
