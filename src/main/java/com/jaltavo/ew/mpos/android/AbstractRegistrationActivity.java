/*
 * Base screen for merchant registration. It binds the form fields and fills the salesman
 * autocomplete from a parcelable list passed in the launching intent. A sign-up tap runs
 * validateForm, then checkMrzScanFinished, and only if both pass hands off to the subclass's
 * onSignUpConfirmed. selectedDistributor is shared state, set either by picking a dropdown entry
 * or by validateForm's lookup, and each time it is set its hotline is stored in ApplicationHolder.
 * The identity scan result arrives in onActivityResult and fills identificationInfo, and the scan
 * button's label is what later shows that the scan finished.
 */
package com.jaltavo.ew.mpos.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.IdDocument;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.android.model.SalesmanInfo;
import com.jaltavo.ew.mpos.android.util.ChecksumValidator;
import com.jaltavo.ew.mpos.android.util.DensityUtils;
import com.jaltavo.ew.mpos.android.view.AutoCompleteEdittext;
import com.jaltavo.ew.mpos.android.view.DrawableTextView;
import com.jaltavo.ew.mpos.android.view.adapter.PopupAdapter;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.ApiException;
import com.jaltavo.ew.mpos.common.api.authentication.RegistrationRequest;
import com.jaltavo.ew.mpos.common.api.model.IdentificationInformation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import apicallback.FallbackErrorHandler;
import auth.RegistrationCallback;
import auth.RegistrationTask;
import broadcast.BroadcastSender;

public abstract class AbstractRegistrationActivity extends BaseActivity {
    private static final String TAG = "i0";

    private EditText vatField;
    private EditText merchantIdField;
    private EditText phoneField;
    private EditText emailField;
    private EditText companyField;
    private EditText forenameField;
    private EditText surnameField;
    private EditText addressField;
    private EditText zipField;
    private EditText cityField;
    private AutoCompleteEdittext salesmanField;
    private TextView deviceIdView;
    private Button signUpButton;
    private DrawableTextView mrzScanButton;
    /**
     * Filled only from a successful scan result, and stays null until then; submitRegistration
     * sends it as it is.
     */
    private IdentificationInformation identificationInfo;
    private String deviceId;
    /**
     * Passed to the scanner and matched in onActivityResult to recognise the scan result.
     */
    private final int REQUEST_CODE_IDENTIFICATION = 123;

    /**
     * Raw list of SalesmanInfo objects read from the launch intent; both the dropdown names and
     * the id lookups read from it.
     */
    private ArrayList salesmen;
    /**
     * The chosen salesman, null until a dropdown pick or a successful lookup in validateForm;
     * submitRegistration reads its id, so it must be non-null by then.
     */
    private SalesmanInfo selectedDistributor;

    private PopupAdapter salesmanAdapter;

    /**
     * Treats the scan as done only when the button's visible text equals the finished label set by
     * updateMrzScanButton(true); the initial or error label fails the check and shows a dialog.
     * Because it compares UI text, renaming that string resource changes this check too.
     */
    private boolean checkMrzScanFinished() {
        boolean finished = StringUtils.equals(getString(R.string.label_registration_mrz_scan_finished), this.mrzScanButton.getText().toString().trim());
        if (!finished) {
            new ConfirmDialog.Builder().setActivity(this).setTitleImgType(3).setContent(getString(R.string.message_invalid_identification)).build().show();
            return false;
        } else return finished;
    }

