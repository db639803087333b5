/*
 * Holds a PIN's position index and serial number; PinCode builds on it and reaches these private
 * fields only through the getters.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class PinCodePart {

    /**
     * Boxed Integer, so an unset index is null and prints as null in toString.
     */
    @Schema(description = "Index of item", example = "1")
    private Integer index;

    @Schema(description = "Serial number of the PIN", example = "9001907387")
    private String serial;

    public Integer getIndex() {
        return index;
    }

    public String getSerial() {
        return serial;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }


    @Override
    public String toString() {
        return "{" + "\n" +
                "    index: " + index + "\n" +
                "    serial: " + serial + "\n" +
                "}";
    }
}
