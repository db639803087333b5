/*
 * Broadcast receiver that passes each intent it receives, unchanged, to
 * GetTaskJobIntentService.enqueue. The work then runs in that job service instead of in onReceive,
 * which the system expects to return quickly.
 */
package com.jaltavo.ew.mpos.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltavo.ew.mpos.android.service.GetTaskJobIntentService;

import java.util.Date;

public class GetTaskAlarmReceiver extends BroadcastReceiver
{
    public GetTaskAlarmReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        StringBuilder buff = new StringBuilder();

        buff.append("GetTaskAlarmReceiver Received at ").
                append(new Date());

        // The incoming alarm intent itself becomes the work item, so any extras it carries reach
        // onHandleWork.
        GetTaskJobIntentService.enqueue(context, intent);
    }
}
