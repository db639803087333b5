/*
 * Starts a card reconciliation on the ECR terminal through startActivityForResult. If a last card
 * transaction number is stored, execute first sends a transaction lookup with request code 10012
 * and stops there. Otherwise it calls requestReconciliation, which sends the "C500" request with
 * code 10011. The static BaseActivity.ecrRequestPending flag is shared by both paths, so only one
 * ECR request is launched at a time.
 */
package com.jaltavo.ew.mpos.android.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import dao2.LogDao
import app.ecr.buildIntent
import app.ecr.prepare
import sg.com.elrira.ecr.opensdk.BaseRequest

class ReconciliationAction(index: Int, iconId: Int, name: String) : ReportingFunction(index, iconId, name) {

    override fun execute(activity: BaseActivity) {
        // Returns without doing anything while another ECR request is still outstanding.
        if (BaseActivity.ecrRequestPending) return
        val ecrCmdId = EwMposApplication.getInstance().profilePreferences.lastCreditCardTxNo
        // Look up the last card transaction on the ECR before reconciling
        if (ecrCmdId.isNotBlank()) {
            // Set before launching; in this file it is reset only when the C500 launch throws.
            BaseActivity.ecrRequestPending = true
            LogDao.log("MADA RECONCILIATION", "ECR_GET_TRX_REQUEST")
            val intent = BaseRequest().buildIntent(false)
            intent.putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST")
            intent.putExtra("ECR_COMMAND_IDENTIFIER", ecrCmdId)
            activity.startActivityForResult(intent, 10012)
            return
        }
        // A blank stored transaction number skips the lookup and reconciles directly.
        requestReconciliation(activity)
    }

    fun requestReconciliation(activity: BaseActivity) {
        // Checked again because the method is public and can be called without going through
        // execute.
        if (BaseActivity.ecrRequestPending) return
        val ecrRequest = BaseRequest()
        val xmlRequest = ecrRequest.prepare("C500")
        try {
            BaseActivity.ecrRequestPending = true
            LogDao.log("MADA RECONCILIATION", "C500")
            activity.startActivityForResult(xmlRequest.buildIntent(), 10011)
        } catch (e: Exception) {
            // Clears the flag when the launch fails, so the next attempt is not blocked, and
            // reports the exception to Crashlytics.
            BaseActivity.ecrRequestPending = false
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
