/*
 * Works through the stored reconciliation records with transaction status "R", cancelling each
 * one's pin code reservation in turn. The records are loaded once into reconciliations, and the
 * head record is sent as a CancelPinCodeReservationTask. The cancel listener or the error callback
 * then removes the head and moves on, so the chain handles one record at a time. Some API errors
 * and notices trigger a fresh login that uses the record's cardholderName as the password, after
 * which the same head record is tried again. The service stops itself once the list is empty.
 */
package com.jaltavo.ew.mpos.android.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import api.request.CancelPinCodeReservationTask
import api.request.CancelReservationListener
import apicallback.ErrorCallback
import auth.LoginCallback
import auth.LoginTask
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.common.api.ApiException
import com.jaltavo.ew.mpos.common.api.authentication.LoginRequest
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationRequest
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationResponse
import dao2.ReconciliationDao
import database.DatabaseHelper

class RemedyTransactionService : Service() {

    /**
     * Null means nothing has been loaded yet; once set it is the work queue, and index 0 is the
     * record currently being cancelled.
     */
    private var reconciliations: ArrayList<ReconciliationRecord>? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, start: Int): Int {
        // Only the first start request begins processing; later ones leave the running chain alone.
        if (reconciliations == null)
            processNextReconciliation()

        return super.onStartCommand(intent, flags, start)
    }

    private fun processNextReconciliation() {
        // Load the reconciliations with status "R" once, then work through them one by one
        val list = reconciliations ?: ReconciliationDao(DatabaseHelper.getInstance().readableDatabase).let { reconciliationDao ->
            reconciliationDao.toReconciliationList(reconciliationDao.findByTransactionStatus("R")) as ArrayList<ReconciliationRecord>
        }.also {
            reconciliations = it
        }

        // An empty first query stops the service at once, and an empty list after the last removal
        // stops it the same way.
        if (list.isNotEmpty())
            retryTransaction(list[0])
        else stopSelf()
    }

    /**
     * Cancels the pin code reservation of the given reconciliation
     */
    @Synchronized
    private fun retryTransaction(reconciliation: ReconciliationRecord) {
        // Captured so the Runnable can hand the service itself to CancelReservationCallback.
        val service = this

        // @Synchronized covers only creating and starting this thread, not the cancellation that
        // runs inside it.
        Thread(Runnable {
            val request = CancelPinCodeReservationRequest()
            request.cashierId = reconciliation.transactionCashierId

            val listener: CancelReservationListener = CancelReservationCallback(service, reconciliation.referenceNumber)
            // cardholderName becomes the password that RemedyErrorCallback uses to log in again on
            // an API error or notice.
            val errorHandler: ErrorCallback = RemedyErrorCallback(reconciliation.cardholderName)
            val cancelReservationTask = CancelPinCodeReservationTask(null, request, reconciliation.referenceNumber, listener, errorHandler, false)

            cancelReservationTask.execute()

        }).start()
    }

    /**
     * With a null password, as passed for the login's own errors, every failure drops the head
     * record, so a failed login does not lead to another login.
     */
    private inner class RemedyErrorCallback(private val password: String? = null) : ErrorCallback {
        private fun removeFirstAndContinue() {
            // The size check stops a late error from calling removeAt(0) on a list that is already
            // empty.
            if (reconciliations!!.size > 0) {
                reconciliations!!.removeAt(0)
                processNextReconciliation()
            }
        }

        override fun handleError(exception: Exception) {
            removeFirstAndContinue()
        }

        override fun handleApiError(apiException: ApiException) {
            // Only API error code 28401 leads to a new login; any other code skips the record.
            if (apiException.code == 28401 && password != null) {
                retryLogin(password)
            } else removeFirstAndContinue()
        }

        override fun handleApiNotice(apiException: ApiException) {
            // Any notice leads to a new login when a password is available, whatever its code.
            if (password != null) {
                retryLogin(password)
            } else removeFirstAndContinue()
        }
    }

    /**
     * Logs in with the stored merchantId as username; on success the head record is not removed,
     * so processNextReconciliation retries the same reservation.
     */
    private fun retryLogin (password: String) {
        val application = EwMposApplication.getInstance()
        val mposPreferences = application.profilePreferences

        val request = LoginRequest()
        request.username = mposPreferences.merchantId
        request.deviceId = mposPreferences.deviceId
        request.password = password

        val service = this

        val loginTask = LoginTask(null, request,
            LoginCallback { service.processNextReconciliation() },
            RemedyErrorCallback(),
            false)

        loginTask.execute()
    }

    /**
     * A private nested class, not inner, so it holds the service explicitly to reach
     * reconciliations.
     */
    private class CancelReservationCallback(private val service: RemedyTransactionService,
                                            referenceNumber: String)
                : CancelReservationListener(referenceNumber) {

        override fun handleCancelResponse(response: CancelPinCodeReservationResponse?) {
            // The superclass handling runs first, and then the head record is dropped and the next
            // one started, whatever the response holds, including null.
            super.handleCancelResponse(response)
            if (service.reconciliations!!.size > 0) {
                service.reconciliations!!.removeAt(0);
                service.processNextReconciliation()
            }
        }
    }
    companion object Launcher {
        /**
         * A start while a run is active only reaches onStartCommand, which ignores it because
         * reconciliations is already set.
         */
        fun start(context: Context) {
            val intent = Intent(context, RemedyTransactionService::class.java)
            context.startService(intent)
        }
    }
}
