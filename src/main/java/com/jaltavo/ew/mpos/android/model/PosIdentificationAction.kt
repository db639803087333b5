/*
 * Asks the server to identify this POS from the merchant, terminal and device ids in the profile
 * preferences. Only on success does it store the returned merchant id, terminal id and passphrase
 * and start the follow-up work: a profile reload, a cashier list refresh, optional reconciliation
 * and the upload of pending logs. Reconciliation runs only when config_enable_reconciliation is
 * true. It then takes one of two paths: a pending card transaction on the device type checked by
 * MadaReconciliationHelper is first queried from the ECR app through an activity result, otherwise
 * recent reconciliation records are sent as an offline batch.
 */
package com.jaltavo.ew.mpos.android.model

import apitask.CashierListCall
import apitask.CashierListHandler
import apicallback.DialogErrorHandler
import apicallback.ToastErrorHandler
import app.ecr.buildIntent
import app.startup.ProfileOption
import app.startup.ProfileTask
import auth.PosIdentificationTask
import auth.UploadLogListApiRequest
import api.request.OfflineReconciliationTask
import api.request.ReconciliationResultListener
import dao2.LogDao
import dao2.ReconciliationDao
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.app.MposPreferences
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationRequest
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationResponse
import sg.com.elrira.ecr.opensdk.BaseRequest

class PosIdentificationAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {

    override fun execute(activity: BaseActivity) {
        val prefs = EwMposApplication.getInstance().profilePreferences
        val request = PosIdentificationRequest()
        request.merchantId = prefs.merchantId
        request.terminalId = prefs.terminalId
        request.deviceId = prefs.deviceId
        // The success lambda casts the response to PosIdentificationResponse before calling
        // identifyPos. Failures go to DialogErrorHandler, so none of the follow-up work runs when
        // identification fails.
        PosIdentificationTask(
                activity,
                request,
                { posIdentificationResponse -> identifyPos(activity, prefs, posIdentificationResponse as PosIdentificationResponse) },
                DialogErrorHandler(true),
                true
        ).execute()
    }

    private fun identifyPos(
            activity: BaseActivity, prefs: MposPreferences, response: PosIdentificationResponse
    ) {
        // The server's ids and passphrase overwrite the stored ones before the profile and cashier
        // calls below are started.
        prefs.beginEdit()
                .setMerchantId(response.merchantId)
                .setTerminalId(response.terminalId)
                .setPassphrase(response.passphrase)
                .apply()
        ProfileTask(
                activity, ProfileOption(activity, true), ToastErrorHandler(), true
        ).execute()
        // The cashier list is refreshed with no activity and a handler built without one, unlike
        // MerchantPasswordAction, which passes the activity to both.
        CashierListCall(
                null,
                CashierListHandler(null),
                DialogErrorHandler(true),
                false
        ).execute()
        if (activity.resources.getBoolean(R.bool.config_enable_reconciliation)) {
            var resume = true
            val lastTrxId = EwMposApplication.getInstance().profilePreferences.lastCreditCardTxNo
            // A pending card transaction is first synced with the ECR app; offline reconciliation is skipped then
            if (MadaReconciliationHelper.isNewlandDevice() && !lastTrxId.isBlank()) {
                // ecrRequestPending is a static flag shared through BaseActivity. While it is set,
                // no second ECR intent is launched, yet resume still turns false, so offline
                // reconciliation is skipped either way.
                if (!BaseActivity.ecrRequestPending) {
                    BaseActivity.ecrRequestPending = true
                    LogDao.log("SYNCHRONIZE", "ECR_GET_TRX_REQUEST")
                    val req = BaseRequest()
                    val intent = req.buildIntent(false)
                    intent.putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST")
                    intent.putExtra("ECR_COMMAND_IDENTIFIER", lastTrxId)
                    // The ECR reply comes back to this activity's onActivityResult under request
                    // code 10028, with the last card transaction number sent as the command
                    // identifier.
                    activity.startActivityForResult(intent, 10028)
                }
                resume = false
            }
            if (resume) {
                val key = "RECON_PER_TRANS"
                val defVal = "10"
                // RECON_PER_TRANS sets the batch size passed to getRecentReconciliations and defaults to 10. If
                // the value is not numeric, toInt throws NumberFormatException.
                val value = EwMposApplication.getInstance().profilePreferences.getMpValue(key, defVal)
                val max = value.toInt()
                // The same record list goes to both the task and its result listener, so the
                // listener sees exactly the records that were sent.
                val temp = ReconciliationDao.getRecentReconciliations(max) as List<ReconciliationRecord>
                OfflineReconciliationTask(
                        activity,
                        temp,
                        ReconciliationResultListener(activity, temp),
                        DialogErrorHandler(false)
                ).execute()
            }
        }
        // Pending logs are uploaded after every successful identification, whether reconciliation
        // was disabled, deferred to the ECR app or run.
        UploadLogListApiRequest.uploadPendingLogs(DialogErrorHandler(true))
    }
}
