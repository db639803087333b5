/*
 * Registration screen that submits the registration once sign-up is confirmed.
 */
package com.jaltavo.ew.mpos.android;

public class RegistrationActivity extends AbstractRegistrationActivity {

    @Override
    protected void onSignUpConfirmed() {
        submitRegistration();
    }
}
