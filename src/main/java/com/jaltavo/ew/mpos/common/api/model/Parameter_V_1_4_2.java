/*
 * Extends Parameter with display text, an editable flag and a data type name; name and value come
 * from the parent and are printed together with these fields by toString.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Parameter_V_1_4_2 extends Parameter {

    @Schema(description = "Text displayed on mpos")
    private String displayText;

    /**
     * A primitive boolean, so an unset flag reads as false rather than null.
     */
    @Schema(description = "is can modify on Mpos")
    private boolean editable;

    @Schema(description = "Parameter data type")
    private String parameterType;

    public String getDisplayText() {
        return displayText;
    }

    public boolean getEditable() {
        return editable;
    }

    public String getParameterType() {
        return parameterType;
    }

    /**
     * Setters return this so a parameter can be configured in one chained expression.
     */
    public Parameter_V_1_4_2 setDisplayText(String displayText) {
        this.displayText = displayText;
        return this;
    }

    public Parameter_V_1_4_2 setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public Parameter_V_1_4_2 setParameterType(String parameterType) {
        this.parameterType = parameterType;
        return this;
    }

    @Override
    public String toString() {
        // Builds a multi-line, brace-wrapped block; null strings print as the word null.
        return "{" + "\n" +
                "    name: " + super.getName() + "\n" +
                "    value: " + super.getValue() + "\n" +
                "    parameterType: " + getParameterType() + "\n" +
                "    editable: " + getEditable() + "\n" +
                "    displayText: " + getDisplayText() + "\n" +
                "}";
    }
}
