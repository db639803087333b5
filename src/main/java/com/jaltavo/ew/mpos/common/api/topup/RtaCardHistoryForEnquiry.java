/*
 * Card history entry for an enquiry. It adds an event code, a location ID and a service provider
 * to the fields inherited from RtaLastReload. Each schema description ties a field to a
 * GATEventLog attribute, and the examples are dotted key strings rather than sample values. All
 * three fields are plain nullable references with getters and setters and no validation.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.model.RtaLastReload;

public class RtaCardHistoryForEnquiry extends RtaLastReload {
    /**
     * The description says the usage part will be empty. Because the field is a boxed Integer, an
     * absent code stays null instead of becoming 0.
     */
    @io.swagger.v3.oas.annotations.media.Schema(
            description = "GATEventLog.eventCode.payServicePointInfo, Values are defined in the Transport Application Data Types section, Usage will be empty",
            example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.cardEnquiry.rtaCardHistoryForEnquiry.eventCode"
    )
    private Integer eventCode;

    /**
     * Boxed Integer, so null distinguishes a missing location from location 0.
     */
    @io.swagger.v3.oas.annotations.media.Schema(
            description = "GATEventLog.eventLocationId, location where the event took place",
            example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.cardEnquiry.rtaCardHistoryForEnquiry.locationId"

    )
    private Integer locationId;

    /**
     * Free text with no length or format check.
     */
    @io.swagger.v3.oas.annotations.media.Schema(
            description = "GATEventLog.eventServiceProvider, Service Provider",
            example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.cardEnquiry.rtaCardHistoryForEnquiry.serviceProvider"

    )
    private String serviceProvider;

    public Integer getEventCode() {
        return eventCode;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setEventCode(Integer eventCode) {
        this.eventCode = eventCode;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
}
