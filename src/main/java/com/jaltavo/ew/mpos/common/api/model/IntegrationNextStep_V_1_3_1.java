/*
 * Variant of the next-step response that holds IntegrationCollection_V_1_3_1 entries. It can be
 * built in three ways: from a step number and reference, which picks the integration or
 * confirmation path; from a prepare-stage factory that points to the prepare path instead; or from
 * a current IntegrationNextStep, whose entries are converted one by one. The setters here return
 * nothing, so they are called one at a time.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class IntegrationNextStep_V_1_3_1 {

    @Schema(description = "Failed message",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.failedMessage")
    private String failedMessage;
    @Schema(description = "only for message /topup/integrations")
    private List<IntegrationCollection_V_1_3_1> integrationCollections;
    @Schema(description = "after collection data from customer, the next message need to call, can be /topup/integrations /topup/reservations/{referenceNumber}/confirmations",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextMessage")
    private String nextMessage;
    @Schema(description = "the step number, each product with different number,  is discontinuous but getting bigger. if -1 mean after this setp all step finish next step will confirm transaction(/topup/reservations/{referenceNumber}/confirmations)",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextStepNumber")
    private Integer nextStepNumber;

    public IntegrationNextStep_V_1_3_1(){

    }

    /**
     * Runs the normal constructor, then replaces its path with
     * "/topup/prepare/integrations/{ref}/{step}". This happens for every step, so even -1 ends on
     * the prepare path instead of the confirmation path; for example, step 2 with reference R1
     * gives "/topup/prepare/integrations/R1/2".
     */
    public static IntegrationNextStep_V_1_3_1 generatePrepareIntegrationNextStep_V_1_3_1(int setpNumber, String referenceNumber, List<IntegrationCollection_V_1_3_1> integrationCollections){

        IntegrationNextStep_V_1_3_1 integrationNextStep_v_1_3_1 = new IntegrationNextStep_V_1_3_1(setpNumber, referenceNumber,integrationCollections);
        integrationNextStep_v_1_3_1.setNextMessage("/topup/prepare/integrations/" + referenceNumber + "/" + setpNumber);

        return integrationNextStep_v_1_3_1;
    }

    public IntegrationNextStep_V_1_3_1(int setpNumber, String referenceNumber, List<IntegrationCollection_V_1_3_1> integrationCollections){
        this.setNextStepNumber(setpNumber);
        this.setIntegrationCollections(integrationCollections);
        if(setpNumber == -1){
            this.setConfirmMessage(referenceNumber);
        }else{
            this.setNextMessage(referenceNumber,setpNumber);
        }
    }

    /**
     * Sets the same fields as the three-argument constructor plus the failure message. The order
     * of the setters does not matter, since each writes a separate field.
     */
    public IntegrationNextStep_V_1_3_1(int setpNumber, String referenceNumber, List<IntegrationCollection_V_1_3_1> integrationCollections, String failedMessage){
        this.setNextStepNumber(setpNumber);
        this.setFailedMessage(failedMessage);
        if(setpNumber == -1){
            this.setConfirmMessage(referenceNumber);
        }else{
            this.setNextMessage(referenceNumber,setpNumber);
        }
        this.setIntegrationCollections(integrationCollections);
    }

    /**
     * Requires a non-null source; a null one throws NullPointerException at the first getter call.
     */
    public IntegrationNextStep_V_1_3_1(IntegrationNextStep oldIntegrationNextStep) {

        List<IntegrationCollection> oldIntegrationCollections = oldIntegrationNextStep.getIntegrationCollections();

        List<IntegrationCollection_V_1_3_1> integrationCollections_v_1_3_1 = null;

        // A null list and an empty list both give a null list here, whereas the V_1_3_0 converter
        // gives an empty list. Each entry is converted in order by the
        // IntegrationCollection_V_1_3_1 constructor that takes an IntegrationCollection.
        if(Objects.nonNull(oldIntegrationCollections) && oldIntegrationCollections.size() != 0){
            integrationCollections_v_1_3_1 = oldIntegrationCollections
                    .stream()
                    .map(oldIntegrationCollection ->
                        new IntegrationCollection_V_1_3_1(oldIntegrationCollection)
                    )
                    .collect(Collectors.toList());
        }

        this.setIntegrationCollections(integrationCollections_v_1_3_1);
        this.setFailedMessage(oldIntegrationNextStep.getFailedMessage());
        // The path and step are copied as they are rather than rebuilt, so the source's path is
        // kept even for step -1.
        this.setNextMessage(oldIntegrationNextStep.getNextMessage());
        this.setNextStepNumber(oldIntegrationNextStep.getNextStepNumber());
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public List<IntegrationCollection_V_1_3_1> getIntegrationCollections() {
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

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setIntegrationCollections(List<IntegrationCollection_V_1_3_1> integrationCollections) {
        this.integrationCollections = integrationCollections;
    }

    public void setNextMessage(String nextMessage) {
        this.nextMessage = nextMessage;
    }

    /**
     * Builds "/topup/integrations/{ref}/{step}" for any step value; only the constructors send -1
     * to the confirmation path.
     */
    public void setNextMessage(String referenceNumber, int setpNumber) {
        setNextMessage("/topup/integrations/"+referenceNumber+"/"+String.valueOf(setpNumber));
    }

    public void setNextStepNumber(Integer nextStepNumber) {
        this.nextStepNumber = nextStepNumber;
    }
}
