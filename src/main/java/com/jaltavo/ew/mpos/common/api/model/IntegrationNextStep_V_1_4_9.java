/*
 * Describes where a client goes next in a multi-step top-up integration: a step number, the path
 * of the next request, an optional failure text and the data collections to gather. The
 * constructors build nextMessage from the reference number and step number. Step -1 leads to the
 * reservation confirmation path and any other step to the integrations path, while the static
 * factory replaces that with a prepare path. One more constructor converts an IntegrationNextStep,
 * copying its message as it stands rather than rebuilding it.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.stream.Collectors;

public class IntegrationNextStep_V_1_4_9 {
    @Schema(example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.failedMessage", description = "Failed message")
	private String failedMessage;
    @Schema(description = "only for message /topup/integrations")
	private List<IntegrationCollection_V_1_4_9> integrationCollections;
    @Schema(example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextMessage", description = "after collection data from customer, the next message need to call, can be /topup/integrations /topup/reservations/{referenceNumber}/confirmations")
	private String nextMessage;
    @Schema(example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.nextStepNumber", description = "the step number, each product with different number,  is discontinuous but getting bigger. if -1 mean after this setp all step finish next step will confirm transaction(/topup/reservations/{referenceNumber}/confirmations)")
	private Integer nextStepNumber;
	
	/**
	 * Leaves every field null; callers fill it in through the setters.
	 */
	public IntegrationNextStep_V_1_4_9() {
		
	}
	
	/**
	 * Builds through the three-argument constructor, then replaces whatever nextMessage that
	 * constructor chose, so even step -1 gets the prepare path; for reference "R1" and step 3 the
	 * result is "/topup/prepare/integrations/R1/3".
	 */
	public static IntegrationNextStep_V_1_4_9 generatePrepareIntegrationNextStep_V_1_4_9(int nextStepNumber, String referenceNumber, List<IntegrationCollection_V_1_4_9> integrationCollections) {
		IntegrationNextStep_V_1_4_9 integrationNextStep_V_1_4_9 = new IntegrationNextStep_V_1_4_9(nextStepNumber, referenceNumber, integrationCollections);
		integrationNextStep_V_1_4_9.setNextMessage("/topup/prepare/integrations/" + referenceNumber + "/" + nextStepNumber);
		return integrationNextStep_V_1_4_9;
	}
	
	public IntegrationNextStep_V_1_4_9(int nextStepNumber, String referenceNumber, List<IntegrationCollection_V_1_4_9> integrationCollections) {
        setNextStepNumber(nextStepNumber);
        setIntegrationCollections(integrationCollections);
        // Step -1 marks the last step; a null referenceNumber is joined into either path as the
        // text "null".
        if (nextStepNumber == -1) {
            setConfirmMessage(referenceNumber);
        } else {
            setNextMessage(referenceNumber, nextStepNumber);
        }
    }
	
    /**
     * Chooses the path the same way as the three-argument constructor and adds a failure text; the
     * setters don't depend on each other, so setting the collections last changes nothing.
     */
    public IntegrationNextStep_V_1_4_9(int nextStepNumber, String referenceNumber, List<IntegrationCollection_V_1_4_9> integrationCollections, String failedMessage) {
        setNextStepNumber(nextStepNumber);
        setFailedMessage(failedMessage);
        if (nextStepNumber == -1) {
            setConfirmMessage(referenceNumber);
        } else {
        	setNextMessage(referenceNumber, nextStepNumber);
        }
        setIntegrationCollections(integrationCollections);
    }
    
    public IntegrationNextStep_V_1_4_9(IntegrationNextStep integrationNextStep) {
    	List<IntegrationCollection> collections = integrationNextStep.getIntegrationCollections();
    	// A null source list and an empty one both become null, never an empty list; otherwise
    	// each element is converted into a new list.
    	List<IntegrationCollection_V_1_4_9> collections_V_1_4_9 = collections == null || collections.size() == 0 ? null : 
    		collections.stream().map(collection -> new IntegrationCollection_V_1_4_9(collection)).collect(Collectors.toList());
    	setIntegrationCollections(collections_V_1_4_9);
    	setFailedMessage(integrationNextStep.getFailedMessage());
    	// Copied as it stands, not rebuilt from the step number, so the source's path carries over
    	// unchanged.
    	setNextMessage(integrationNextStep.getNextMessage());
    	setNextStepNumber(integrationNextStep.getNextStepNumber());
    }
	
    public String getFailedMessage() {
		return failedMessage;
	}
    
	public List<IntegrationCollection_V_1_4_9> getIntegrationCollections() {
		return integrationCollections;
	}
	
	public String getNextMessage() {
		return nextMessage;
	}
	
	public Integer getNextStepNumber() {
		return nextStepNumber;
	}
	
   	/**
   	 * Has no field of its own and only rewrites nextMessage, giving
   	 * "/topup/reservations/R1/confirmations" for "R1".
   	 */
   	public void setConfirmMessage(String referenceNumber) {
        setNextMessage("/topup/reservations/" + referenceNumber + "/confirmations");
   	}
	
    public void setFailedMessage(String failedMessage) {
		this.failedMessage = failedMessage;
	}

	public void setIntegrationCollections(List<IntegrationCollection_V_1_4_9> integrationCollections) {
		this.integrationCollections = integrationCollections;
	}
	
	public void setNextMessage(String nextMessage) {
		this.nextMessage = nextMessage;
	}
	
	/**
	 * For "R1" and step 2 this stores "/topup/integrations/R1/2", whereas the single-argument
	 * overload stores whatever path it is given.
	 */
	public void setNextMessage(String referenceNumber, int nextStepNumber) {
		setNextMessage("/topup/integrations/" + referenceNumber + "/" + nextStepNumber);
	}
	
	public void setNextStepNumber(Integer nextStepNumber) {
		this.nextStepNumber = nextStepNumber;
	}
}
