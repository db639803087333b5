package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

/**
 * Answer of POST /topup/resend: the ticket of the resent pin code, Base64-encoded, for print or
 * screen delivery.
 */
public class ResendPinCodeResponse extends ApiResponse {
    private String ticket;

    public ResendPinCodeResponse() {
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "{\n    error: " + getError() + "\n    ticket: " + ticket + "\n}";
    }
}
