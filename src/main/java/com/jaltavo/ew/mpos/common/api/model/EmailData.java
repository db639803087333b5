/*
 * Holds one mail entry for display: its subject object, creation time and content, all as strings.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class EmailData {

	@Schema(description = "Mail object")
	private String object;

	/**
	 * Plain text; no time parsing or time zone handling happens here.
	 */
	@Schema(description = "Created time")
	private String time;

	@Schema(description = "Mail content")
	private String content;

	public String getContent() {
		return content;
	}

	public String getObject() {
		return object;
	}

	public String getTime() {
		return time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
