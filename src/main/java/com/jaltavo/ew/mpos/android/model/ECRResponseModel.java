/*
 * Holds one electronic cash register (ECR) transaction response, with each JSON key mapped to a
 * field by Gson's @SerializedName, and formats it as text in two ways. toString hands off to
 * ecrResponseStr, which builds a labelled listing with one "Label: value" line per field that has
 * a value. printEcrResposne builds a receipt layout without labels and adds text from
 * getVerifyText, disClaimerMsg1, disClaimerMsg2 and receiptType. Those four helpers read single
 * characters of additional_printing_flag, and only when the flag is exactly nine characters long.
 * All fields are package-private Strings with plain getters and setters.
 */
package com.jaltavo.ew.mpos.android.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Amounts, dates and codes are all kept as the Strings received, so both formatting methods print
 * them unchanged and never parse or round them.
 */
public class ECRResponseModel implements Serializable {

    @SerializedName("transaction_type")
    String transactionType;

    /**
     * The JSON key "version" fills applicationVersion, so a rename on either side breaks the
     * mapping without any error.
     */
    @SerializedName("version")
    String applicationVersion;

    @SerializedName("transaction_amount")
    String transaction_amount;

    /**
     * The JSON key "additional_amount" lands in naqdAmount, and ecrResponseStr prints it under the
     * label "Additional Amount".
     */
    @SerializedName("additional_amount")
    String naqdAmount;

    @SerializedName("response_code")
    String response_code;

    @SerializedName("card_number")
    String card_number;

    @SerializedName("card_type")
    String card_type;

    @SerializedName("date_time")
    String date_time;

    @SerializedName("expiry_date")
    String expiry_date;

    /**
     * The JSON key "card_data" is stored in track2Data.
     */
    @SerializedName("card_data")
    String track2Data;

    @SerializedName("entry_mode")
    String entry_mode;

    @SerializedName("retrieval_reference_number")
    String retrieval_reference_number;

    @SerializedName("approval_code")
    String approval_code;

    @SerializedName("terminal_id")
    String terminal_id;

    @SerializedName("merchant_id")
    String merchant_id;

    @SerializedName("card_label")
    String card_label;

    @SerializedName("command_identifier")
    String command_identifier;

    @SerializedName("custom_data_2")
    String custom_data_2;

    @SerializedName("custom_data_3")
    String custom_data_3;

    /**
     * When this flag is exactly nine characters, index 0 chooses the verification line, index 1
     * adds a signature block, indexes 2 and 3 switch the two disclaimer lines on, and index 8
     * chooses the copy label. Any other length makes all of those outputs empty.
     */
    @SerializedName("additional_printing_flag")
    String additional_printing_flag;

    @SerializedName("external_device_invoice")
    String externalDeviceInvoice;

    @SerializedName("card_holder_name")
    String cardHolderName;

    @SerializedName("employee_id")
    String employeeId;

    @SerializedName("emv_data")
    String emv_data;

    @SerializedName("verify_message_text")
    String verifyMessageText;

    @SerializedName("invoice_number")
    String invoiceNumber;

    @SerializedName("ecr_unique_trace_number")
    String ecrUniqueTraceNumber;

    /**
     * Unlike the other keys, this one is camelCase, so the incoming JSON must use exactly
     * "responseDetailsText" for the field to be filled.
     */
    @SerializedName("responseDetailsText")
    String responseDetailsText;

    public String getVerifyMessageText() {
        return verifyMessageText;
    }

    public void setVerifyMessageText(String verifyMessageText) {
        this.verifyMessageText = verifyMessageText;
    }

    public String getEmv_data() {
        return emv_data;
    }

    public void setEmv_data(String emv_data) {
        this.emv_data = emv_data;
    }

    public String getExternalDeviceInvoice() {
        return externalDeviceInvoice;
    }

