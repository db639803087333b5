/*
 * Reacts to a reconciliation alarm tick by refreshing the terminal identity with the server and
 * then reconciling recent transactions. A PosIdentificationTask sends the stored merchant,
 * terminal and device ids, and its response callback saves the returned merchant id, terminal id
 * and passphrase, then uploads pending logs. After that it picks one route: on a device that
 * passes the helper's device check and has a stored last credit card transaction number, it sends
 * an ECR request through the current activity. Otherwise it runs an OfflineReconciliationTask over
 * the most recent reconciliation records. Nothing happens when no activity is current or a
 * transaction screen is shown.
 */
package com.jaltavo.ew.mpos.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import api.request.OfflineReconciliationTask
import api.request.ReconciliationResultListener
import app.ecr.buildIntent
import apicallback.DialogErrorHandler
import auth.PosIdentificationTask
import auth.UploadLogListApiRequest
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationRequest
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationResponse
import dao2.LogDao
import dao2.ReconciliationDao
import sg.com.elrira.ecr.opensdk.BaseRequest

/**
 * Receiver for listening to reconciliation alarm ticks
 */
class ReconciliationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The current activity both launches the ECR request and hosts the reconciliation
        // listener, so without one this tick is dropped.
        val currentActivity = BaseActivity.current ?: return
        // Skip while a transaction screen is shown

        if (currentActivity.isTransactionScreen)
            return

        val application = EwMposApplication.getInstance()
        val mposPreferences = application.profilePreferences

        // Update POS Information
        val posIdentificationRequest = PosIdentificationRequest()
        posIdentificationRequest.merchantId = mposPreferences.merchantId
        posIdentificationRequest.terminalId = mposPreferences.terminalId
        posIdentificationRequest.deviceId = mposPreferences.deviceId
        // The lambda labelled callback receives the response cast to PosIdentificationResponse,
        // and return@callback below leaves only this lambda, not onReceive.
        val updateTerminalTask = PosIdentificationTask(null, posIdentificationRequest,
                callback@{ response ->
                    response as PosIdentificationResponse
                    // The new identity is saved first, ahead of the log upload and either
                    // reconciliation route.
                    mposPreferences.beginEdit()
                            .setMerchantId(response.merchantId)
                            .setTerminalId(response.terminalId)
                            .setPassphrase(response.passphrase)
                            .apply()

                    // Upload logs
                    UploadLogListApiRequest.uploadPendingLogs(DialogErrorHandler(true))

                    val lastCreditCardTxNo = EwMposApplication.getInstance().profilePreferences.lastCreditCardTxNo
                    if (MadaReconciliationHelper.isNewlandDevice() ) {
                        // A blank number, empty or whitespace only, falls through to offline
                        // reconciliation even when the device check passes.
                        if (!lastCreditCardTxNo.isBlank()) {
                            // Reconciliation using ECR
                            if (!BaseActivity.isEcrRequestPending()) {
                                // The flag is set before the activity is started, so a later alarm
                                // tick that sees it pending sends no second ECR request.
                                BaseActivity.setEcrRequestPending(true)
                                LogDao.log("RECONCILIATION ALARM", "ECR_GET_TRX_REQUEST")

                                val ecrRequest = BaseRequest()
                                val posRequest = ecrRequest.buildIntent(false)

                                posRequest.putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST")
                                posRequest.putExtra("ECR_COMMAND_IDENTIFIER", lastCreditCardTxNo)
                                // The result comes back to currentActivity's onActivityResult
                                // under request code 10028.
                                currentActivity.startActivityForResult(posRequest, 10028)
                            }
                            // Returns whether or not a request was sent, so offline reconciliation
                            // is skipped whenever a last transaction number exists on such a
                            // device.
                            return@callback
                        }
                    }

                    // RECON_PER_TRANS caps how many recent records are reconciled and defaults to
                    // "10"; a stored value that is not numeric makes toInt() throw
                    // NumberFormatException.
                    val perTrans = application.profilePreferences.getMpValue("RECON_PER_TRANS", "10").toInt()
                    val reconciliationList = ReconciliationDao.getRecentReconciliations(perTrans) as List<ReconciliationRecord>
                    val listener = ReconciliationResultListener(currentActivity, reconciliationList)
                    val errorHandler = DialogErrorHandler(true)

                    OfflineReconciliationTask(currentActivity, reconciliationList, listener, errorHandler).execute()
                },
                DialogErrorHandler(true),
                false)

        // The reconciliation work is started only from the callback given above, once this task
        // delivers its response.
        updateTerminalTask.execute()

    }
}