    /**
     * Checks in three stages and stops at the first stage that fails: empty required fields (VAT,
     * MerchantID, Salesman, Company) are gathered into one message, for example empty VAT and
     * Company give "VAT Number, Company, "; then the VAT checksum; then the salesman entry must
     * resolve to a known distributor. Each failing stage shows one dialog and returns false;
     * phone, email and the other fields are not checked here.
     */
    private boolean validateForm() {
        String vat = this.vatField.getText().toString().trim();
        boolean flag = StringUtils.isEmpty(vat);
        boolean result = true;
        String invalidMsg = "";
        if (flag) {
            invalidMsg = invalidMsg + "VAT Number, ";
            result = false;
        }

        String merchantId = this.merchantIdField.getText().toString().trim();
        flag = StringUtils.isEmpty(merchantId);
        if (flag) {
            invalidMsg = invalidMsg + "MerchantID, ";
            result = false;
        }

        String salesmanIdNameEntry = this.salesmanField.getText().toString().trim();
        flag = StringUtils.isEmpty(salesmanIdNameEntry);
        if (flag) {
            invalidMsg = invalidMsg + "Salesman, ";
            result = false;
        }

        String companyName = this.companyField.getText().toString().trim();
        flag = StringUtils.isEmpty(companyName);
        if (flag) {
            invalidMsg = invalidMsg + "Company, ";
            result = false;
        }

        // Any gathered text means at least one required field was empty, so the checksum and
        // distributor checks are skipped.
        if (StringUtils.isNotBlank(invalidMsg)) {
            invalidMsg = getString(R.string.message_should_not_be_empty, invalidMsg);
            flag = false;
            new ConfirmDialog.Builder().setActivity(this).setTitleImgType(3).setContent(invalidMsg).build().show();
        } else if (!ChecksumValidator.isValid(this.vatField.getText().toString().trim())) {
            result = false;
            new ConfirmDialog.Builder().setActivity(this).setTitleImgType(3).setContent(getString(R.string.message_invalid_vat_number)).build().show();
        } else {
            // No prior selection, for example when the user typed instead of picking: resolve the
            // typed entry by its id part, keep it, and store its hotline on success.
            if (this.selectedDistributor == null) {
                flag = this.selectedDistributor != null;
                this.selectedDistributor = findDistributorBySalesmanId(this.salesmanField.getText().toString().trim());
                if (this.selectedDistributor != null) {
                    flag = true;
                    startHotlineCall();
                }
            } else {
                // A selection exists, but the text may have been edited since; if the typed id
                // differs, re-resolve it. An unknown id keeps the old selection but fails
                // validation.
                String curSelectedSalesId = this.selectedDistributor.getSalesmanId();
                String inputSalesId = this.extractSalesmanId(salesmanField.getText().toString().trim());
                flag = curSelectedSalesId.equals(inputSalesId);
                if (!flag) {
                    SalesmanInfo distributorInfo = this.findDistributorBySalesmanId(inputSalesId);
                    flag = distributorInfo != null;
                    if (flag) {
                        this.selectedDistributor = distributorInfo;
                        this.startHotlineCall();
                    }
                }
            }

            if (!flag) {
                new ConfirmDialog.Builder().setActivity(this).setTitleImgType(3).setContent(getString(R.string.message_invalid_distributor)).build().show();
            }

            // At this point result reflects only the distributor check, because the earlier stages
            // passed.
            result = flag;
        }

        return result;
    }

    protected abstract void onSignUpConfirmed();

    /**
     * Reads every field at call time, trimmed, but takes the salesman id from selectedDistributor
     * rather than from the text box, so a successful validateForm must come first. API errors from
     * the task go to apiErrorListener.
     */
    protected void submitRegistration() {
        RegistrationRequest request = new RegistrationRequest();
        request.setDeviceId(this.deviceId);
        request.setVatNumber(this.vatField.getText().toString().trim());
        request.setDistributorMid(this.merchantIdField.getText().toString().trim());
        request.setSalesmanId(this.selectedDistributor.getSalesmanId());
        request.setEmail(this.emailField.getText().toString().trim());
        request.setMobilePhone(this.phoneField.getText().toString().trim());
        request.setCompanyName(this.companyField.getText().toString().trim());
        request.setFirstName(this.forenameField.getText().toString().trim());
        request.setLastName(this.surnameField.getText().toString().trim());
        request.setAddress(this.addressField.getText().toString().trim());
        request.setZip(this.zipField.getText().toString().trim());
        request.setCity(this.cityField.getText().toString().trim());
        request.setIdentificationInformation(this.identificationInfo);

        new RegistrationTask(request, this, new RegistrationCallback(this), new FallbackErrorHandler(this, apiErrorListener), true).execute();
    }

