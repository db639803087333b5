/*
 * Pairs a key with the text a client shows for one selectable list option. Per the schema, the
 * chosen key is sent back as a collection key in a later request.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class SelectionForListType {
	@Schema(description = "the key need input into IntegrationPinCodeRequest.collectionList.collectionKey", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.selectionForListType.listKey")
	private String listKey;
	@Schema(description = "display message on client side screen for selection", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.selectionForListType.listDisplayMessage")
	private String listDisplayMessage;

	/**
	 * Fills both fields at once; the no-argument constructor below leaves both null so the setters
	 * can fill them later.
	 */
	public SelectionForListType(String listKey, String listDisplayMessage) {
		this.listKey = listKey;
		this.listDisplayMessage = listDisplayMessage;
	}

	public SelectionForListType() {
	}

	public String getListDisplayMessage() {
		return listDisplayMessage;
	}

	public String getListKey() {
		return listKey;
	}

	public void setListDisplayMessage(String listDisplayMessage) {
		this.listDisplayMessage = listDisplayMessage;
	}

	public void setListKey(String listKey) {
		this.listKey = listKey;
	}

}
