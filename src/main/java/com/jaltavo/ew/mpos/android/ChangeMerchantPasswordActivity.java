/*
 * Lets the merchant change the password by entering the old one, a new one and a confirmation,
 * then sends a set-merchant-password request tagged with this device's id. validateInputs stores
 * the trimmed old and new passwords in fields that sendChangePasswordRequest then reads, so the
 * two must run in that order. The new password is also handed to MerchantPasswordHandler. launch
 * is how other screens open this one.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantPwdRequest;

import apicallback.DialogErrorHandler;
import apitask.MerchantPasswordHandler;
import apitask.SetMerchantPasswordCall;

public class ChangeMerchantPasswordActivity extends BaseActivity {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    /**
     * Set only by a successful validateInputs and null until then.
     */
    private String oldPassword;
    private String newPassword;

    /**
     * Checks the match before emptiness, so two blank new fields pass the first test and are
     * caught by the second. For example, new "abc" and confirm "abc " trim to equal values and
     * pass; an empty old field then fails with the fill-every-field dialog. Returns true only when
     * all three trimmed fields are non-empty and new equals confirm.
     */
    private boolean validateInputs() {
        if (!newPasswordInput.getText().toString().trim().
                equals(confirmPasswordInput.getText().toString().trim())) {
            new ConfirmDialog.Builder().setActivity(ChangeMerchantPasswordActivity.this).setTitleImgType(3)
                    .setContent(getString(R.string.message_not_match_confirm_new_password)).build().show();
            return false;
        }

        if (oldPasswordInput.getText().toString().trim().length() > 0 &&
                newPasswordInput.getText().toString().trim().length() > 0 &&
                confirmPasswordInput.getText().toString().trim().length() > 0) {
            oldPassword = oldPasswordInput.getText().toString().trim();
            // Taken from the confirm field, which the check above has already shown equal to the
            // new field after trimming.
            newPassword = confirmPasswordInput.getText().toString().trim();
            return true;
        } else {
            new ConfirmDialog.Builder().setActivity(this).setTitleImgType(3)
                    .setContent(getString(R.string.message_input_valid_value_for_each_field)).build().show();
            return false;
        }
    }

    /**
     * Reads the fields set by validateInputs, so it is called only after that returns true.
     */
    private void sendChangePasswordRequest() {
        SetMerchantPwdRequest request = new SetMerchantPwdRequest();

        request.setDeviceId(DeviceUtils.getDeviceId());
        request.setOldPassword(oldPassword);
        request.setNewPassword(newPassword);

        SetMerchantPasswordCall call = new
                SetMerchantPasswordCall(this, request,
                new MerchantPasswordHandler(this, newPassword),
                new DialogErrorHandler(true), true);
        call.execute();
    }

    private void setupViews() {
        TextView titleBarTextView = (TextView) findViewById(R.id.componentTitleBarText);
        titleBarTextView.setText(R.string.title_bar_text_change_merchant_password);
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);

        // One filter array limiting input to 20 characters, shared by the old and new password
        // fields.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(20);
        oldPasswordInput = (EditText) findViewById(R.id.componentTextInputNormalTextOldPassword);
        oldPasswordInput.setHint(R.string.hint_input_old_password);
        oldPasswordInput.setFilters(filters);

        newPasswordInput = (EditText) findViewById(R.id.componentTextInputNormalTextNewPassword);
        newPasswordInput.setHint(R.string.hint_input_new_password);
        newPasswordInput.setFilters(filters);

        confirmPasswordInput = (EditText) findViewById(R.id.componentTextInputNormalTextConfirmPassword);
        confirmPasswordInput.setHint(R.string.hint_input_confirm_new_password);

        Button button = (Button) findViewById(R.id.componentNormalButtonConfirmChange);
        button.setText(R.string.label_save);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    sendChangePasswordRequest();
                }
            }
        });
    }

    /**
     * Needs no extras, since onCreate reads none from the intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeMerchantPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_merchant_password);
        setupViews();

    }
}
