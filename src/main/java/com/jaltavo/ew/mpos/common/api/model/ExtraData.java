/*
 * Holds one name and value pair for display, set either through the two-argument constructor or
 * through the setters after the no-argument one.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class ExtraData {

    @Schema(description = "Filed display message",example = "example")
    private String extraDataName;

    @Schema(description = "Filed display value",example = "value")
    private String extraDataValue;

    public ExtraData(String extraDataName, String extraDataValue) {
        this.extraDataName = extraDataName;
        this.extraDataValue = extraDataValue;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public ExtraData() {
    }

    public String getExtraDataName() {
        return extraDataName;
    }

    public String getExtraDataValue() {
        return extraDataValue;
    }

    public void setExtraDataName(String extraDataName) {
        this.extraDataName = extraDataName;
    }

    public void setExtraDataValue(String extraDataValue) {
        this.extraDataValue = extraDataValue;
    }
}
