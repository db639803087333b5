/*
 * Adds a PIN code serial number filter to TransactionRequest; setSerial returns this, so calls can
 * chain, as in new TransactionRequest_V_1_4_2().setSerial("9000316455").
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

public class TransactionRequest_V_1_4_2 extends TransactionRequest{
    @Schema(description = "PIN Code Serial No",
            example = "9000316455")
    private String    serial;
    public String getSerial() {
        return serial;
    }
    public TransactionRequest_V_1_4_2 setSerial(final String serial) {
        this.serial = serial;
        return this;
    }
}
