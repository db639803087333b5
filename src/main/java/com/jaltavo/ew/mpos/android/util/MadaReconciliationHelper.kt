/*
 * Settles a card payment made on a Mada terminal against the locally saved reconciliation records,
 * then starts the next offline reconciliation batch. reconcileMadaTransactions reads the
 * last-transaction response from the result Intent and sums the records that share the stored card
 * transaction number. It then checks that sum and the response status. On a match it stores the
 * converted payment info on those records. On a mismatch or any exception it cancels each record's
 * pin code reservation and logs the details. In both cases the stored transaction number is
 * cleared before the batch upload runs.
 */
package com.jaltavo.ew.mpos.android.util

import android.content.Intent
import android.os.Build
import api.request.CancelPinCodeReservationTask
import api.request.CancelReservationListener
import api.request.OfflineReconciliationTask
import api.request.ReconciliationResultListener
import apicallback.DialogErrorHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.ECRResponseModel
import com.jaltavo.ew.mpos.android.model.MadaLastTransaction
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationRequest
import dao2.LogDao
import dao2.ReconciliationDao
import database.DatabaseHelper
import java.math.BigDecimal

object MadaReconciliationHelper {

    /**
     * Numeric codes 0 through 89 count as success, so "00" passes, while null, "90" or text such
     * as "A1" give false.
     */
    fun isSuccessfulResponseCode(responseCode: String?): Boolean {
        if (responseCode == null) {
            return false
        }
        try {
            val rc = Integer.parseInt(responseCode)
            return rc in 0..89
        } catch (exc: Exception) {
            exc.printStackTrace()
            LogDao.logError("CHECK RESPONSE CODE", exc)
            return false
        }
    }

    fun isNewlandDevice(): Boolean {
        return "newland" == Build.MANUFACTURER
    }

    // get reconciliation records that have txNo same as txNo (as last mada tx) and
    // compare their sum with amount value retrieved from latest mada transaction
    // if the response is approved and the amounts are equal then save the payment info otherwise cancel all parts
    fun reconcileMadaTransactions(activity: BaseActivity, resultCode: Int, data: Intent?) {
        // A missing Intent or extra falls back to an empty JSON object, which carries no response
        // and ends in the cancel branch below.
        val responsePayload = data?.getStringExtra("ECR_GET_TRX_RESPONSE") ?: "{}"
        // get last mada transaction number saved in preferences
        val preferences = EwMposApplication.getInstance().profilePreferences
        val txNo = preferences.lastCreditCardTxNo

        // get reconciliation records with txNo
        val db = DatabaseHelper.getInstance().writableDatabase
        val reconciliationDao = ReconciliationDao(db)
        val reconciliationRecords = reconciliationDao.findByTransactionNumber(txNo) as List<ReconciliationRecord>

        try {
            var sumAmount = BigDecimal.ZERO
            for (recon in reconciliationRecords) {
                sumAmount = sumAmount.add(recon.amount)
            }

            val lastTransaction = Gson().fromJson(responsePayload, MadaLastTransaction::class.java)
            val ecrResponse = Gson().fromJson(lastTransaction.response, ECRResponseModel::class.java)

            val totalCompareAmount = AmountFormatter.formatPlain(sumAmount)
            val isSuccessful = isSuccessfulResponseCode(ecrResponse.response_code) && "APPROVED" == ecrResponse.responseDetailsText
            val responseAmount = ecrResponse.transaction_amount

            // The response amount is stripped of every non-digit before comparison, so "12.50"
            // becomes "1250" and must equal the formatted sum as a digit string.
            if (!isSuccessful || totalCompareAmount != responseAmount.replace(Regex("[^0-9]"), "")) {
                // Throwing sends a mismatch into the same catch as a parse failure, so both cancel
                // the reservations.
                throw RuntimeException("isSuccessful = ${isSuccessfulResponseCode(ecrResponse.response_code)}, amount = $totalCompareAmount")
            }
            val paymentInfo = ModelConverter.toCreditCardPaymentInfo(lastTransaction.response, ecrResponse)
            val paymentInfoJson = Gson().toJson(paymentInfo)
            reconciliationDao.updateCreditCardJson(paymentInfoJson, txNo)
        } catch (exc: Exception) {
            // cancel reservations
            for (recon in reconciliationRecords) {
                val receiptId = recon.referenceNumber

                val request = CancelPinCodeReservationRequest()
                request.cashierId = recon.transactionCashierId

                val resultListener = CancelReservationListener(receiptId)
                val errorHandler = DialogErrorHandler(false)
                // Each record's reservation is cancelled by its own task, with the record's
                // reference number as receipt id and its cashier id.
                CancelPinCodeReservationTask(null, request, receiptId, resultListener, errorHandler, false).execute()
            }
            // Joins the raw payload, the error text, the transaction number and every reference
            // number, each followed by a comma, for Crashlytics and the local log.
            val errorMessage = StringBuilder("")
                .append(responsePayload)
                .append(", ")
                .append(exc.message)
                .append(", TXNO: ")
                .append(txNo)
                .append(", REFNO: ")
                .apply {
                    reconciliationRecords.forEach { append(it.referenceNumber).append(", ") }
                }
                .toString()
            FirebaseCrashlytics.getInstance().apply {
                recordException(RuntimeException(errorMessage))
            }
            LogDao.log("MADA GET LAST TRANSACTION", errorMessage)
        }

        // clear last tx preference
        preferences.beginEdit().setLastCreditCardTxNo("").apply()

        // execute offline reconciliation for the next batch of records
        val configuredCount: String = EwMposApplication.getInstance().profilePreferences.getMpValue("RECON_PER_TRANS", "10")
        // The batch size comes from the RECON_PER_TRANS parameter, default 10, and toInt throws on
        // non-numeric text outside the try.
        val reconciliationPerTransaction = configuredCount.toInt()
        val messages = ReconciliationDao.getRecentReconciliations(reconciliationPerTransaction) as List<ReconciliationRecord>
        val resultListener = ReconciliationResultListener(activity, messages)
        val errorHandler = DialogErrorHandler(true)
        // Runs after both branches, so an upload batch starts whether or not this transaction
        // reconciled.
        OfflineReconciliationTask(activity, messages, resultListener, errorHandler).execute()
    }
}