    /**
     * Accepts a bare id or an "id - name" entry, cuts it down to the id and returns the first
     * salesman whose id matches exactly, or null when none matches or the list is empty. Example:
     * "42 - name" looks up id "42".
     */
    private SalesmanInfo findDistributorBySalesmanId(String idNameEntry) {
        String salesmanId = this.extractSalesmanId(idNameEntry);
        if (this.salesmen.size() > 0) {
            for (int i = 0; i < this.salesmen.size(); ++i) {
                if (((SalesmanInfo) this.salesmen.get(i)).getSalesmanId().equals(salesmanId)) {
                    return (SalesmanInfo) this.salesmen.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Must run after setContentView and before setupListeners, which uses these fields.
     */
    private void bindViews() {
        this.vatField = (EditText) this.findViewById(R.id.register_edit_vat);
        this.merchantIdField = (EditText) this.findViewById(R.id.register_edit_merchantMID);
        this.salesmanField = (AutoCompleteEdittext) this.findViewById(R.id.register_edit_salesman);
        this.phoneField = (EditText) this.findViewById(R.id.register_edit_phone);
        this.emailField = (EditText) this.findViewById(R.id.register_edit_email);
        this.companyField = (EditText) this.findViewById(R.id.register_edit_company);
        this.forenameField = (EditText) this.findViewById(R.id.register_edit_firstName);
        this.surnameField = (EditText) this.findViewById(R.id.register_edit_name);
        this.addressField = (EditText) this.findViewById(R.id.register_edit_address);
        this.zipField = (EditText) this.findViewById(R.id.register_edit_Zip);
        this.cityField = (EditText) this.findViewById(R.id.register_edit_city);
        this.deviceIdView = (TextView) this.findViewById(R.id.tvDeviceId);
        this.signUpButton = (Button) this.findViewById(R.id.register_btn);
        this.mrzScanButton = (DrawableTextView) this.findViewById(R.id.mrz_scan_btn);
    }

    /**
     * Gives the dropdown entries in the same order as salesmen, one name per salesman.
     */
    private List buildSalesmanNames() {
        List salesmanNames = new ArrayList();

        for (Object o : this.salesmen) {
            SalesmanInfo salesmanInfo = (SalesmanInfo) o;
            salesmanNames.add(salesmanInfo.getSalesmanName());
        }

        return salesmanNames;
    }

    /**
     * Must run before setupListeners, which shows deviceId and builds the dropdown from salesmen.
     */
    private void readIntentExtras() {
        this.salesmen = this.getIntent().getParcelableArrayListExtra("salesmanList");
        this.deviceId = EwMposApplication.getInstance().getDeviceUniqueId();
    }

    // Entries look like "<salesmanId> - <name>"; keep the id part only.
    private String extractSalesmanId(String idNameEntry) {
        // Text before the first hyphen is kept; an entry without a hyphen is returned whole after
        // trimming, and null becomes an empty string.
        return idNameEntry != null ? idNameEntry.split("-")[0].trim() : "";
    }

    /**
     * Stores the selected distributor's hotline in ApplicationHolder and applies it;
     * selectedDistributor must be non-null when this is called.
     */
    private void startHotlineCall() {
        ApplicationHolder.getInstance().setHotline(this.selectedDistributor.getHotline()).apply();
    }

    private void setFieldHints() {
        this.vatField.setHint(R.string.hint_registration_input_vat_number);
        this.merchantIdField.setHint(R.string.hint_registration_input_merchant_id);
        this.salesmanField.setHint(R.string.hint_registration_input_distributor);
        this.phoneField.setHint(R.string.hint_registration_input_phone);
        this.emailField.setHint(R.string.hint_registration_input_email);
        this.companyField.setHint(R.string.hint_registration_input_company);
        this.forenameField.setHint(R.string.hint_registration_input_forename);
        this.surnameField.setHint(R.string.hint_registration_input_surname);
        this.addressField.setHint(R.string.hint_registration_input_address);
        this.zipField.setHint(R.string.hint_registration_input_zip);
        this.cityField.setHint(R.string.hint_registration_input_city);
    }

    /**
     * Switches the scan button between its finished look (valid background and pass icon) and its
     * error look (red text and error icon). The text set here is what checkMrzScanFinished
     * compares, so only the true branch lets sign-up go ahead. The icon sits on the end side,
     * sized to 30dp.
     */
    private void updateMrzScanButton(boolean state) {
        Drawable iconDrawable;
        if (state) {
            this.mrzScanButton.setText(R.string.label_registration_mrz_scan_finished);
            this.mrzScanButton.setBackgroundResource(R.drawable.button_scan_valid_background);
            this.mrzScanButton.setTextColor(this.getResources().getColor(R.color.scan_valid_button_text_color));
            iconDrawable = ContextCompat.getDrawable(this, R.drawable.scan_pass);
        } else {
            this.mrzScanButton.setText(R.string.label_registration_mrz_scan_error);
            this.mrzScanButton.setBackgroundResource(R.drawable.button_scan_invalid_background);
            this.mrzScanButton.setTextColor(this.getResources().getColor(R.color.common_color_red));
            iconDrawable = ContextCompat.getDrawable(this, R.drawable.scan_error);
        }

        this.mrzScanButton.setCompoundDrawablesRelative(null, null, iconDrawable, null);
        this.mrzScanButton.setDrawableEndSize(DensityUtils.dpToPx(30));
    }

    /**
     * Wires the title, hints, device id, VAT focus check, salesman dropdown, sign-up button and
     * scan button; bindViews and readIntentExtras must have run first.
     */
    private void setupListeners() {
        TextView titleView = (TextView) this.findViewById(R.id.componentTitleBarText);
        titleView.setText(R.string.title_bar_text_registration);
        titleView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The application object handles touches on the title, and its return value
                // decides whether the event is consumed.
                return EwMposApplication.getInstance().handleQuickClick(event);
            }
        });
        this.setFieldHints();
        this.deviceIdView.setText(this.getString(R.string.label_device_id, new Object[]{this.deviceId}));

        this.vatField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Checks the VAT only when the field loses focus, for early feedback; validateForm
                // runs the checksum again on sign-up.
                if (!hasFocus) {
                    String vatNumber = AbstractRegistrationActivity.this.vatField.getText().toString().trim();
                    if (!ChecksumValidator.isValid(vatNumber)) {
                        new ConfirmDialog.Builder().setActivity(AbstractRegistrationActivity.this).setTitleImgType(3).setContent("VAT Number is invalid").build().show();
                    }
                }

            }
        });
        this.salesmanAdapter = new PopupAdapter(this, this.buildSalesmanNames());
        this.salesmanAdapter.setHeightListener(new PopupAdapter.OnHeightChangeListener() {
            public void onHeightCalculated(int newHeight) {
                // The adapter reports a computed height so the dropdown is sized to its content.
                AbstractRegistrationActivity.this.salesmanField.setDropDownHeight(newHeight);
            }
        });
        // Suggestions appear after the first typed character.
        this.salesmanField.setThreshold(1);
        this.salesmanField.setAdapter(this.salesmanAdapter);
        this.salesmanField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // The dropdown holds salesman names, so the picked text is reduced by
                // extractSalesmanId and matched against ids; if nothing matches, the selection
                // becomes null and no hotline is stored.
                AbstractRegistrationActivity.this.selectedDistributor = findDistributorBySalesmanId((String) AbstractRegistrationActivity.this.salesmanAdapter.getItem(position));
                if (AbstractRegistrationActivity.this.selectedDistributor == null) {
                    return;
                }
                new StringBuilder().append("selectedSalesman Id: ").append(AbstractRegistrationActivity.this.selectedDistributor.getSalesmanId());
                startHotlineCall();
            }
        });
        this.signUpButton.setText(R.string.label_registration_btn_sign_up);
        this.signUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Short-circuit: the scan check and its dialog run only after the form is valid,
                // so one tap shows at most one dialog.
                if (validateForm() && checkMrzScanFinished()) {
                    onSignUpConfirmed();
                }
            }
        });
        this.mrzScanButton.setText(R.string.label_registration_btn_identification);
        this.mrzScanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The result comes back to onActivityResult under this request code.
                MrzScanHelper.startMrzScan(AbstractRegistrationActivity.this, REQUEST_CODE_IDENTIFICATION);
            }
        });
    }

    /**
     * Starts the concrete RegistrationActivity; the "salesmanList" key must match the one
     * readIntentExtras reads.
     */
    public static void launchRegistration(Context context, ArrayList salesmanList) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putParcelableArrayListExtra("salesmanList", salesmanList);
        intent.addFlags(268468224);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or a parsed document that is null, leaves identificationInfo and the
        // button as they were.
        if (requestCode == REQUEST_CODE_IDENTIFICATION) {
            if (resultCode == RESULT_OK) {
                IdDocument verifyDocument = MrzScanHelper.parseScanResult(data);
                if (verifyDocument != null) {
                    this.identificationInfo = ModelConverter.toIdentificationInformation(verifyDocument);
                    new StringBuilder().append("Identification: ").append(this.identificationInfo.toString());
                    this.updateMrzScanButton(true);
                }
            }
        }
    }

    /**
     * Shows the API error message in a dialog that cannot be cancelled. For code 997 it also marks
     * the scan button as failed and swaps in the wrong-id-card message, so a new scan is needed
     * before checkMrzScanFinished passes again.
     */
    private final FallbackErrorHandler.ApiErrorCallback apiErrorListener = new FallbackErrorHandler.ApiErrorCallback() {
        public void onApiError(ApiException apiException) {
            String errorMsg = apiException.getMessage();
            if (apiException.getCode() == 997) {
                AbstractRegistrationActivity.this.updateMrzScanButton(false);
                errorMsg = AbstractRegistrationActivity.this.getString(R.string.message_wrong_id_card);
            }

            (new AlertDialog.Builder(AbstractRegistrationActivity.this, io.weldaria.sdk.R.style.Theme_AppCompat_DayNight_Dialog_Alert))
                    .setCancelable(false)
                    .setMessage(errorMsg)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };

    /**
     * Reacts to the broadcast registered in onCreate: unless the intent carries a true error
     * extra, it opens MainTabActivity with the same flags as launchRegistration. A missing extra
     * counts as no error.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", false)) {
                Intent mainIntent = new Intent(context, MainTabActivity.class);
                mainIntent.addFlags(268468224);
                AbstractRegistrationActivity.this.startActivityForResult(mainIntent, 10025);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: layout, then views, then intent data, then the listeners that use both.
        this.setContentView(R.layout.activity_registration);
        this.bindViews();
        this.readIntentExtras();
        this.setupListeners();
        // Paired with the unregister in onDestroy, so the receiver is active only while the
        // activity exists.
        BroadcastSender.getInstance(this).registerReceiver(this.finishReceiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastSender.getInstance(this).unregisterReceiver(this.finishReceiver);
    }
}
