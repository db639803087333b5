/*
 * Holds one key and value that the customer supplied for an integration step. Both are limited to
 * 200 characters by @Length when validation runs.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import org.hibernate.validator.constraints.Length;

public class StepCollection {
	@Schema(description = "the collection key of data, key and step number need match with integrationNextStep.", example = "swagger.example.topup.integrations.integrationsRequest.collectionList.collectionKey")
	@Length(max = 200)
	private String collectionKey;
	@Schema(description = "the data collect from customer", example = "swagger.example.topup.integrations.integrationsRequest.collectionList.collectionData")
	@Length(max = 200)
	private String collectionData;

	public StepCollection(String collectionKey, String collectionData) {
		this.collectionKey = collectionKey;
		this.collectionData = collectionData;
	}

	public StepCollection() {
	}

	/**
	 * The stored key is the receiver of equals, so collectionKey must be set first. On an instance
	 * built with the no-argument constructor, this call throws NullPointerException. A null
	 * argument simply returns false.
	 */
	public boolean conpareKey(String key) {
		return this.collectionKey.equals(key);
	}

	public String getCollectionData() {
		return collectionData;
	}

	public String getCollectionKey() {
		return collectionKey;
	}

	public void setCollectionData(String collectionData) {
		this.collectionData = collectionData;
	}

	public void setCollectionKey(String collectionKey) {
		this.collectionKey = collectionKey;
	}

}
