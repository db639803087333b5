/*
 * Shows a merchant's contact card in an editable form and sends the edited values back to the
 * server. onCreate copies the vcard from the launching intent into string fields, binds the form
 * views, then puts those strings into the inputs and wires the buttons. The string fields hold
 * only the starting values. Edits stay in the views, and Save builds a SetMerchantVcardRequest
 * from what the inputs hold at click time, then hands it to an asynchronous call.
 */
package com.jaltavo.ew.mpos.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.common.api.model.MerchantVcard;
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantVcardRequest;

import apicallback.DialogErrorHandler;

import apitask.MerchantVcardUpdateHandler;
import apitask.SetMerchantVcardCall;

public class MerchantInfoActivity extends BaseActivity {

    private EditText companyNameEdit;
    private EditText companyPhoneEdit;
    private EditText companyAddressEdit;
    private EditText companyCityEdit;
    private EditText contactFirstNameEdit;
    private EditText contactLastNameEdit;
    private EditText contactPhoneEdit;
    private EditText contactMailEdit;
    private EditText zipEdit;
    private RadioButton femaleRadio;
    private RadioButton maleRadio;

    /**
     * Starting values for the form, filled only by readMerchantVcard; they stay null when no vcard
     * extra was passed.
     */
    private String companyName;
    private String companyPhone;
    private String companyAddress;
    private String companyCity;
    private String contactFirstName;
    private String contactLastName;
    /**
     * Holds a gender code string rather than display text; populateViews maps it to the radio
     * buttons.
     */
    private String contactGender;
    private String contactPhone;
    private String contactMail;
    private String contactZip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readMerchantVcard and bindViews must both run before populateViews, which reads the
        // string fields and the bound view fields; in the other order the view fields would still
        // be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_info);
        readMerchantVcard();
        bindViews();
        populateViews();
    }

    private void readMerchantVcard() {
        // The extra key must match the one the launching screen uses; when the extra is missing
        // the vcard is null and every field keeps its null default.
        MerchantVcard vcard = getIntent().getParcelableExtra("com.jaltavo.ew.mpos.android.intent.extra.MERCHANT_VCARD");
        if(vcard != null) {
            this.companyName = vcard.getCompanyName();
            this.companyPhone = vcard.getCompanyPhone();
            this.companyAddress = vcard.getCompanyAddress();
            this.companyCity = vcard.getCompanyCity();
            this.contactFirstName = vcard.getContactFirstName();
            this.contactLastName = vcard.getContactLastName();
            this.contactGender = vcard.getContactGender();
            this.contactPhone = vcard.getContactPhone();
            this.contactMail = vcard.getContactMail();
            this.contactZip = vcard.getContactZip();
        }
    }

    private void bindViews() {
        companyNameEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextCompanyName);
        companyPhoneEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextCompanyPhone);
        companyAddressEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextCompanyAddress);
        companyCityEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextCompanyCity);
        contactFirstNameEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextContactFirstName);
        contactLastNameEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextContactLastName);
        contactPhoneEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextContactPhone);
        contactMailEdit = (EditText) this.findViewById(R.id.componentTextInputNormalTextContactMail);
        zipEdit = (EditText) this.findViewById(R.id.merchant_info_edit_zip);
        // Both radios are looked up inside the gender group, so the group view must exist in this
        // layout.
        View genderRadioGroup = this.findViewById(R.id.radioGroupContactGender);
        femaleRadio = (RadioButton) genderRadioGroup.findViewById(R.id.radioButtonFemale);
        maleRadio = (RadioButton) genderRadioGroup.findViewById(R.id.radioButtonMale);
    }

    private void populateViews() {
        TextView titleBarText = (TextView) this.findViewById(R.id.componentTitleBarText);
        titleBarText.setText(R.string.title_bar_text_merchant_info);

        Button cancelButton = (Button) this.findViewById(R.id.componentNormalCancelButton);
        cancelButton.setText(R.string.label_cancel);

        // The title-bar back button and Cancel both close the screen, and neither of them saves
        // the inputs.
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);
        ViewUtils.setFinishOnClick(this, R.id.componentNormalCancelButton, null);

        // Company Name
        companyNameEdit.setText(companyName);
        companyNameEdit.setHint(R.string.hint_input_company_name);

        // Company Phone
        companyPhoneEdit.setText(companyPhone);
        companyPhoneEdit.setHint(R.string.hint_input_company_phone);

        // Company Address
        companyAddressEdit.setText(companyAddress);
        companyAddressEdit.setHint(R.string.hint_input_company_address);

        // Zip
        zipEdit.setText(contactZip);
        zipEdit.setHint(R.string.hint_input_contact_zip);

        // Company City
        companyCityEdit.setText(companyCity);
        companyCityEdit.setHint(R.string.hint_input_company_city);

        // Contact First Name
        contactFirstNameEdit.setText(contactFirstName);
        contactFirstNameEdit.setHint(R.string.hint_input_contact_first_name);

        // Contact Last Name
        contactLastNameEdit.setText(contactLastName);
        contactLastNameEdit.setHint(R.string.hint_input_contact_last_name);

        // Contact Gender: "2" = female, "1" = male
        if("2".equals(contactGender)) {
            femaleRadio.setChecked(true);
        } else if("1".equals(contactGender)) {
            maleRadio.setChecked(true);
        }

        // Contact Phone
        contactPhoneEdit.setText(contactPhone);
        contactPhoneEdit.setHint(R.string.hint_input_contact_phone);

        // Contact Mail
        contactMailEdit.setText(contactMail);
        contactMailEdit.setHint(R.string.hint_input_contact_mail);

        // 保存按钮的事件响应逻辑
        Button saveButton = (Button) this.findViewById(R.id.componentNormalButtonSave);
        saveButton.setText(R.string.label_save);
        // The listener reads the inputs when it is clicked, so edits made after the screen opened
        // are what get saved.
        saveButton.setOnClickListener(v -> MerchantInfoActivity.this.saveMerchantInfo());

        // 修改密码功能按键
        Button changePasswordButton = (Button) this.findViewById(R.id.componentNormalButtonChangePassword);
        changePasswordButton.setText(R.string.label_change_password);
        changePasswordButton.setOnClickListener(v -> ChangeMerchantPasswordActivity.launch(MerchantInfoActivity.this));
    }

    private void saveMerchantInfo() {
        SetMerchantVcardRequest request = new SetMerchantVcardRequest();
        // Each text value is trimmed, so an input holding only spaces is sent as an empty string,
        // not null.
        request.setCompanyName(companyNameEdit.getText().toString().trim());
        request.setCompanyPhone(companyPhoneEdit.getText().toString().trim());
        request.setCompanyAddress(companyAddressEdit.getText().toString().trim());
        request.setCompanyCity(companyCityEdit.getText().toString().trim());
        request.setContactFirstName(contactFirstNameEdit.getText().toString().trim());
        request.setContactLastName(contactLastNameEdit.getText().toString().trim());
        // Male is sent whenever female is not checked: a card that opened with code "0" shows
        // neither radio, and saving it unchanged sends "1".
        request.setContactGender(femaleRadio.isChecked() ? "2" : "1");
        request.setContactPhone(contactPhoneEdit.getText().toString().trim());
        request.setContactMail(contactMailEdit.getText().toString().trim());
        request.setContactZip(zipEdit.getText().toString().trim());

        setMerchantVcardAsync(request);
    }

    private void setMerchantVcardAsync(SetMerchantVcardRequest request) {
        // A new call is built on every Save click, so repeated clicks send repeated requests. The
        // result goes to MerchantVcardUpdateHandler, which is given this activity, and errors go
        // to DialogErrorHandler.
        SetMerchantVcardCall call = new SetMerchantVcardCall(
                this,
                request,
                new MerchantVcardUpdateHandler(this),
                new DialogErrorHandler(true),
                true);
        call.execute();
    }

}
