/*
 * Pairs a numeric message number with a mapping string; the number defaults to 0 until set.
 */
package com.jaltavo.ew.mpos.common.api.model;

public class MessageNoMapping {
	private String messageMapping;
	private int messageNo;
	
	public String getMessageMapping() {
		return messageMapping;
	}
	public int getMessageNo() {
		return messageNo;
	}
	public void setMessageMapping(String messageMapping) {
		this.messageMapping = messageMapping;
	}
	public void setMessageNo(int messageNo) {
		this.messageNo = messageNo;
	}
}
