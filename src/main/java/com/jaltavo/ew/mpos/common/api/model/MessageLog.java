/*
 * Records one processed message for logging: its number, the server and terminal involved, the
 * input and output parameter text, a return code and an error message.
 */
package com.jaltavo.ew.mpos.common.api.model;

public class MessageLog {
	private String errorMsg;
	/**
	 * Each parameter is held as a single string, and no structure is imposed on it here.
	 */
	private String inParameter;
	/**
	 * The int fields default to 0 until set, so a zero message number or return code may mean the
	 * value was never assigned.
	 */
	private int messageNo;
	private String outParameter;
	private int returnCode;
	private String serverName;
	private String terminalId;

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public String getInParameter() {
		return this.inParameter;
	}

	public int getMessageNo() {
		return this.messageNo;
	}

	public String getOutParameter() {
		return this.outParameter;
	}

	public int getReturnCode() {
		return this.returnCode;
	}

	public String getServerName() {
		return this.serverName;
	}

	public String getTerminalId() {
		return this.terminalId;
	}

	public void setErrorMsg(final String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setInParameter(final String inParameter) {
		this.inParameter = inParameter;
	}

	public void setMessageNo(final int messageNo) {
		this.messageNo = messageNo;
	}

	public void setOutParameter(final String outParameter) {
		this.outParameter = outParameter;
	}

	public void setReturnCode(final int returnCode) {
		this.returnCode = returnCode;
	}

	public void setServerName(final String serverName) {
		this.serverName = serverName;
	}

	public void setTerminalId(final String terminalId) {
		this.terminalId = terminalId;
	}
}
