/*
 * Wraps a merchant's vCard contact data (company name, phone, address and city, and a contact
 * person's name, gender, phone and mail) and renders it under the error block as labelled text
 * lines.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.MerchantVcard;

import io.swagger.v3.oas.annotations.media.Schema;

public class GetMerchantVcardResponse extends ApiResponse {
    /**
     * Null until set. toString checks for that before reading any field.
     */
    @Schema(description = "Merchant Vcard")
    private MerchantVcard merchantVcard;

    public MerchantVcard getMerchantVcard() {
        return merchantVcard;
    }

    public void setMerchantVcard(MerchantVcard merchantVcard) {
        this.merchantVcard = merchantVcard;
    }

    @Override
    public String toString() {
        // The ternary keeps toString from dereferencing a null merchantVcard. In that branch each
        // label gets the literal text null from string concatenation. Otherwise each line calls
        // the matching MerchantVcard getter. Adding a field to the dump means editing both
        // branches so the two layouts stay comparable.
        return merchantVcard == null ?
                "{" + "\n" +
                "    error: {" + "\n" + getError() + "\n" +
                "    }" + "\n" +
                "    companyName: " + null + "\n" +
                "    companyPhone: " + null + "\n" +
                "    companyAddress: " + null + "\n" +
                "    companyCity: " + null + "\n" +
                "    contactFirstName: " + null + "\n" +
                "    contactLastName: " + null + "\n" +
                "    contactGender: " + null + "\n" +
                "    contactPhone: " + null + "\n" +
                "    contactMail: " + null + "\n" +
                "}" :
                "{" + "\n" +
                "    error: {" + "\n" + getError() + "\n" +
                "    }" + "\n" +
                "    companyName: " + merchantVcard.getCompanyName() + "\n" +
                "    companyPhone: " + merchantVcard.getCompanyPhone() + "\n" +
                "    companyAddress: " + merchantVcard.getCompanyAddress() + "\n" +
                "    companyCity: " + merchantVcard.getCompanyCity() + "\n" +
                "    contactFirstName: " + merchantVcard.getContactFirstName() + "\n" +
                "    contactLastName: " + merchantVcard.getContactLastName() + "\n" +
                "    contactGender: " + merchantVcard.getContactGender() + "\n" +
                "    contactPhone: " + merchantVcard.getContactPhone() + "\n" +
                "    contactMail: " + merchantVcard.getContactMail() + "\n" +
                "    contactZip: " + merchantVcard.getContactZip() + "\n" +
                "}";
    }
}
