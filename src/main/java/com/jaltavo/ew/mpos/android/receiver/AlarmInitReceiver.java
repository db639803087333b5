/*
 * Broadcast receiver whose onReceive has an empty body, so any broadcast delivered to it is
 * accepted and has no effect.
 */
package com.jaltavo.ew.mpos.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmInitReceiver extends BroadcastReceiver
{
    public AlarmInitReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
