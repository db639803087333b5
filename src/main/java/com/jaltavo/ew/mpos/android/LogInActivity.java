/*
 * Login screen that hands the login step to the inherited attemptLogin and, after the base
 * onCreate has run, shows the login logo in ivLoginLogo.
 */
package com.jaltavo.ew.mpos.android;

import android.os.Bundle;
import android.widget.ImageView;

import com.jaltavo.ew.mpos.android.lyca.R;

public class LogInActivity extends BaseLoginActivity {
    @Override
    protected void performLogin() {
        attemptLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set login logo
        ImageView ivLoginLogo = findViewById(R.id.ivLoginLogo);
        ivLoginLogo.setImageResource(R.drawable.ic_login_logo);
    }
}
