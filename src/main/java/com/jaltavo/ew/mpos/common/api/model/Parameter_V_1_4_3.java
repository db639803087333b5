/*
 * Extends Parameter with display text, a data type name and a permission level taken from a nested
 * enum that maps each level to a numeric code. Setters return this for chaining, and the
 * permission can be set either as an enum constant or by its name.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Parameter_V_1_4_3 extends Parameter {

    /**
     * Each constant carries an integer code read through getMposCode: H is 0, R is 1 and RW is 3.
     */
    public static enum parmPermissionsEnum {
        H(0),R(1),RW(3);
        parmPermissionsEnum(int mposCode){
            this.mposCode=mposCode;
        }
        private int mposCode;

        public int getMposCode() {
            return mposCode;
        }
    }
    @Schema(description = "parameter permissions (H:hide, R:read, RW:read and write)")
    private parmPermissionsEnum parameterPermissions;

    public Parameter_V_1_4_3 setParameterPermissions(parmPermissionsEnum parameterPermissions) {
        this.parameterPermissions = parameterPermissions;
        return this;
    }
    /**
     * Enum.valueOf matches the exact constant name, so "RW" yields RW with code 3, while "rw" or
     * an unknown name throws IllegalArgumentException and null throws NullPointerException.
     */
    public Parameter_V_1_4_3 setParameterPermissions(String permissions) {
        this.parameterPermissions = parmPermissionsEnum.valueOf(permissions);
        return this;
    }

    @Schema(description = "Text displayed on mpos")
    private String displayText;

    @Schema(description = "Parameter data type")
    private String parameterType;

    public String getDisplayText() {
        return displayText;
    }

    public parmPermissionsEnum getParameterPermissions() {
        return parameterPermissions;
    }

    public String getParameterType() {
        return parameterType;
    }

    public Parameter_V_1_4_3 setDisplayText(String displayText) {
        this.displayText = displayText;
        return this;
    }

    public Parameter_V_1_4_3 setParameterType(String parameterType) {
        this.parameterType = parameterType;
        return this;
    }

    @Override
    public String toString() {
        // Prints the permission under the label parmPermissionsEnum using the constant name, such
        // as RW, not its numeric code.
        return "{" + "\n" +
                "    name: " + super.getName() + "\n" +
                "    value: " + super.getValue() + "\n" +
                "    parameterType: " + getParameterType() + "\n" +
                "    parmPermissionsEnum: " + getParameterPermissions() + "\n" +
                "    displayText: " + getDisplayText() + "\n" +
                "}";
    }
}
