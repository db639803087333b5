/*
 * Holds the data for one transaction request sent to an external terminal app.
 * TransAPIImpl.doTrans uses PACKAGE_NAME and CLASS_NAME to address the target activity and then
 * serializes the whole object to JSON with Gson. Every field, amounts and dates included, is a
 * String with no validation or formatting here. The fields are public and also have getters and
 * setters, so callers can fill them either way.
 */
package sg.com.elrira.ecr.opensdk;

import java.io.Serializable;

public class BaseRequest implements Serializable {
    /**
     * Used twice by TransAPIImpl: for the installed-package check, and as the package of the
     * explicit intent. Like CLASS_NAME, it is not transient, so it also goes into the JSON
     * payload.
     */
    public String PACKAGE_NAME;
    public String CLASS_NAME;
    /**
     * Gson uses the field names as JSON keys, so renaming any field here changes the keys the
     * receiving app reads.
     */
    public String command_identifier;
    public String transaction_type;
    /**
     * Kept as text, so the amount format is set by whoever fills the field, not by this class.
     */
    public String transaction_amount;
    public String additional_amount;
    public String invoice_number;
    public String ecr_unique_trace_number;
    public String external_device_invoice;
    public String approval_code;
    public String retrieval_reference_number;
    /**
     * Gson leaves null fields out of its output by default, so the payload contains only the
     * fields that were set.
     */
    public String tms_terminal_id;
    public String tms_app_name;
    public String tms_filename;
    public String coupons_vouchers;
    public String employee_id;
    public String custom_data_2;
    public String custom_data_3;
    /**
     * Unlike the other fields, this name is camelCase, and the JSON key is the same "transDate".
     */
    public String transDate;

    public String getPACKAGE_NAME() {
        return PACKAGE_NAME;
    }

    public void setPACKAGE_NAME(String PACKAGE_NAME) {
        this.PACKAGE_NAME = PACKAGE_NAME;
    }

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String CLASS_NAME) {
        this.CLASS_NAME = CLASS_NAME;
    }

    public String getCommand_identifier() {
        return command_identifier;
    }

    public void setCommand_identifier(String command_identifier) {
        this.command_identifier = command_identifier;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public void setTransaction_amount(String transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    public String getAdditional_amount() {
        return additional_amount;
    }

    public void setAdditional_amount(String additional_amount) {
        this.additional_amount = additional_amount;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getEcr_unique_trace_number() {
        return ecr_unique_trace_number;
    }

    public void setEcr_unique_trace_number(String ecr_unique_trace_number) {
        this.ecr_unique_trace_number = ecr_unique_trace_number;
    }

    public String getExternal_device_invoice() {
        return external_device_invoice;
    }

    public void setExternal_device_invoice(String external_device_invoice) {
        this.external_device_invoice = external_device_invoice;
    }

    public String getApproval_code() {
        return approval_code;
    }

    public void setApproval_code(String approval_code) {
        this.approval_code = approval_code;
    }

    public String getRetrieval_reference_number() {
        return retrieval_reference_number;
    }

    public void setRetrieval_reference_number(String retrieval_reference_number) {
        this.retrieval_reference_number = retrieval_reference_number;
    }

    public String getTms_terminal_id() {
        return tms_terminal_id;
    }

    public void setTms_terminal_id(String tms_terminal_id) {
        this.tms_terminal_id = tms_terminal_id;
    }

    public String getTms_app_name() {
        return tms_app_name;
    }

    public void setTms_app_name(String tms_app_name) {
        this.tms_app_name = tms_app_name;
    }

    public String getTms_filename() {
        return tms_filename;
    }

    public void setTms_filename(String tms_filename) {
        this.tms_filename = tms_filename;
    }

    public String getCoupons_vouchers() {
        return coupons_vouchers;
    }

    public void setCoupons_vouchers(String coupons_vouchers) {
        this.coupons_vouchers = coupons_vouchers;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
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

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }
}
