/*
 * Shows one cashier's name and password for editing and submits them to the server as a
 * set-cashier request. onCreate reads the cashier and the action type from the launching intent,
 * binds the two labelled input rows and fills them from that cashier. Pressing OK first rejects
 * blank fields with a dialog. It then copies the trimmed inputs back into the same cashier object
 * and hands both the request and that object to the call's handler.
 */
package com.jaltavo.ew.mpos.android;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.Cashier2;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.saleschain.SetCashierRequest;

import apicallback.DialogErrorHandler;
import apitask.SetCashierCall;
import apitask.SetCashierHandler;

public class CashierInfoActivity extends BaseActivity {
    private Bundle extras;

    private Cashier2 cashier;
    /**
     * Action type copied unchanged into the request; the management screen passes "A" when it
     * opens this screen to add a cashier.
     */
    private String setCashierType;

    // View
    private TextView nameLabel;
    private TextView passwordLabel;

    private EditText nameInput;
    private EditText passwordInput;

    private Button okButton;

    /**
     * Trims before checking, so a field holding only spaces counts as missing: a name of "  "
     * gives length 0 and shows the dialog. Returns true when the request must not be sent.
     */
    private boolean hasMissingInput() {
        if (nameInput.getText().toString().trim().length() == 0 ||
                passwordInput.getText().toString().trim().length() == 0) {
            new ConfirmDialog.Builder().setActivity(CashierInfoActivity.this).setTitleImgType(3)
                    .setContent(getString(R.string.message_name_pwd_is_not_available)).build().show();
            return true;
        }
        return false;
    }
    /**
     * Expects the launching intent to carry a parcelable under "Cashier" and a string under
     * "SetCashierType".
     */
    private void readIntentExtras() {
        extras = getIntent().getExtras();
        cashier = extras.getParcelable("Cashier");
        setCashierType = extras.getString("SetCashierType");
    }

    /**
     * Both rows reuse one component layout with the same inner ids, so each lookup is scoped to
     * its row container first; otherwise the two rows could not be told apart.
     */
    private void findViews() {
        nameLabel = (TextView) findViewById(R.id.cashier_info_name).findViewById(R.id.component_cashier_label);
        passwordLabel = (TextView) findViewById(R.id.cashier_info_password).findViewById(R.id.component_cashier_label);

        nameInput = (EditText) findViewById(R.id.cashier_info_name).findViewById(R.id.component_cashier_value);
        passwordInput = (EditText) findViewById(R.id.cashier_info_password).findViewById(R.id.component_cashier_value);

        okButton = (Button) findViewById(R.id.cashierInfoOkButton);
    }

    /**
     * Writes the trimmed inputs into the cashier before building the request, so the handler gets
     * the edited object rather than the values it was opened with.
     */
    private void sendSetCashierRequest() {
        cashier.setName(nameInput.getText().toString().trim());
        cashier.setPassword(passwordInput.getText().toString().trim());

        SetCashierRequest setCashierRequest = new SetCashierRequest();
        setCashierRequest.setCashierId(cashier.getId());
        setCashierRequest.setCashierName(cashier.getName());
        setCashierRequest.setCashierPassword(cashier.getPassword());
        setCashierRequest.setActionType(setCashierType);

        SetCashierCall setCashierCall = new SetCashierCall(this,
                setCashierRequest, new SetCashierHandler(this, cashier),
                new DialogErrorHandler(true), true);

        setCashierCall.execute();
    }

    private void setupViews() {
        TextView titleBarTextView = (TextView) findViewById(R.id.componentTitleBarText);
        titleBarTextView.setText(R.string.label_cashier_info);
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);

        nameLabel.setText(R.string.label_name);
        passwordLabel.setText(R.string.label_password);

        nameInput.setText(cashier.getName());
        passwordInput.setText(cashier.getPassword());
        // Masks the entered password and limits it to six characters.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(6);
        passwordInput.setFilters(filters);

        okButton.setText(R.string.label_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasMissingInput())
                    sendSetCashierRequest();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_info);
        // Must run before setupViews, which reads the cashier to fill the inputs; findViews must
        // also run first because setupViews uses the bound views.
        readIntentExtras();
        findViews();
        setupViews();
    }

}
