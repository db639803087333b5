/*
 * Holds the item description with a CollectionDataRange_V_1_3_1 and adds two ways to build it: a
 * copy constructor that turns a base IntegrationCollection into this form, and a display-only
 * constructor that attaches font settings through the range object. The copy constructor copies
 * fields one by one; only the range goes through BeanConverter to change its type, while the
 * selection list is shared by reference with the source. Type codes come from both this class's
 * DataType and the base model's, and the codes in the two enums match, so the stored string is the
 * same either way. The raw string setter for the code is private.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import util.BeanConverter;

public class IntegrationCollection_V_1_3_1 {
    /**
     * Besides number limits, the font constructor stores a font here for display-only items.
     */
    @Schema(description = "only when collectionDataType = N has this data, if = 5 mean collection data limit " +
            "with 0;5;10;15...etc",
            hidden = true
    )
    private CollectionDataRange_V_1_3_1 collectionDataRange;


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
     * Copies each field from the base model in turn, and a null argument throws
     * NullPointerException at the first getter. The range is converted only when present, so a
     * null source range stays null instead of being passed to the converter.
     */
    public IntegrationCollection_V_1_3_1(IntegrationCollection integrationCollection) {
        this.setCollectionDataType(integrationCollection.getCollectionDataType());
        this.setCollectionKey(integrationCollection.getCollectionKey());
        this.setDisplayMessage(integrationCollection.getDisplayMessage());
        this.setDynamicMsgRule(integrationCollection.getDynamicMsgRule());
        this.setIsRequired(integrationCollection.getIsRequired());
        this.setIsThisFieldCannotBeChanged(integrationCollection.getIsThisFieldCannotBeChanged());
        this.setSelectionForListType(integrationCollection.getSelectionForListType());
        // Optional.ofNullable(x).isPresent() is simply a null check on the source range.
        this.setCollectionDataRange(
                Optional.ofNullable(integrationCollection.getCollectionDataRange()).isPresent() ?
                (CollectionDataRange_V_1_3_1) BeanConverter.convert(integrationCollection.getCollectionDataRange(), CollectionDataRange_V_1_3_1.class) : null);
    }

    /**
     * Takes this class's own enum and stores its code, for example phone stores P.
     */
    public void setCollectionDataType(DataType dataType){
        this.collectionDataType = dataType.getValue();
    }

    /**
     * Display-only: code NULL, never required.
     */
    public IntegrationCollection_V_1_3_1(String collectionKey, String displayMessage) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(IntegrationCollection.DataType.noNeedCollect.getValue());
    }

    /**
     * Private; each call in this class passes a code read from a DataType constant or copied from
     * the base model in the copy constructor.
     */
    private void setCollectionDataType(String collectionDataType) {
        this.collectionDataType = collectionDataType;
    }

    /**
     * Takes the base model's enum; any kind, including N, is accepted and the item is never
     * required.
     */
    public IntegrationCollection_V_1_3_1(String collectionKey, String displayMessage, IntegrationCollection.DataType dt, String dynamicMsgRule) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(dt.getValue());
        this.setDynamicMsgRule(dynamicMsgRule);
    }

    /**
     * The item is display-only with code NULL, and the four font values travel inside a range
     * object rather than in fields of their own.
     */
    public IntegrationCollection_V_1_3_1(String collectionKey, String displayMessage,Integer fontSize,String fontName,Boolean bold,Boolean italic) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(IntegrationCollection.DataType.noNeedCollect.getValue());

        CollectionDataRange_V_1_3_1.Font font = new CollectionDataRange_V_1_3_1.Font(fontSize,fontName,bold,italic);
        // The range is attached only when the font's string form is not blank.
        // StringUtils.isNotBlank is false for null, empty and whitespace-only text, and in that
        // case collectionDataRange stays null.
        if(StringUtils.isNotBlank(font.toString())){
            this.setCollectionDataRange(new CollectionDataRange_V_1_3_1(font));
        }

    }

    /**
     * Number item: code N and the given range; the selection list stays null.
     */
    public IntegrationCollection_V_1_3_1(String collectionKey, String displayMessage, boolean isRequired, CollectionDataRange_V_1_3_1 collectionDataRange) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(IntegrationCollection.DataType.number.getValue());
        this.setSelectionForListType(this.selectionForListType);
        this.setCollectionDataRange(collectionDataRange);
    }

    /**
     * Uses this class's enum: N and L are refused with a checked Exception because the range and
     * list constructors build those. A null dt passes the checks and then throws
     * NullPointerException at getValue.
     */
    public IntegrationCollection_V_1_3_1(String collectionKey, String displayMessage, boolean isRequired, DataType dt) throws Exception {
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
     * List item with code L; the list reference is kept as passed.
     */
    public IntegrationCollection_V_1_3_1(String collectionKey, String displayMessage, boolean isRequired, List<SelectionForListType> selectionForListType) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(IntegrationCollection.DataType.selectionFromList.getValue());
        this.setSelectionForListType(selectionForListType);
    }

    /**
     * All fields stay at their Java defaults: nulls and false.
     */
    public IntegrationCollection_V_1_3_1() {
    }


    public CollectionDataRange_V_1_3_1 getCollectionDataRange() {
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

    /**
     * Returns the stored list itself, which after the copy constructor is the same list the source
     * model holds.
     */
    public List<SelectionForListType> getSelectionForListType() {
        return selectionForListType;
    }


    public void setCollectionDataRange(CollectionDataRange_V_1_3_1 collectionDataRange) {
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
     * Third copy of the same code table; its getDataType returns constants of this enum, not of
     * the base one.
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
         * Exact, case-sensitive scan in declaration order that returns null for null or unmatched
         * input; for example mrz gives mrz and MRZ gives null.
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