    public void setExternalDeviceInvoice(String externalDeviceInvoice) {
        this.externalDeviceInvoice = externalDeviceInvoice;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getAdditional_printing_flag() {
        return additional_printing_flag;
    }

    public void setAdditional_printing_flag(String additional_printing_flag) {
        this.additional_printing_flag = additional_printing_flag;
    }


    public String getCard_label() {
        return card_label;
    }

    public void setCard_label(String card_label) {
        this.card_label = card_label;
    }

    public String getCommand_identifier() {
        return command_identifier;
    }

    public void setCommand_identifier(String command_identifier) {
        this.command_identifier = command_identifier;
    }

    public String getCustom_data_2() {
        return custom_data_2;
    }

    public void setCustom_data_2(String custom_data_2) {
        this.custom_data_2 = custom_data_2;
    }

    public String getCustom_data_3() {
        return custom_data_3;
    }

    public void setCustom_data_3(String custom_data_3) {
        this.custom_data_3 = custom_data_3;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getApproval_code() {
        return approval_code;
    }

    public void setApproval_code(String approval_code) {
        this.approval_code = approval_code;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setNaqdAmount(String naqdAmount) {
        this.naqdAmount = naqdAmount;
    }

    /**
     * The result is the labelled listing from ecrResponseStr. It is never null and always holds at
     * least the fixed track-2 label line, even when every field is empty.
     */
    @Override
    public String toString() {
        return ecrResponseStr(this);
    }


    /**
     * Reads the model passed in, not this, so any instance can format another. The order of lines
     * is fixed. TextUtils.isEmpty treats null and "" alike, so both cause a field to be skipped.
     * Example: with card_number "1234", transaction_amount "10.00" and everything else empty, the
     * result is "Card Number: 1234\nTransaction Amount: 10.00\nTtrack2 Equivalent Data: \n".
     */
    public String ecrResponseStr(ECRResponseModel ecrResponseModel) {
        StringBuilder mSbEcrResponse = new StringBuilder();
        if (!TextUtils.isEmpty(ecrResponseModel.getCard_number())) {
            mSbEcrResponse.append("Card Number: " + ecrResponseModel.getCard_number());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getTransaction_amount())) {
            mSbEcrResponse.append("Transaction Amount: " + ecrResponseModel.getTransaction_amount());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getNaqdAmount())) {
            mSbEcrResponse.append("Additional Amount: " + ecrResponseModel.getNaqdAmount());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getDate_time())) {
            mSbEcrResponse.append("Date/Time of Transaction: " + ecrResponseModel.getDate_time());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getApplicationVersion())) {
            mSbEcrResponse.append("Application Version: " + ecrResponseModel.getApplicationVersion());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getExpiry_date())) {
            mSbEcrResponse.append("Expiry Date: " + ecrResponseModel.getExpiry_date());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getEntry_mode())) {
            mSbEcrResponse.append("Entry Mode: " + ecrResponseModel.getEntry_mode());
            mSbEcrResponse.append("\n");
        }

        // This label line is appended every time, with no field value after it.
        mSbEcrResponse.append("Ttrack2 Equivalent Data: ");
        mSbEcrResponse.append("\n");

        if (!TextUtils.isEmpty(ecrResponseModel.getRetrieval_reference_number())) {
            mSbEcrResponse.append("Retrieval reference Number: " + ecrResponseModel.getRetrieval_reference_number());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getApproval_code())) {
            mSbEcrResponse.append("Approval Code: " + ecrResponseModel.getApproval_code());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getResponse_code())) {
            mSbEcrResponse.append("Response Code: " + ecrResponseModel.getResponse_code());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getTerminal_id())) {
            mSbEcrResponse.append("Terminal ID: " + ecrResponseModel.getTerminal_id());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getMerchant_id())) {
            mSbEcrResponse.append("Merchant ID: " + ecrResponseModel.getMerchant_id());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getEmv_data())) {
            mSbEcrResponse.append("EMV Data: " + ecrResponseModel.getEmv_data());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCard_label())) {
            mSbEcrResponse.append("Card Label: " + ecrResponseModel.getCard_label());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCard_type())) {
            mSbEcrResponse.append("Card type: " + ecrResponseModel.getCard_type());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCommand_identifier())) {
            mSbEcrResponse.append("Command identifier: " + ecrResponseModel.getCommand_identifier());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCustom_data_2())) {
            mSbEcrResponse.append("Custom Data 2: " + ecrResponseModel.getCustom_data_2());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCustom_data_3())) {
            mSbEcrResponse.append("Custom Data 3: " + ecrResponseModel.getCustom_data_3());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getAdditional_printing_flag())) {
            mSbEcrResponse.append("Additional Printing Flag: " + ecrResponseModel.getAdditional_printing_flag());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getExternalDeviceInvoice())) {
            mSbEcrResponse.append("TPS Invoice/Additional Info: " + ecrResponseModel.getExternalDeviceInvoice());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCardHolderName())) {
            mSbEcrResponse.append("Card Holder's Name: " + ecrResponseModel.getCardHolderName());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getEmployeeId())) {
            mSbEcrResponse.append("Employee ID: " + ecrResponseModel.getEmployeeId());
            mSbEcrResponse.append("\n");
        }

        return mSbEcrResponse.toString();
    }


    /**
     * Builds the receipt in this order: date line, then card type with merchant and terminal IDs,
     * then the first custom_data_3 part, invoice, version and reference number. After that come
     * the transaction type, card number with expiry, the amount heading, the indented amount, the
     * response code, the verification text, the approval code, the second custom_data_3 part, and
     * finally the flag-driven footer lines. Empty fields are skipped, which moves later text up
     * rather than leaving blank slots.
     */
    public String printEcrResposne(ECRResponseModel ecrResponseModel) {
        StringBuilder mSbEcrResponse = new StringBuilder();

        if (!TextUtils.isEmpty(ecrResponseModel.getDate_time())) {
            mSbEcrResponse.append(ecrResponseModel.getDate_time());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCard_type())) {
            mSbEcrResponse.append(ecrResponseModel.getCard_type());
            mSbEcrResponse.append(" ");
        }

        // Merchant and terminal IDs are null-checked rather than emptiness-checked, and the
        // newline is appended every time. This line therefore always appears, and is just " \n"
        // when both IDs are missing and no card type was printed.
        mSbEcrResponse.append(ecrResponseModel.getMerchant_id() != null ? ecrResponseModel.getMerchant_id() : "");
        mSbEcrResponse.append(" ");
        mSbEcrResponse.append(ecrResponseModel.getTerminal_id() != null ? ecrResponseModel.getTerminal_id() : "");
        mSbEcrResponse.append("\n");

        // Splitting with limit -1 keeps trailing empty parts, and the contains(";") check
        // guarantees at least two elements. That keeps index 0 here and index 1 at the second
        // split in range. Example: "AB;" gives ["AB", ""], so "AB " is printed here and " " later,
        // whereas the default split would drop the empty part and index 1 would throw.
        if (!TextUtils.isEmpty(ecrResponseModel.getCustom_data_3()) && ecrResponseModel.getCustom_data_3().contains(";")) {
            String arr_good_customData3[] = ecrResponseModel.getCustom_data_3().split(";", -1);
            mSbEcrResponse.append(arr_good_customData3[0]);
            mSbEcrResponse.append(" ");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getExternalDeviceInvoice())) {
            mSbEcrResponse.append(ecrResponseModel.getExternalDeviceInvoice());
            mSbEcrResponse.append(" ");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getApplicationVersion())) {
            mSbEcrResponse.append(ecrResponseModel.getApplicationVersion());
            mSbEcrResponse.append(" ");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getRetrieval_reference_number())) {
            mSbEcrResponse.append(ecrResponseModel.getRetrieval_reference_number());
            mSbEcrResponse.append("\n");
        }

        // Transaction type is printed twice: once alone here and once below with " Amount" added.
        // For example, "PURCHASE" gives "PURCHASE\n" and later "PURCHASE Amount\n".
        if (!TextUtils.isEmpty(ecrResponseModel.getTransactionType())) {
            mSbEcrResponse.append(ecrResponseModel.getTransactionType());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCard_number())) {
            mSbEcrResponse.append(ecrResponseModel.getCard_number());
            mSbEcrResponse.append("       ");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getExpiry_date())) {
            mSbEcrResponse.append(ecrResponseModel.getExpiry_date());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getTransactionType())) {
            mSbEcrResponse.append(ecrResponseModel.getTransactionType() + " Amount");
            mSbEcrResponse.append("\n");
        }

        // The amount is indented by fixed spaces and prefixed with "SAR ". The string is used as
        // received, with no decimal formatting.
        if (!TextUtils.isEmpty(ecrResponseModel.getTransaction_amount())) {
            mSbEcrResponse.append("              ");
            mSbEcrResponse.append("SAR " + ecrResponseModel.getTransaction_amount());
            mSbEcrResponse.append("\n");
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getResponse_code())) {
            mSbEcrResponse.append("      ");
            mSbEcrResponse.append(ecrResponseModel.getResponse_code());
            mSbEcrResponse.append("      ");
            mSbEcrResponse.append("\n");
        }

        // getVerifyText returns "" unless the flag has nine characters, so for any other flag
        // nothing is inserted here.
        mSbEcrResponse.append(getVerifyText(ecrResponseModel));

        if (!TextUtils.isEmpty(ecrResponseModel.getApproval_code())) {
            // No newline follows the approval code, so the second custom_data_3 part, or the first
            // footer line, continues on the same line.
            mSbEcrResponse.append("Approved Code      " + ecrResponseModel.getApproval_code());
        }

        if (!TextUtils.isEmpty(ecrResponseModel.getCustom_data_3()) && ecrResponseModel.getCustom_data_3().contains(";")) {
            String arr_good_customData3[] = ecrResponseModel.getCustom_data_3().split(";", -1);
            // Safe to index because the same contains(";") check as above guarantees two elements.
            // Example: "X;Y" puts "Y " right after the approval code.
            mSbEcrResponse.append(arr_good_customData3[1]);
            mSbEcrResponse.append(" ");

        }

        // Each helper gets the raw flag and does its own length-9 check, so any or all of them may
        // add nothing.
        mSbEcrResponse.append(disClaimerMsg1(ecrResponseModel.getAdditional_printing_flag()));
        mSbEcrResponse.append(disClaimerMsg2(ecrResponseModel.getAdditional_printing_flag()));
        mSbEcrResponse.append(receiptType(ecrResponseModel.getAdditional_printing_flag()));

        return mSbEcrResponse.toString();
    }

    /**
     * Character 0 picks at most one line: '0' to '5' give fixed texts, '6' gives verifyMessageText
     * (null becomes ""), and any other character adds nothing. Character 1 then adds a customer
     * signature block with the debit line for '1', or a retailer signature block with the credit
     * line for '2'. Both switches can fire. Example: a nine-character flag starting "21" yields
     * "CARDHOLDER PIN ENTERED\n" followed by the customer signature block ending "DEBIT MY ACCOUNT
     * FOR THE AMOUNT\n".
     */
    public String getVerifyText(ECRResponseModel ecrResponseModel) {
        StringBuilder mSbEcrResponse = new StringBuilder();
        String addPrintFlag = ecrResponseModel.getAdditional_printing_flag();
        // Checking the length first keeps charAt(0) and charAt(1) in range, and ties this method
        // to the same nine-character rule as the footer helpers.
        if (!TextUtils.isEmpty(addPrintFlag) && addPrintFlag.length() == 9) {

            // extracted 1st byte
            char c = addPrintFlag.charAt(0);

            // extracted 2nd byte
            char c1 = addPrintFlag.charAt(1);

            switch (c) {
                case '0':
                    mSbEcrResponse.append("NO VERIFICATION REQUIRED" + "\n");
                    break;
                case '1':
                    mSbEcrResponse.append("CUSTOMER SIGN BELOW" + "\n" + "X_________________________" + "\n");
                    break;
                case '2':
                    mSbEcrResponse.append("CARDHOLDER PIN ENTERED" + "\n");
                    break;
                case '3':
                    mSbEcrResponse.append("DEVICE OWNER IDENTITY VERIFIED" + "\n");
                    break;
                case '4':
                    mSbEcrResponse.append("DEVICE OWNER" + "\n");
                    break;
                case '5':
                    mSbEcrResponse.append("CANCELLATION" + "\n");
                    break;
                case '6':
                    // Unlike the other cases, no newline is added, so the message text must carry
                    // its own if the next block is to start on a new line.
                    mSbEcrResponse.append(ecrResponseModel.getVerifyMessageText() != null ? ecrResponseModel.getVerifyMessageText() : "");
                    break;
            }

            switch (c1) {
                case '1':
                    mSbEcrResponse.append("CUSTOMER SIGN BELOW" + "\n" + "X_________________________" + "\n" + "DEBIT MY ACCOUNT FOR THE AMOUNT" + "\n");
                    break;
                case '2':
                    mSbEcrResponse.append("RETAILER SIGN BELOW " + "\n" + "X_________________________" + "\n" + "CREDIT CUSTOMER ACCOUNT FOR THE AMOUNT" + "\n");
                    break;
                default:
                    break;
            }

        }

        return mSbEcrResponse.toString();
    }

    /**
     * Returns the thank-you line only when the flag has exactly nine characters and index 2 is
     * '1'; otherwise it returns "". Example: "001000000" gives the line, and "000000000" gives "".
     */
    public String disClaimerMsg1(String addPrintFlag) {
        if (!TextUtils.isEmpty(addPrintFlag) && addPrintFlag.length() == 9) {
            //Extracting byte from the status flag
            // extract 3rd character
            if (addPrintFlag.charAt(2) == '1')
                return "THANK YOU FOR USING mada\n";
        }
        return "";
    }

    /**
     * Same rule as disClaimerMsg1 but on index 3. Example: "000100000" returns "PLEASE RETAIN YOUR
     * RECEIPT\n".
     */
    public String disClaimerMsg2(String addPrintFlag) {
        if (!TextUtils.isEmpty(addPrintFlag) && addPrintFlag.length() == 9) {
            //Extracting the 4th byte from the status flag for disclaimer
            if (addPrintFlag.charAt(3) == '1')
                return "PLEASE RETAIN YOUR RECEIPT\n";
        }
        return "";
    }

    /**
     * Index 8 is the last character of a nine-character flag. '0', '1' and '2' select the
     * retailer, customer and duplicate labels, and any other character, or any other length,
     * yields "". Example: "000000002" returns "* *DUPLICATE COPY* *\n".
     */
    public String receiptType(String addPrintFlag) {
        if (!TextUtils.isEmpty(addPrintFlag) && addPrintFlag.length() == 9) {
            //Extracting the 9th byte for merchant/customer/duplicate copy(Retailer copy ,Customer, copy, Duplicate copy)
            switch (addPrintFlag.charAt(8)) {
                case '0':
                    return "* *RETAILER COPY* *\n";
                case '1':
                    return "* *CUSTOMER COPY* *\n";
                case '2':
                    return "* *DUPLICATE COPY* *\n";
                default:
                    return "";
            }
        }
        return "";
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public void setTransaction_amount(String transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    public String getNaqdAmount() {
        return naqdAmount;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public String getEntry_mode() {
        return entry_mode;
    }

    public void setEntry_mode(String entry_mode) {
        this.entry_mode = entry_mode;
    }

    public String getRetrieval_reference_number() {
        return retrieval_reference_number;
    }

    public void setRetrieval_reference_number(String retrieval_reference_number) {
        this.retrieval_reference_number = retrieval_reference_number;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getEcrUniqueTraceNumber() {
        return ecrUniqueTraceNumber;
    }

    public void setEcrUniqueTraceNumber(String ecrUniqueTraceNumber) {
        this.ecrUniqueTraceNumber = ecrUniqueTraceNumber;
    }

    public String getResponseDetailsText() {
        return responseDetailsText;
    }

    public void setResponseDetailsText(String responseDetailsText) {
        this.responseDetailsText = responseDetailsText;
    }

}
