/*
 * Describes one item a client must show or collect. It stores the item's kind as a short code
 * string taken from the nested DataType enum, together with a key, a display message, a required
 * flag and kind-specific extras: a number range for N or a list of choices for L. Each constructor
 * and static generate method fixes the code for its own case, so the code and the extra that
 * belongs to it are set together. DataType.getDataType maps a stored code back to its constant.
 * The plain string setter for the code is private, so outside code changes the kind only through
 * the enum overload.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class IntegrationCollection {
    /**
     * Set only by the number constructor or by its setter; every other construction path leaves it
     * null.
     */
    @Schema(description = "only when collectionDataType = N has this data, if = 5 mean collection data limit " +
            "with 0;5;10;15...etc",
            hidden = true
    )
    private CollectionDataRange collectionDataRange;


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

    /**
     * Returned unchanged by the getter; the static generate methods fill it from their messageId
     * argument.
     */
    @Schema(description = "key of collection data, will send into IntegrationPinCodeRequest",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionKey")
    private String collectionKey;

    @Schema(description = "display message on client side screen for collection data, and dynamicRateByNumberInput " +
            "result will replace @DRNI; keyword",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.displayMessage")
    private String displayMessage;

    @Schema(description = "only when collectionDataType = N, will calculate with input to get a result for replace " +
            "keyword @DRNI; in displayMessage",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.dynamicMsgRule")
    private String dynamicMsgRule;

    /**
     * False in every constructor that takes no flag and in the no-arg constructor.
     */
    @Schema(description = "is this collection required?",example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.isRequired")
    private boolean isRequired;

    /**
     * No constructor or generate method sets this, so it stays false unless the setter is called.
     */
    @Schema(description = "set this field cannot be changed")
    private boolean isThisFieldCannotBeChanged;

    /**
     * Holds the list reference as passed; the setter makes no copy, so later changes to that list
     * show up here.
     */
    @Schema(description = "only when collectionDataType = L has this data, client side need let customer to choose one")
    private List<SelectionForListType> selectionForListType;

    /**
     * Builds a display-only item: the code becomes NULL and the item is never required.
     */
    public IntegrationCollection(String collectionKey, String displayMessage) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(DataType.noNeedCollect.getValue());
    }

    /**
     * Stores the enum's code, for example DataType.date stores D; a null argument throws
     * NullPointerException at getValue.
     */
    public void setCollectionDataType(DataType dataType){
        this.collectionDataType = dataType.getValue();
    }

    /**
     * Accepts any DataType, including N, and carries the dynamicMsgRule; the required flag is
     * forced to false.
     */
    public IntegrationCollection(String collectionKey, String displayMessage, DataType dt, String dynamicMsgRule) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(dt.getValue());
        this.setDynamicMsgRule(dynamicMsgRule);
    }

    /**
     * Private, so the raw code string can be set only inside this class, and every call here
     * passes a value read from a DataType constant.
     */
    private void setCollectionDataType(String collectionDataType) {
        this.collectionDataType = collectionDataType;
    }

    /**
     * Builds a number item: the code is fixed to N and the given range is attached, while the
     * selection list stays null.
     */
    public IntegrationCollection(String collectionKey, String displayMessage, boolean isRequired, CollectionDataRange collectionDataRange) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(DataType.number.getValue());
        this.setSelectionForListType(this.selectionForListType);
        this.setCollectionDataRange(collectionDataRange);
    }

    /**
     * The checked exception keeps this constructor away from the two kinds that need extras: N
     * must go through the range constructor and L through the list constructor. A null dt passes
     * both checks and then fails at dt.getValue() with NullPointerException.
     */
    public IntegrationCollection(String collectionKey, String displayMessage, boolean isRequired, DataType dt) throws Exception {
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
     * Builds a selection item with code L; the list is stored as passed, and a null list is
     * accepted.
     */
    public IntegrationCollection(String collectionKey, String displayMessage, boolean isRequired, List<SelectionForListType> selectionForListType) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(DataType.selectionFromList.getValue());
        this.setSelectionForListType(selectionForListType);
    }

    /**
     * Leaves every field at its Java default: null strings, range and list, and both flags false.
     */
    public IntegrationCollection() {
    }

    /**
     * Static form of the two-argument constructor: display-only, code NULL, not required.
     */
    public static IntegrationCollection generateDisplayType(String messageId,String message){
        IntegrationCollection integrationCollection = new IntegrationCollection();
        integrationCollection.setCollectionKey(messageId);
        integrationCollection.setDisplayMessage(message);
        integrationCollection.setIsRequired(false);
        integrationCollection.setCollectionDataType(DataType.noNeedCollect.getValue());
        return integrationCollection;
    }

    /**
     * Static form of the list constructor, with the required flag moved to the last argument.
     */
    public static IntegrationCollection generateOptionType(String messageId,String message,List<SelectionForListType> list,boolean isRequired){
        IntegrationCollection integrationCollection = new IntegrationCollection();
        integrationCollection.setCollectionKey(messageId);
        integrationCollection.setDisplayMessage(message);
        integrationCollection.setIsRequired(isRequired);
        integrationCollection.setCollectionDataType(DataType.selectionFromList.getValue());
        integrationCollection.setSelectionForListType(list);
        return integrationCollection;
    }

    /**
     * Builds a free-text item with code S through the enum overload; no range or list is set.
     */
    public static IntegrationCollection generateStringType(String messageId,String message,boolean isRequired){
        IntegrationCollection integrationCollection = new IntegrationCollection();
        integrationCollection.setCollectionKey(messageId);
        integrationCollection.setDisplayMessage(message);
        integrationCollection.setIsRequired(isRequired);
        integrationCollection.setCollectionDataType(DataType.string);
        return integrationCollection;
    }

    public CollectionDataRange getCollectionDataRange() {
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

    public void setCollectionDataRange(CollectionDataRange collectionDataRange) {
        this.collectionDataRange = collectionDataRange;
    }

    public void setCollectionKey(String collectionKey) {
        this.collectionKey = collectionKey;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setDynamicMsgRule(String dynamicMsgRule) {
        this.dynamicMsgRule = dynamicMsgRule;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setIsThisFieldCannotBeChanged(boolean isThisFieldCannotBeChanged) {
        this.isThisFieldCannotBeChanged = isThisFieldCannotBeChanged;
    }

    public void setSelectionForListType(List<SelectionForListType> selectionForListType) {
        this.selectionForListType = selectionForListType;
    }

    /**
     * Maps each kind to the code string stored in collectionDataType. All the codes are distinct,
     * so each code leads back to exactly one constant.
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
         * Scans the constants in declaration order and returns the one whose code equals the
         * argument exactly, so the lookup is case sensitive: N gives number, n gives null. Null or
         * unknown input returns null rather than throwing.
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

        /**
         * Set once by the enum constructor and never changed.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
