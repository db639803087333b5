/*
 * Tells the client what to do after a top-up integration step: which data to collect next, any
 * failure text, the step number and the path of the next call. The constructors derive that path
 * from the reference number and the step number. A step of -1 means the next call is the
 * reservation confirmation rather than another integration step.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class IntegrationNextStep {

    @Schema(description = "Failed message",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.failedMessage")
    private String failedMessage;
    @Schema(description = "only for message /topup/integrations")
    private List<IntegrationCollection> integrationCollections;
    @Schema(description = "after collection data from customer, the next message need to call, can be /topup/integrations /topup/reservations/{referenceNumber}/confirmations",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextMessage")
    private String nextMessage;
    @Schema(description = "the step number, each product with different number,  is discontinuous but getting bigger. if -1 mean after this setp all step finish next step will confirm transaction(/topup/reservations/{referenceNumber}/confirmations)",
            example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextStepNumber")
    private Integer nextStepNumber;

    public IntegrationNextStep(){

    }

    /**
     * Step -1 gives "/topup/reservations/{ref}/confirmations"; any other value, for example 3 with
     * reference R1, gives "/topup/integrations/R1/3".
     */
    public IntegrationNextStep(int setpNumber, String referenceNumber, List<IntegrationCollection> integrationCollections){
        this.setNextStepNumber(setpNumber);
        this.setIntegrationCollections(integrationCollections);
        if(setpNumber == -1){
            this.setConfirmMessage(referenceNumber);
        }else{
            this.setNextMessage(referenceNumber,setpNumber);
        }
    }

    /**
     * Applies the same path rule as the three-argument constructor and also stores a failure
     * message.
     */
    public IntegrationNextStep(int setpNumber, String referenceNumber, List<IntegrationCollection> integrationCollections, String failedMessage){
        this.setNextStepNumber(setpNumber);
        this.setIntegrationCollections(integrationCollections);
        this.setFailedMessage(failedMessage);
        if(setpNumber == -1){
            this.setConfirmMessage(referenceNumber);
        }else{
            this.setNextMessage(referenceNumber,setpNumber);
        }
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public List<IntegrationCollection> getIntegrationCollections() {
        return integrationCollections;
    }

    public String getNextMessage() {
        return nextMessage;
    }

    public Integer getNextStepNumber() {
        return nextStepNumber;
    }

    /**
     * Overwrites nextMessage with the confirmation path. The reference is not checked, so a null
     * reference yields the text "null" inside the path.
     */
    public void setConfirmMessage(String referenceNumber) {
        setNextMessage("/topup/reservations/"+referenceNumber+"/confirmations");
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setIntegrationCollections(List<IntegrationCollection> integrationCollections) {
        this.integrationCollections = integrationCollections;
    }

    public void setNextMessage(String nextMessage) {
        this.nextMessage = nextMessage;
    }

    /**
     * Builds the integration path from the reference and the step. Unlike the constructors it does
     * not treat -1 specially, so -1 gives "/topup/integrations/{ref}/-1".
     */
    public void setNextMessage(String referenceNumber, int setpNumber) {
        setNextMessage("/topup/integrations/"+referenceNumber+"/"+String.valueOf(setpNumber));
    }

    public void setNextStepNumber(Integer nextStepNumber) {
        this.nextStepNumber = nextStepNumber;
    }
}
