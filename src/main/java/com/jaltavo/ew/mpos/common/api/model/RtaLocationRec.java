/*
 * Holds one location record: business entity and location IDs, effective and expiry dates, an
 * abbreviation, names in Arabic and English, a sub-zone and a zones value. Fields are read and
 * written only through hand-written accessors, with no validation, defaults or derived values. The
 * @Schema annotations only attach example keys from the rtaParametersResponse group for API
 * documentation and do not affect behaviour.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * equals and hashCode are not overridden, so two records with identical fields are still unequal
 * objects, which matters if records are put in sets or used as map keys.
 */
public class RtaLocationRec {
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.businessEntityID")
    private Integer businessEntityID;

    
    /**
     * Both dates are kept as plain Strings; nothing here parses them or checks that the effective
     * date comes before the expiry date.
     */
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.effectiveDate")
    private String effectiveDate;
    
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.expiryDate")
    private String expiryDate;
    
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.locationAbbreviation")
    private String locationAbbreviation;
    
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.locationID")
    private Integer locationID;
    
    /**
     * The Arabic and English names are independent fields, and neither is required or filled in
     * from the other.
     */
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.locationNameArabic")
    private String locationNameArabic;
    
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.locationNameEnglish")
    private String locationNameEnglish;
    
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.subZoneID")
    private Integer subZoneID;
    
    @Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.zoneIDs")
    private Integer zoneIDs;

    
    /**
     * Each getter returns the field as stored, so a field that was never set comes back as null.
     */
    public Integer getBusinessEntityID() {
		return businessEntityID;
	}
    

    public String getEffectiveDate() {
		return effectiveDate;
	}

    public String getExpiryDate() {
		return expiryDate;
	}

    public String getLocationAbbreviation() {
		return locationAbbreviation;
	}

    public Integer getLocationID() {
		return locationID;
	}

    public String getLocationNameArabic() {
		return locationNameArabic;
	}

    public String getLocationNameEnglish() {
		return locationNameEnglish;
	}

    public Integer getSubZoneID() {
		return subZoneID;
	}

    public Integer getZoneIDs() {
		return zoneIDs;
	}

    public void setBussinessEntityID(Integer businessEntityID) {
		this.businessEntityID = businessEntityID;
	}

    public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

    public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

    public void setLocationAbbreviation(String locationAbbreviation) {
		this.locationAbbreviation = locationAbbreviation;
	}

    public void setLocationID(Integer locationID) {
		this.locationID = locationID;
	}

    public void setLocationNameArabic(String locationNameArabic) {
		this.locationNameArabic = locationNameArabic;
	}

    public void setLocationNameEnglish(String locationNameEnglish) {
		this.locationNameEnglish = locationNameEnglish;
	}

    public void setSubZoneID(Integer subZoneID) {
		this.subZoneID = subZoneID;
	}

    public void setZoneIDs(Integer zoneIDs) {
		this.zoneIDs = zoneIDs;
	}

	
    
}
