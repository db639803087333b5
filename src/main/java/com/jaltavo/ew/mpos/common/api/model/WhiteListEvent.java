/*
 * Pairs an Integer count with a list of RtaWhiteList entries; both are nullable and stay unset
 * until their setters run.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class WhiteListEvent {

	@Schema(example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.whiteListEvent.itemReturned")
	private Integer itemReturned;
	
	private List<RtaWhiteList> whiteLists;
	
	public Integer getItemReturned() {
		return itemReturned;
	}
	
	public List<RtaWhiteList> getWhiteLists() {
		return whiteLists;
	}
	
	public void setItemReturned(Integer itemReturned) {
		this.itemReturned = itemReturned;
	}
	
	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show
	 * through getWhiteLists.
	 */
	public void setWhiteLists(List<RtaWhiteList> whiteLists) {
		this.whiteLists = whiteLists;
	}
	
}
