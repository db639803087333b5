package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * A named configuration value as the server sends it (JSON keys "name" and "value"). The
 * versioned subclasses add display and permission data.
 */
public class Parameter {

    @Schema(description = "parameter name")
    private String name;

    @Schema(description = "parameter value")
    private String value;

    public Parameter() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "{" + "\n" +
                "    name: " + name + "\n" +
                "    value: " + value + "\n" +
                "}";
    }
}
