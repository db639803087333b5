/*
 * Menu entry that opens MessageActivity with the boolean extra EXTRA_SHOW_BACK_BTN set to true;
 * order index, icon and title go to ReportingFunction unchanged.
 */
package com.jaltavo.ew.mpos.android.model;

import android.content.Intent;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.MessageActivity;

public class MessageMenuItem extends ReportingFunction {

    public MessageMenuItem(int orderIndex, int iconId, String title) {
        super(orderIndex, iconId, title);
    }


    @Override
    public void execute(BaseActivity activity) {
        Intent sendMessage = new Intent(activity, MessageActivity.class);
        sendMessage.putExtra("EXTRA_SHOW_BACK_BTN", true);
        activity.startActivity(sendMessage);
    }

}
