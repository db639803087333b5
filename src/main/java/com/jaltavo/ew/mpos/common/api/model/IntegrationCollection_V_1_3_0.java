/*
 * Holds the same item description as the base collection model, with its own copy of the DataType
 * enum and a range of type CollectionDataRange_V_1_3_0. Unlike the base model, every setter except
 * the enum overload for the type code returns this, so calls can be chained. The string setter for
 * the code is public, which lets callers store any code without going through the enum.
 * Constructors still fix the code per case: NULL for display-only, N for number ranges and L for
 * lists.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class IntegrationCollection_V_1_3_0 {
    @Schema(description = "only when collectionDataType = N has this data, if = 5 mean collection data limit " +
            "with 0;5;10;15...etc",
            hidden = true
    )
    private CollectionDataRange_V_1_3_0 collectionDataRange;


    /**
     * N = number
     * S = string
     * L = selection from List
     * D = date
     * M = email
     */
    @Schema(description = "collection Data Type, N[x,y] = number, S[x,y] = string, L = selection from List, D = date, " +
            "M = email, P = phone, NULL = Display only no need collection, mrz = Identification scane, " +
            "fileUp = uploadFile",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataType"
    )
    private String collectionDataType;

    @Schema(description = "key of collection data, will send into IntegrationPinCodeRequest",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionKey")
    private String collectionKey;

    @Schema(description = "display message on client side screen for collection data, and dynamicRateByNumberInput " +
            "result will replace @DRNI; keyword",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.displayMessage")
    private String displayMessage;

    @Schema(description = "only when collectionDataType = N, will calculate with input to get a result for replace " +
            "keyword @DRNI; in displayMessage",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.dynamicMsgRule")
    private String dynamicMsgRule;

    @Schema(description = "is this collection required?",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.isRequired")
    private boolean isRequired;

    @Schema(description = "set this field cannot be changed")
    private boolean isThisFieldCannotBeChanged;

    @Schema(description = "only when collectionDataType = L has this data, client side need let customer to choose one")
    private List<SelectionForListType> selectionForListType;

    /**
     * Display-only item: code NULL and never required.
     */
    public IntegrationCollection_V_1_3_0(String collectionKey, String displayMessage) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(DataType.noNeedCollect.getValue());
    }

    /**
     * Public and fluent; it stores any string without checking it against DataType, so getDataType
     * may return null for a value set here.
     */
    public IntegrationCollection_V_1_3_0 setCollectionDataType(String collectionDataType) {
        this.collectionDataType = collectionDataType;
        return this;
    }




    /**
     * Any DataType is accepted here, including N, and the required flag is forced to false.
     */
    public IntegrationCollection_V_1_3_0(String collectionKey, String displayMessage, DataType dt, String dynamicMsgRule) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(dt.getValue());
        this.setDynamicMsgRule(dynamicMsgRule);
    }

    /**
     * The enum overload returns void, so it ends a chain of the fluent setters.
     */
    public void setCollectionDataType(DataType dataType){
        this.collectionDataType = dataType.getValue();
    }

    /**
     * Number item: code N plus the given range; the selection list stays null.
     */
    public IntegrationCollection_V_1_3_0(String collectionKey, String displayMessage, boolean isRequired, CollectionDataRange_V_1_3_0 collectionDataRange) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(DataType.number.getValue());
        this.setSelectionForListType(this.selectionForListType);
        this.setCollectionDataRange(collectionDataRange);
    }

    /**
     * Rejects N and L with a checked Exception, since those kinds are built by the range and list
     * constructors. A null dt passes both checks and then throws NullPointerException at getValue.
     */
    public IntegrationCollection_V_1_3_0(String collectionKey, String displayMessage, boolean isRequired, DataType dt) throws Exception {
        if(dt == DataType.number){
            throw new Exception("IntegrationCollection Contructor (String collectionKey,String displayMessage,String isRequired,dataType collectionDataType)" +
                    " can not set number type");
        }


        if(dt == DataType.selectionFromList){
            throw new Exception("IntegrationCollection Contructor (String collectionKey,String displayMessage,String isRequired,dataType collectionDataType)" +
                    " can not set selectionFromList type");
        }

        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(dt.getValue());

    }

    /**
     * Selection item with code L; the list is kept as the same reference, and null is accepted.
     */
    public IntegrationCollection_V_1_3_0(String collectionKey, String displayMessage, boolean isRequired, List<SelectionForListType> selectionForListType) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(DataType.selectionFromList.getValue());
        this.setSelectionForListType(selectionForListType);
    }

    /**
     * All fields keep their Java defaults: nulls and false.
     */
    public IntegrationCollection_V_1_3_0() {
    }


    public CollectionDataRange_V_1_3_0 getCollectionDataRange() {
        return collectionDataRange;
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

    public String getDynamicMsgRule() {
        return dynamicMsgRule;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public boolean getIsThisFieldCannotBeChanged() {
        return isThisFieldCannotBeChanged;
    }

    public List<SelectionForListType> getSelectionForListType() {
        return selectionForListType;
    }


    /**
     * Returning this lets a chain such as new
     * IntegrationCollection_V_1_3_0().setCollectionKey(k).setDisplayMessage(m) build an item in
     * one expression.
     */
    public IntegrationCollection_V_1_3_0 setCollectionDataRange(CollectionDataRange_V_1_3_0 collectionDataRange) {
        this.collectionDataRange = collectionDataRange;
        return this;
    }

    public IntegrationCollection_V_1_3_0 setCollectionKey(String collectionKey) {
        this.collectionKey = collectionKey;
        return this;
    }

    public IntegrationCollection_V_1_3_0 setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
        return this;
    }

    public IntegrationCollection_V_1_3_0 setDynamicMsgRule(String dynamicMsgRule) {
        this.dynamicMsgRule = dynamicMsgRule;
        return this;
    }

    public IntegrationCollection_V_1_3_0 setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
        return this;
    }

    /**
     * The only way to set this flag, since no constructor touches it.
     */
    public IntegrationCollection_V_1_3_0 setIsThisFieldCannotBeChanged(boolean isThisFieldCannotBeChanged) {
        this.isThisFieldCannotBeChanged = isThisFieldCannotBeChanged;
        return this;
    }

    public IntegrationCollection_V_1_3_0 setSelectionForListType(List<SelectionForListType> selectionForListType) {
        this.selectionForListType = selectionForListType;
        return this;
    }

    /**
     * Same constants and codes as the base model's DataType, but a separate type, so constants
     * from the two enums cannot be passed in place of each other.
     */
    public enum DataType {

        number("N"),
        string("S"),
        selectionFromList("L"),
        date("D"),
        email("M"),
        noNeedCollect("NULL"),
        phone("P"),
        mrz("mrz"),
        uploadFile("fileUp");

        /**
         * Linear search in declaration order with an exact, case-sensitive match that returns null
         * for null or unknown codes; for example fileUp gives uploadFile and FILEUP gives null.
         */
        public static DataType getDataType(String value) {
            for (DataType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return null;
        }

        DataType(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }
    }
}
