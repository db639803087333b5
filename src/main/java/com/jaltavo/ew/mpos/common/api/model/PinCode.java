/*
 * Extends a PIN's index and serial with its expiry date, two PIN code strings and a ticket string,
 * all stored as given without parsing or checks. toString reads the parent's index and serial
 * through their getters, because those fields are private to PinCodePart, and then appends this
 * class's four fields, so it replaces the parent's output rather than adding to it.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class PinCode extends PinCodePart {

    /**
     * Expiry is text in day/month/year order, such as 23/11/2024; it is never parsed here, and
     * string order does not follow date order, since 01/12/2024 sorts before 23/11/2024 as text
     * though it is later.
     */
    @Schema(description = "Date of Expiry", example = "23/11/2024", format = "DD/MM/YYYY")
    private String expiryDate;

    /**
     * The class does no encryption or decryption; it only holds whatever string the caller sets.
     */
    @Schema(description = "Pincode 1. In download order, it is encrypted and its encrypted key will be changed in every response.", example = "nbfInIsNPBU6HVoyZEYn")
    private String pinCode1;

    /**
     * Hidden from the generated schema, but still a normal property with getter and setter, so it
     * is stored and printed like pinCode1.
     */
    @Schema(description = "Pincdoe 2. In download order, it is encrypted and its encrypted key will be changed in every response.", example = " ", hidden = true)
    private String pinCode2;

    /**
     * The ticket is an opaque string; nothing here decodes or validates it.
     */
    @Schema(description = "ticket", example = "QEZTTjsgICAKQENUUjtARk5OOzAwMDAwMDAwMTExCkBDVFI7QEZOTjtPZ2xvYmEgdGVzdApARk5OOyAgIApAQ1RSO0BMR086MDY4OwpARlNZO0BDVFI7Q3VzdG9tZXIgVm91Y2hlciAgICAgICAgICAgICDYqNi32KfZgtipINin2YTZhdi02KrYsdmDCi0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tCkBGTlk7QENUUjtBbW91bnQgICAgMjAgU0FSICAgICDYp9mE2YXYqNmE2LoKLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0KQEZTTjtAQ1RSO2VWb3VjaGVyIE5vLiAgICAgICAgICAgICAgINix2YLZhSDYqNi32KfZgtipINin2YTYtNit2YYKQEZOWTtAQ1RSO25iZkluIElzTlAgQlU2SFYgb3laRVluCkBGTlk7ICAtLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLQpARk5OO0BDVFI7RGF0ZSAgICAgMDIvMDIvMjAyMyAgINin2YTYqtin2LHZitiuCkBGTk47QENUUjtUaW1lICAgICAgIDEyOjM4OjQwICAgICAg2KfZhNiq2YjZgtmK2KoKQEZTWTtAQ1RSO1Rlcm1pbmFsIE5vLiAgICA3MDkxNjg5MiAgICAgICDYsdmC2YUg2KfZhNis2YfYp9iyCkBGTlk7ICAtLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLQpAQ1RSO0BGTk47U2VyaWFsIE5vLiA5MDAwMzE2NDU1ICAg2KrYs9mE2LPZhApAQ1RSO0BGTk47VmFsaWRpdHkgICAyMy8xMS8yMDI0INin2YTYtdmE2KfYrdmK2KkKQEZOWTsgIC0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tCkBGU047QENUUjtSZWNoYXJnZSBJbnN0cnVjdGlvbnMgICAgICAgINiq2LnZhNmK2YXYp9iqINin2YTYtNit2YYKCkBGU047QENUUjsqMTQwMCog2LHZgtmFINin2YTYqNi32KfZgtmHICMg2KvZhSDYp9iq2LXZhApARlNOO0BDVFI7KjE0MDAqIGVWb3VjaGVyIE5vLiMgdGhlbiBEaWFsCkBGU047QENUUjtDaGVjayBCYWxhbmNlICAgICAgICAgICAgICAgINmE2YXYudix2YHYqSDYp9mE2LHYtdmK2K8KQEZTTjtAQ1RSO9ir2YUg2KfYqti12YQgIzE0MTEqCkBGU047QENUUjsqMTQxMSMgdGhlbiBEaWFsCkBGU047QENUUjvYp9mE2LPYudixINin2YTZhdiw2YPZiNixINmK2LTZhdmEINi22LHZitio2Ycg2KfZhNmC2YrZhdipINin2YTZhdi22KfZgdipCkBGU047QENUUjtQcmljZSAgc3RhdGVkICBpcyAgaW5jbHVzaXZlICBvZiBWQVQKQEZOWTsgIC0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tCkBGTlk7QENUUjt3d3cubW9iaWx5LmNvbS5zYQpARlNOO0BDVFI7VGhlIGZ1dHVyZSAmIGJleW9uZCB3aXRoIE1vYmlseQpARk5ZO0BDVFI7UG93ZXJlZCBCeSBPZ2xvYmEuY29tCgoKQENPREUxMjhMOzAyMDAzMDAzOTMwMjAKCgoKCkBDT0RFMTI4OzAyMDAzMDAzOTMwMjAKCgpATEZUO0BGTk47IAo")
    private String ticket;

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getPinCode1() {
        return pinCode1;
    }

    public String getPinCode2() {
        return pinCode2;
    }

    public String getTicket() {
        return ticket;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPinCode1(String pinCode1) {
        this.pinCode1 = pinCode1;
    }

    public void setPinCode2(String pinCode2) {
        this.pinCode2 = pinCode2;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // Every field is printed directly, so null values appear as the word null; the order is
        // index, serial, both PIN codes, expiry and ticket.
        return "{" + "\n" +
                "    index: " + getIndex() + "\n" +
                "    serial: " + getSerial() + "\n" +
                "    pinCode1: " + pinCode1 + "\n" +
                "    pinCode2: " + pinCode2 + "\n" +
                "    expiryDate: " + expiryDate + "\n" +
                "    ticket: " + ticket + "\n" +
                "}";
    }
}
