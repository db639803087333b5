/*
 * Handles the MADA reconciliation alarm by broadcasting a DO_MADA_RECONCILIATION request and then
 * asking the application to reschedule either the first or the second reconciliation alarm, chosen
 * by a boolean extra on the firing intent.
 */
package com.jaltavo.ew.mpos.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import broadcast.BroadcastSender
import com.jaltavo.ew.mpos.android.app.EwMposApplication

class MadaReconciliationAlarmReceiver: BroadcastReceiver() {
    /**
     * Requests a MADA reconciliation and
     * reschedules the MADA reconciliation alarm
     */
    override fun onReceive(context: Context, intent: Intent) {
        BroadcastSender.getInstance(context).sendBroadcast(Intent("com.jaltavo.ew.mpos.android.intent.action.DO_MADA_RECONCILIATION"))
        val isFirstMadaReconciliation = intent.getBooleanExtra("IS_FIRST_MADA_RECONCILIATION", false)
        Log.i("MadaAlarm", "MadaReconciliationAlarmReceiver onReceive: ${System.currentTimeMillis()}, $isFirstMadaReconciliation")
        // A missing extra reads as false, so the second alarm is rescheduled unless the firing
        // intent explicitly marks itself as the first.
        if (isFirstMadaReconciliation)
            EwMposApplication.getInstance().scheduleMadaReconciliationAlarm(true)
        else EwMposApplication.getInstance().scheduleSecondMadaReconciliationAlarm(true)
    }
}
