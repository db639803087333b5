/*
 * Lets the user edit or reset the gateway URL stored in preferences. loadInitialUrl reads the
 * stored value into gatewayUrl before the views are set up, so the input starts with it.
 * RequiredUrlWatcher rejects blank text and otherwise copies it into gatewayUrl. Save re-reads and
 * trims the input, checks the watcher and persists the value. Reset replaces gatewayUrl with the
 * alternative URL and persists it without validation. Both paths finish with RESULT_OK.
 */
package com.jaltavo.ew.mpos.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.ValidationTextWatcher;
import com.jaltavo.ew.mpos.android.view.ViewUtils;

import org.apache.commons.lang3.StringUtils;

public class SetupPageActivity extends com.jaltavo.ew.mpos.android.BaseActivity2 {
    // Views
    private EditText urlInput;
    private Button saveButton, resetButton;

    private SetupPageActivity.RequiredUrlWatcher validator;

    /**
     * The value persistAndFinish writes. It is set from preferences, by the watcher, by the Save
     * handler and by the Reset handler.
     */
    private String gatewayUrl;

    private boolean isInputValid() {
        return validator.isValid();
    }

    private void bindViews() {
        urlInput = (EditText) findViewById(R.id.componentTextInputNormalTextGatewayUrl);
        saveButton = (Button) findViewById(R.id.componentNormalButtonSave);
        resetButton = (Button) findViewById(R.id.componentNormalButtonReset);
    }

    private void readUrlFromInput() {
        gatewayUrl = urlInput.getText().toString().trim();
    }

    private void loadInitialUrl() {
        MposPreferences mposPreferences = EwMposApplication.getInstance().getPreferences();
        String alternativeUrl = mposPreferences.getGatewayAlternativeUrl(),
                url = mposPreferences.getGatewayUrl();
        // Example: alternative "a" and url "b" give "b"; both "a" give "a". Either way gatewayUrl
        // holds the stored gateway URL's value.
        gatewayUrl = alternativeUrl.equals(url) ? alternativeUrl : url;
        new StringBuilder().append("mGatewayUrl: ").append(gatewayUrl);
    }

    private void showResetMessage() {
        persistAndFinish("The setup has been reset.");
    }

    private void saveIfValid() {
        // isInputValid reads the watcher's state through the ValidationTextWatcher base, so it
        // depends on setupViews having created the validator.
        if (isInputValid())
            persistAndFinish("The setup has been updated.");
        else
            Toast.makeText(this, "You need to input a valid string for each value.", Toast.LENGTH_LONG).show();
    }

    private void persistAndFinish(String message) {
        new StringBuilder().append("mGatewayUrl: ").append(gatewayUrl);
        // Only gatewayUrl is stored; save and reset differ only in the value and the toast text.
        EwMposApplication.getInstance().getPreferences().edit().setGatewayUrl(gatewayUrl).apply();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        this.setResult(Activity.RESULT_OK, null);
        finish();
    }

    private void restoreDefaultUrl() {
        gatewayUrl = EwMposApplication.getInstance().getPreferences().getGatewayAlternativeUrl();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.componentTitleBarText)).setText("Setup");
        ((Button) findViewById(R.id.componentNormalCancelButton)).setText(R.string.label_cancel);
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);
        ViewUtils.setFinishOnClick(this, R.id.componentNormalCancelButton, null);

        validator = new RequiredUrlWatcher(urlInput, "This field is required.");
        // The watcher is attached after setText, so the prefilled URL does not pass through
        // validateAndStore.
        urlInput.setText(gatewayUrl);
        urlInput.setHint("gateway url");
        urlInput.addTextChangedListener(validator);

        saveButton.setText(R.string.label_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Trimming here drops surrounding spaces that the watcher's copy may still hold
                // before the value is saved.
                readUrlFromInput();
                saveIfValid();
            }
        });

        resetButton.setText(R.string.label_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reset bypasses the validator and saves whatever the alternative URL holds.
                restoreDefaultUrl();
                showResetMessage();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_page);
        // Must precede setupViews, which writes gatewayUrl into the input.
        loadInitialUrl();
        bindViews();
        setupViews();
    }

    private class RequiredUrlWatcher extends ValidationTextWatcher {
        public RequiredUrlWatcher(EditText v, String emptyErrorMessage) {
            super(v, emptyErrorMessage);
        }


        @Override
        protected boolean validate(TextView v, String text) {
            return validateAndStore((EditText) v, text);

        }

        protected boolean validateAndStore(EditText v, String text) {
            // Blank or whitespace-only text fails and leaves the previous gatewayUrl untouched.
            if (StringUtils.isBlank(text)) return false;

            gatewayUrl = text;
            return true;
        }
    }
}
