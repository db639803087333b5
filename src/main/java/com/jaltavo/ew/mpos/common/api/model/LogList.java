/*
 * Holds one uploaded log entry as three text fields, with a length limit on its source and a
 * multi-line text form from toString.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import org.hibernate.validator.constraints.Length;

public class LogList {

	/**
	 * Checked only when a Bean Validation run examines this object; the setter accepts any length,
	 * and null passes the check.
	 */
	@Length(max = 40)
	@Schema(example = "swagger.example.resource.uploadLogList.uploadLogListRequest.LogList.source", title = "source")
	private String source;

	/**
	 * Kept as a plain string; nothing here checks that it follows the documented pattern.
	 */
	@Schema(example = "swagger.example.resource.uploadLogList.uploadLogListRequest.LogList.LogTime", title = "logTime, format:yyyymmddhh24miss")
	private String logTime;

	@Schema(example = "swagger.example.resource.uploadLogList.uploadLogListRequest.LogList.content", title = "content")
	private String content;

	public String getContent() {
		return this.content;
	}

	public String getLogTime() {
		return this.logTime;
	}

	public String getSource() {
		return this.source;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setLogTime(final String logTime) {
		this.logTime = logTime;
	}

	public void setSource(final String source) {
		this.source = source;
	}

	/**
	 * Writes logTime, source and content in that order, each on its own indented line inside
	 * braces.
	 */
	@Override
	public String toString() {
		return "{\n" + "    transactionTime: " + logTime + "\n" + "    gencode: " + source + "\n"
				+ "    pincodeSerial: " + content + "\n" + "}";
	}

}
