/*
 * Holder details written to a card: birth date, preferred-language country code and up to three
 * profiles, each profile split into a number field and an end-date field sharing the suffix _1, _2
 * or _3. Only the country code and the three profile numbers carry validation constraints; the
 * dates are free strings. Each profile slot has its own getter and setter pair, so the slots are
 * independent and nothing keeps a number and its end date in step.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotEmpty;

import org.hibernate.validator.constraints.Length;

public class CardManagement {
    /**
     * Optional and unchecked here; the date layout in the schema is not enforced, so any string or
     * null is accepted.
     */
    @Schema(description = "CSC Source: FareMedia.GATHolder.holderBirth.holderBirthDate/ "
            + "Holder's birthday. It is an optional field. For anonymous card holders, they may not provide birthday to encode on cards"
            + "(YYYY-MM-DD(GST)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderBirthDate")
    private String holderBirthDate;

    @Schema(description = "CSC Source: FareMedia.GATHolder.holderCountryAlpha/ Customer preferred language. "
            + "Using the ISO3166-1 country code. ARE - United Arab Emirates;GBR - English"
            , example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderCountryAlpha")
    @NotEmpty
    @Length(max = 3)
    private String holderCountryAlpha;

    /**
     * The end dates of all three profiles are plain strings with no pattern or length constraint,
     * unlike the effective date in CardEnquiry.
     */
    @Schema(description = "CSC Source: FareMedia.GATHolder.holderProfiles[x].holderProfileEndDate where \"x\" = 1..3/ "
            + "Specify the last day on which the first profile is still valid for the card"
            + "(YYYY-MM-DD(GST)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderProfileEndDate_1")
    private String holderProfileEndDate_1;

    @Schema(description = "CSC Source: FareMedia.GATHolder.holderProfiles[x].holderProfileEndDate where \"x\" = 1..3\\ "
            + "Specify the last day on which the second profile is still valid for the card.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderProfileEndDate_2")
    private String holderProfileEndDate_2;

    @Schema(description = "CSC Source: FareMedia.GATHolder.holderProfiles[x].holderProfileEndDate where \"x\" = 1..3\\ "
            + "Specify the last day on which the second profile is still valid for the card.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderProfileEndDate_3")
    private String holderProfileEndDate_3;

    /**
     * Each profile number is optional: null passes, and a value passes while it has at most two
     * integer digits, so 5 or 99 is accepted and 100 is rejected.
     */
    @Schema(description = "FareMedia.GATHolder.holderProfiles[x].holderProfileNumber where 'x' = 1..3/ "
            + "Holder's first profile ID. Please refer to Fare Media Electrical Data Layout section - EF Holder, for details", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderProfileNumber_1")
    @Digits(fraction = 0, integer = 2) //range 2: maximum 2 length
    private Integer holderProfileNumber_1;

    /**
     * Same constraint as the first slot; a slot may hold a number without an end date, or the
     * reverse.
     */
    @Schema(description = "CSC Source: FareMedia.GATHolder.holderProfiles[x].holderProfileNumber where 'x' = 1..3/ "
            + "Holder's second profile ID. Please refer to Fare Media Electrical Data Layout section - EF Holder, for details."
            , example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderProfileNumber_2")
    @Digits(fraction = 0, integer = 2) //range 2: maximum 2 length
    private Integer holderProfileNumber_2;

    /**
     * There is no fourth slot: profiles are fixed fields rather than a list, so another profile
     * would need a new field pair and its own accessors.
     */
    @Schema(description = "CSC Source: FareMedia.GATHolder.holderProfiles[x].holderProfileNumber where 'x' = 1..3/ "
            + "Holder's third profile ID. Please refer to Fare Media Electrical Data Layout section - EF Holder, for details."
            , example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardManagement.holderProfileNumber_3")
    @Digits(fraction = 0, integer = 2) //range 2: maximum 2 length
    private Integer holderProfileNumber_3;

    public String getHolderBirthDate() {
        return holderBirthDate;
    }

    public String getHolderCountryAlpha() {
        return holderCountryAlpha;
    }

    public String getHolderProfileEndDate_1() {
        return holderProfileEndDate_1;
    }

    public String getHolderProfileEndDate_2() {
        return holderProfileEndDate_2;
    }

    public String getHolderProfileEndDate_3() {
        return holderProfileEndDate_3;
    }

    public Integer getHolderProfileNumber_1() {
        return holderProfileNumber_1;
    }

    public Integer getHolderProfileNumber_2() {
        return holderProfileNumber_2;
    }

    public Integer getHolderProfileNumber_3() {
        return holderProfileNumber_3;
    }

    public void setHolderBirthDate(String holderBirthDate) {
        this.holderBirthDate = holderBirthDate;
    }

    public void setHolderCountryAlpha(String holderCountryAlpha) {
        this.holderCountryAlpha = holderCountryAlpha;
    }

    public void setHolderProfileEndDate_1(String holderProfileEndDate_1) {
        this.holderProfileEndDate_1 = holderProfileEndDate_1;
    }

    public void setHolderProfileEndDate_2(String holderProfileEndDate_2) {
        this.holderProfileEndDate_2 = holderProfileEndDate_2;
    }

    public void setHolderProfileEndDate_3(String holderProfileEndDate_3) {
        this.holderProfileEndDate_3 = holderProfileEndDate_3;
    }

    public void setHolderProfileNumber_1(Integer holderProfileNumber_1) {
        this.holderProfileNumber_1 = holderProfileNumber_1;
    }

    public void setHolderProfileNumber_2(Integer holderProfileNumber_2) {
        this.holderProfileNumber_2 = holderProfileNumber_2;
    }

    public void setHolderProfileNumber_3(Integer holderProfileNumber_3) {
        this.holderProfileNumber_3 = holderProfileNumber_3;
    }
}
