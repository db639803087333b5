/*
 * Describes one piece of data that the client must collect from the customer, or only show, during
 * a top-up integration step. The kind of input is stored as a short code string, alongside a key,
 * a message, a required flag and extras that depend on the type. Each constructor sets the type
 * code to match the extras it receives: a list of choices gives the list code, a range gives the
 * number code, and the plain and card-format forms give the display-only code. The copy
 * constructor brings an IntegrationCollection forward, passing its type code through unchanged and
 * converting its range with BeanConverter.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import util.BeanConverter;

public class IntegrationCollection_V_1_4_9 {

    /**
     * Maps each input kind to the short code carried in collectionDataType. The codes are
     * case-sensitive and range from one letter to words such as NULL or fileUp.
     */
    public enum DataType {

        number("N"), string("S"), selectionFromList("L"), date("D"), email("M"),
        noNeedCollect("NULL"), phone("P"), mrz("mrz"), uploadFile("fileUp"),
        address("A"),
        ;

        public String getValue() {
            return value;
        }

        /**
         * Scans the constants in declaration order and returns the one whose code equals the
         * argument exactly. For example "L" gives selectionFromList, while "l", an unknown code or
         * null gives null, so callers must check the result.
         */
        public static DataType getDataType(String value) {
            for (DataType dataType : DataType.values()){
                if(dataType.value.equals(value)){
                    return dataType;
                }
            }

            return null;
        }

        private String value;

        DataType(String string) {
            this.value = string;
        }

    }

    /**
     * Holds the code string rather than the enum, so a value copied from another model can be any
     * string; getDataType turns a known code back into a constant.
     */
    @Schema(description = "collection Data Type, N[x,y] = number, S[x,y] = string, L = selection from List, " +
            "D = date, M = email, P = phone, NULL = Display only no need collection, " +
            "mrz = Identification scane, fileUp = uploadFile, A = Address",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataType")
    private String collectionDataType;
    @Schema(description = "key of collection data, will send into IntegrationPinCodeRequest",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionKey")
    private String collectionKey;
    @Schema(description = "display message on client side screen for collection data, and dynamicRateByNumberInput result will replace @DRNI; keyword",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.displayMessage")
    private String displayMessage;
    @Schema(description = "only when collectionDataType = N, will calculate with input to get a result for replace keyword @DRNI; in displayMessage",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.dynamicMsgRule")
    private String dynamicMsgRule;
    @Schema(description = "is this collection required?",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.isRequired")
    private boolean isRequired;

    /**
     * Set by the number-type and card-format constructors and by the copy constructor; the other
     * constructors leave it null unless it is set afterwards.
     */
    @Schema(description = "only when collectionDataType = N has this data, if = 5 mean collection data limit with 0;5;10;15...etc", hidden = true)
    private CollectionDataRange_V_1_4_9 collectionDataRange;

    @Schema(description = "set this field cannot be changed")
    private boolean isThisFieldCannotBeChanged;

    @Schema(description = "only when collectionDataType = L has this data, client side need let customer to choose one")
    private List<SelectionForListType> selectionForListType;

    /**
     * Builds a display-only entry: nothing to enter, not required, and no range or choices.
     */
    public IntegrationCollection_V_1_4_9(String collectionKey, String displayMessage){
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(IntegrationCollection.DataType.noNeedCollect.getValue());
    }

    /**
     * Builds a selection entry; the type code is always the list code, so the client offers the
     * given choices.
     */
    public IntegrationCollection_V_1_4_9(String collectionKey, String displayMessage, boolean isRequired, List<SelectionForListType> selectionForListType){
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(IntegrationCollection.DataType.selectionFromList.getValue());
        this.setSelectionForListType(selectionForListType);
    }

    /**
     * Accepts any other type but rejects number and list with a checked exception, because those
     * types need the range or choice list that the other constructors set together with the type.
     * A null type passes both checks and then throws NullPointerException at getValue.
     */
    public IntegrationCollection_V_1_4_9(String collectionKey, String displayMessage, boolean isRequired, DataType collectionDataType) throws Exception {
        if(collectionDataType == DataType.number){
            throw new Exception("IntegrationCollection Contructor (String collectionKey,String displayMessage,String isRequired,dataType collectionDataType) can not set number type");
        }

        if(collectionDataType == DataType.selectionFromList){
            throw new Exception("IntegrationCollection Contructor (String collectionKey,String displayMessage,String isRequired,dataType collectionDataType) can not set selectionFromList type");
        }

        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(collectionDataType.getValue());
    }

    /**
     * Builds a numeric entry whose limits come from the given range; the type is always the number
     * code.
     */
    public IntegrationCollection_V_1_4_9(String collectionKey, String displayMessage, boolean isRequired, CollectionDataRange_V_1_4_9 collectionDataRange){
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(isRequired);
        this.setCollectionDataType(IntegrationCollection.DataType.number.getValue());
        this.setSelectionForListType(selectionForListType);
        this.setCollectionDataRange(collectionDataRange);
    }

    /**
     * Builds a display-only entry that carries card-number formatting. The four settings are
     * wrapped in a Font, and a range holding that Font is attached only when the Font's text form
     * is not blank; otherwise the range stays null.
     */
    public IntegrationCollection_V_1_4_9(String collectionKey, String displayMessage, Integer cardNumberMax, String separateCharacter, Boolean useSensitiveCleanMode, Boolean allowNonDigitInput) {
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(IntegrationCollection.DataType.noNeedCollect.getValue());
        CollectionDataRange_V_1_3_1.Font font = new CollectionDataRange_V_1_3_1.Font(cardNumberMax, separateCharacter, useSensitiveCleanMode, allowNonDigitInput);
        if(StringUtils.isNotBlank(font.toString())) {
            this.setCollectionDataRange(new CollectionDataRange_V_1_4_9(font));
        }
    }

    public IntegrationCollection_V_1_4_9(String collectionKey, String displayMessage, IntegrationCollection.DataType collectionDataType, String dynamicMsgRule){
        this.setCollectionKey(collectionKey);
        this.setDisplayMessage(displayMessage);
        this.setIsRequired(false);
        this.setCollectionDataType(collectionDataType.getValue());
        this.setDynamicMsgRule(dynamicMsgRule);
    }

    /**
     * Copies each field from the given IntegrationCollection. The choice list reference is
     * assigned as is, and a null range stays null while a present one goes through BeanConverter
     * into the V_1_4_9 range type.
     */
    public IntegrationCollection_V_1_4_9(IntegrationCollection oldIntegrationCollection){
        this.setCollectionDataType(oldIntegrationCollection.getCollectionDataType());
        this.setCollectionKey(oldIntegrationCollection.getCollectionKey());
        this.setDisplayMessage(oldIntegrationCollection.getDisplayMessage());
        this.setDynamicMsgRule(oldIntegrationCollection.getDynamicMsgRule());
        this.setIsRequired(oldIntegrationCollection.getIsRequired());
        this.setIsThisFieldCannotBeChanged(oldIntegrationCollection.getIsThisFieldCannotBeChanged());
        this.setSelectionForListType(oldIntegrationCollection.getSelectionForListType());
        this.setCollectionDataRange(Optional.ofNullable(oldIntegrationCollection.getCollectionDataRange()).isPresent() ? ((CollectionDataRange_V_1_4_9)BeanConverter.convert(oldIntegrationCollection.getCollectionDataRange(),CollectionDataRange_V_1_4_9.class)) : null);
    }

    /**
     * Leaves every field null or false; fields are then filled through the setters.
     */
    public IntegrationCollection_V_1_4_9() { }

    public CollectionDataRange_V_1_4_9 getCollectionDataRange() {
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

    public void setCollectionDataRange(CollectionDataRange_V_1_4_9 collectionDataRange) {
        this.collectionDataRange = collectionDataRange;
    }

    /**
     * The public setter takes the enum and stores its code, while the string overload is private,
     * so outside code can only store a code that belongs to a constant.
     */
    public void setCollectionDataType(DataType collectionDataType){
        this.collectionDataType = collectionDataType.getValue();
    }

    private void setCollectionDataType(String collectionDataType) {
        this.collectionDataType = collectionDataType;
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
}
