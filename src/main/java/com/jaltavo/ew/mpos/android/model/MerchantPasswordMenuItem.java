/*
 * Menu entry that asks for the merchant password in a CashierPasswordDialog and, once the login
 * succeeds, opens MerchantBalanceActivity.
 */
package com.jaltavo.ew.mpos.android.model;

import android.content.Intent;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.MerchantBalanceActivity;
import com.jaltavo.ew.mpos.android.lyca.R;

import dialogs.CashierPasswordDialog;

public class MerchantPasswordMenuItem extends ReportingFunction {

    public MerchantPasswordMenuItem(int orderIndex, int iconId, String title) {
        super(orderIndex, iconId, title);
    }


    /**
     * activity is final so the anonymous listener can use it to start the balance screen.
     */
    @Override
    public void execute(final BaseActivity activity) {
        CashierPasswordDialog cashierPasswordDialog = new CashierPasswordDialog(R.string.label_enter_merchant_password);
        cashierPasswordDialog.setOnConfirm(new CashierPasswordDialog.LoginListener() {
            @Override
            public void onLoginSuccess() {
                Intent merchantBalance = new Intent(activity, MerchantBalanceActivity.class);
                activity.startActivity(merchantBalance);
            }
        });
        // The dialog is shown through the activity's support fragment manager with an empty tag;
        // the balance screen opens only from the success callback.
        cashierPasswordDialog.show(activity.getSupportFragmentManager(), "");
    }

}
