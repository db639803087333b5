/*
 * Variant of the next-step response whose collection entries use IntegrationCollection_V_1_3_0. It
 * has the same path-building constructors as IntegrationNextStep. It also offers a static
 * converter that copies a current IntegrationNextStep field by field, turning each collection and
 * its range into the V_1_3_0 types. Most setters return this so the converter can chain them;
 * setConfirmMessage and the two-argument setNextMessage return nothing.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class IntegrationNextStep_V_1_3_0 {

    @Schema(description = "Failed message",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.failedMessage")
    private String failedMessage;
    @Schema(description = "only for message /topup/integrations")
    private List<IntegrationCollection_V_1_3_0> integrationCollections;
    @Schema(description = "after collection data from customer, the next message need to call, can be /topup/integrations /topup/reservations/{referenceNumber}/confirmations",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextMessage")
    private String nextMessage;
    @Schema(description = "the step number, each product with different number,  is discontinuous but getting bigger. if -1 mean after this setp all step finish next step will confirm transaction(/topup/reservations/{referenceNumber}/confirmations)",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextStepNumber")
    private Integer nextStepNumber;

    public IntegrationNextStep_V_1_3_0(){

    }

    /**
     * Step -1 points the client to the confirmation path; any other step points to
     * "/topup/integrations/{ref}/{step}".
     */
    public IntegrationNextStep_V_1_3_0(int setpNumber, String referenceNumber, List<IntegrationCollection_V_1_3_0> integrationCollections){
        this.setNextStepNumber(setpNumber);
        this.setIntegrationCollections(integrationCollections);
        if(setpNumber == -1){
            this.setConfirmMessage(referenceNumber);
        }else{
            this.setNextMessage(referenceNumber,setpNumber);
        }
    }

    /**
     * Follows the same path rule as the three-argument constructor, with a failure message added.
     */
    public IntegrationNextStep_V_1_3_0(int setpNumber, String referenceNumber, List<IntegrationCollection_V_1_3_0> integrationCollections, String failedMessage){
        this.setNextStepNumber(setpNumber);
        this.setIntegrationCollections(integrationCollections);
        this.setFailedMessage(failedMessage);
        if(setpNumber == -1){
            this.setConfirmMessage(referenceNumber);
        }else{
            this.setNextMessage(referenceNumber,setpNumber);
        }
    }

    /**
     * Returns null for a null input. A null collection list becomes an empty list rather than
     * null, and each entry is converted by toIntegrationCollection_V_1_3_0 in the same order. The
     * next message and step number are copied as they are, not rebuilt from the step, so a step of
     * -1 keeps whatever path the source held.
     */
    public static IntegrationNextStep_V_1_3_0 settingIntegrationNextStepV_1_3_0FromOriIntegrationNextStep(IntegrationNextStep oldIntegrationNextStep) {

        if(Objects.isNull(oldIntegrationNextStep)){
            return null;
        }

        List<IntegrationCollection> oldIntegrationCollections = oldIntegrationNextStep.getIntegrationCollections();

        List<IntegrationCollection_V_1_3_0> newIntegrationCollections = new ArrayList<>();
        if(oldIntegrationCollections != null){
            newIntegrationCollections = oldIntegrationCollections
                    .stream()
                    .map(oldIntegrationCollection -> toIntegrationCollection_V_1_3_0(oldIntegrationCollection))
                    .collect(Collectors.toList());
        }

        // Chained through the fluent setters, each of which returns this.
        IntegrationNextStep_V_1_3_0 newIntegrationNextStep = new IntegrationNextStep_V_1_3_0()
                .setIntegrationCollections(newIntegrationCollections)
                .setNextStepNumber(oldIntegrationNextStep.getNextStepNumber())
                .setFailedMessage(oldIntegrationNextStep.getFailedMessage())
                .setIntegrationCollections(newIntegrationCollections)
                .setNextMessage(oldIntegrationNextStep.getNextMessage());

        return newIntegrationNextStep;
    }

    /**
     * Builds a V_1_3_0 entry from a current one. The scalar fields and the choice list reference
     * are taken across directly. The range is rebuilt field by field only when the source has one,
     * so a null range stays null.
     */
    private static IntegrationCollection_V_1_3_0 toIntegrationCollection_V_1_3_0(IntegrationCollection oldIntegrationCollection) {

        IntegrationCollection_V_1_3_0 newIntegrationCollection = new IntegrationCollection_V_1_3_0();

        CollectionDataRange oldCollectionDataRange = oldIntegrationCollection.getCollectionDataRange();

        CollectionDataRange_V_1_3_0 newCollectionDataRange = null;
        if(oldCollectionDataRange != null){
            newCollectionDataRange = new CollectionDataRange_V_1_3_0();
            newCollectionDataRange.setCollectionDataNumberMax(oldCollectionDataRange.getCollectionDataNumberMax());
            newCollectionDataRange.setCollectionDataNumberMin(oldCollectionDataRange.getCollectionDataNumberMin());
            newCollectionDataRange.setCollectionDataNumberStep(oldCollectionDataRange.getCollectionDataNumberStep());
            newCollectionDataRange.setLimitsOnTheNumberOfDigitsBeforeTheDecimalPoint(oldCollectionDataRange.getLimitsOnTheNumberOfDigitsBeforeTheDecimalPoint());
            newCollectionDataRange.setLimitsOnTheNumberOfDigitsAfterTheDecimalPoint(oldCollectionDataRange.getLimitsOnTheNumberOfDigitsAfterTheDecimalPoint());
            newCollectionDataRange.setUploadFileSizLimit(oldCollectionDataRange.getUploadFileSizLimit());
            newCollectionDataRange.setStringWordCountLimit(oldCollectionDataRange.getStringWordCountLimit());
            newCollectionDataRange.setDontSaveMrzCountries(oldCollectionDataRange.getDontSaveMrzCountries());
            newCollectionDataRange.setDontSaveMrzDocumentType(oldCollectionDataRange.getDontSaveMrzDocumentType());
            newCollectionDataRange.setDoesMrzNeedToUploadImage(oldCollectionDataRange.getDoesMrzNeedToUploadImage());
            // This flag is not taken from the source, so every converted range has unparsed MRZ
            // results disallowed.
            newCollectionDataRange.setAllowUnparsedMrzResults(false);
        }

        // These calls are chained, so each of these entry setters returns the entry itself.
        newIntegrationCollection
                .setCollectionKey(oldIntegrationCollection.getCollectionKey())
                .setCollectionDataType(oldIntegrationCollection.getCollectionDataType())
                .setDisplayMessage(oldIntegrationCollection.getDisplayMessage())
                .setDynamicMsgRule(oldIntegrationCollection.getDynamicMsgRule())
                .setIsRequired(oldIntegrationCollection.getIsRequired())
                .setCollectionDataRange(newCollectionDataRange)
                .setSelectionForListType(oldIntegrationCollection.getSelectionForListType())
                .setIsThisFieldCannotBeChanged(oldIntegrationCollection.getIsThisFieldCannotBeChanged());

        return newIntegrationCollection;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public List<IntegrationCollection_V_1_3_0> getIntegrationCollections() {
        return integrationCollections;
    }

    public String getNextMessage() {
        return nextMessage;
    }

    public Integer getNextStepNumber() {
        return nextStepNumber;
    }

    public void setConfirmMessage(String referenceNumber) {
        setNextMessage("/topup/reservations/"+referenceNumber+"/confirmations");
    }

    public IntegrationNextStep_V_1_3_0 setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
        return this;
    }

    public IntegrationNextStep_V_1_3_0 setIntegrationCollections(List<IntegrationCollection_V_1_3_0> integrationCollections) {
        this.integrationCollections = integrationCollections;
        return this;
    }

    public IntegrationNextStep_V_1_3_0 setNextMessage(String nextMessage) {
        this.nextMessage = nextMessage;
        return this;
    }

    /**
     * Builds "/topup/integrations/{ref}/{step}". It returns nothing, so it cannot join a setter
     * chain.
     */
    public void setNextMessage(String referenceNumber, int setpNumber) {
        setNextMessage("/topup/integrations/"+referenceNumber+"/"+String.valueOf(setpNumber));
    }

    public IntegrationNextStep_V_1_3_0 setNextStepNumber(Integer nextStepNumber) {
        this.nextStepNumber = nextStepNumber;
        return this;
    }
}
