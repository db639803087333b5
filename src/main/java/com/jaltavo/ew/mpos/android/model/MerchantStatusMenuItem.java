/*
 * Menu entry whose execute opens MerchantStatusActivity from the given activity; the constructor
 * passes order index, icon and title to ReportingFunction unchanged.
 */
package com.jaltavo.ew.mpos.android.model;

import android.content.Intent;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.MerchantStatusActivity;

public class MerchantStatusMenuItem extends ReportingFunction {

    public MerchantStatusMenuItem(int orderIndex, int iconId, String title) {
        super(orderIndex, iconId, title);
    }


    @Override
    public void execute(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MerchantStatusActivity.class));
    }

}
