/*
 * Gates the setup screen behind the cashier password. The trimmed input is compared with the
 * stored cashier password; a match opens SetupPageActivity and finishes this screen, so Back does
 * not return to the prompt. A mismatch shows a toast and leaves the user on this screen.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.ViewUtils;

public class SetupPageLogInActivity extends BaseActivity2 {
    private EditText passwordInput;
    private Button submitButton;
    private String password;

    private void bindViews() {
        passwordInput = (EditText) findViewById(R.id.componentTextInputPassword);
        submitButton = (Button) findViewById(R.id.componentNormalButton);
    }

    private void setupViews() {
        ((Button) findViewById(R.id.componentNormalCancelButton)).setText(R.string.label_cancel);
        ViewUtils.setFinishOnClick(this, R.id.componentNormalCancelButton, null);

        ((TextView) findViewById(R.id.componentHintLabel)).setText("Please enter the password.");
        passwordInput.setHint("password");

        submitButton.setText("Go");
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                checkPassword();
            }
        });
    }

    private void checkPassword() {
        password = passwordInput.getText().toString().trim();
        // Exact, case-sensitive comparison after trimming only the input: " abc " matches a stored
        // "abc", but "ABC" does not.
        if (EwMposApplication.getInstance().getPreferences().getCashierPwd().equals(password))
            openSetupPage();
        else
            Toast.makeText(this, "You need to input a valid password.", Toast.LENGTH_LONG).show();
    }

    private void openSetupPage() {
        startActivity(new Intent(this, SetupPageActivity.class));
        // Finishing here removes the password prompt from the back stack once setup is open.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_page_log_in);
        bindViews();
        setupViews();
    }
}
