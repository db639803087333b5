/*
 * Holds a next step number and message, a failure value of any type, and a list of collection
 * entries, each read and written through plain getters and setters with no checks. The nested
 * entry type is built only through its five-argument constructor. That constructor fills in
 * missing flags and stores the data type enum as its string value.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.ws.rs.DefaultValue;

public class TempLayout {
	private Object failedMessage;
	private String nextMessage;

	private Integer nextStepNumber;

	/**
	 * Hidden from the generated OpenAPI schema, and null rather than an empty list until a setter
	 * assigns one, so readers must handle null.
	 */
	@Schema(hidden=true)
	private List<IntegrationCollectionForTempLayout> integrationCollections = null;

	public Object getFailedMessage() {
		return failedMessage;
	}
	public List<IntegrationCollectionForTempLayout> getIntegrationCollections() {
		return integrationCollections;
	}
	public String getNextMessage() {
		return nextMessage;
	}
	public Integer getNextStepNumber() {
		return nextStepNumber;
	}
	public void setFailedMessage(Object failedMessage) {
		this.failedMessage = failedMessage;
	}
	public void setIntegrationCollections(List<IntegrationCollectionForTempLayout> integrationCollections) {
		this.integrationCollections = integrationCollections;
	}
	public void setNextMessage(String nextMessage) {
		this.nextMessage = nextMessage;
	}
	public void setNextStepNumber(Integer nextStepNumber) {
		this.nextStepNumber = nextStepNumber;
	}

	public static class IntegrationCollectionForTempLayout {

		private String collectionDataType;
		private String collectionKey;
		private String displayMessage;
		@DefaultValue("true")
		private Boolean isRequired;
		private Boolean isFirstStep = false;

		/**
		 * A null isRequired becomes true and a null isFirstStep becomes false, so a new entry
		 * always has both flags set; a null dataType throws NullPointerException at getValue().
		 */
		public IntegrationCollectionForTempLayout(String collectionKey, String displayMessage, Boolean isRequired, IntegrationCollection.DataType dataType,
				Boolean isFirstStep) {
			setCollectionKey(collectionKey);
			setDisplayMessage(displayMessage);
			setIsRequired(isRequired == null ? true : isRequired);
			setCollectionDataType(dataType.getValue());
			setIsFirstStep(isFirstStep == null ? false : isFirstStep);
		}

		public String getCollectionDataType() {
			return collectionDataType;
		}

		public String getCollectionKey() {
			return collectionKey;
		}

		public String getDisplayMessage() {
			return displayMessage;
		}

		public Boolean getIsFirstStep() {
			return isFirstStep;
		}

		public Boolean getIsRequired() {
			return isRequired;
		}

		/**
		 * Protected, so code outside this package and its subclasses can set the data type only
		 * through the constructor.
		 */
		protected void setCollectionDataType(String collectionDataType) {
			this.collectionDataType = collectionDataType;
		}

		public void setCollectionKey(String collectionKey) {
			this.collectionKey = collectionKey;
		}

		
		public void setDisplayMessage(String displayMessage) {
			this.displayMessage = displayMessage;
		}

		public void setIsFirstStep(Boolean isFirstStep) {
			this.isFirstStep = isFirstStep;
		}

		/**
		 * Unlike the constructor, this stores null as given without falling back to true.
		 */
		public void setIsRequired(Boolean isRequired) {
			this.isRequired = isRequired;
		}
	}
}
