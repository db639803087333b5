/*
 * Runs the checkout for reserved PIN codes. It confirms each reservation in referenceNumbers one
 * at a time, and for card sales it then charges the summed amount on an external payment terminal
 * app through startActivityForResult. After approval it stores the card data, prints the tickets
 * and reports all references as received. confirmResponses is the shared cursor: its size is the
 * index of the next reference to confirm. The lastCreditCardTxNo preference marks a terminal
 * payment whose outcome is still unknown, and reservations are cancelled only when it is blank.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import apicallback.DialogErrorHandler
import apicallback.ErrorCallback
import apicallback.PinReservationErrorHandler
import auth.LoginCallback
import auth.LoginTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ECRResponseModel
import com.jaltavo.ew.mpos.android.model.MadaLastTransaction
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.AppLauncher
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper
import com.jaltavo.ew.mpos.android.util.TicketUtils
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.ApiException
import com.jaltavo.ew.mpos.common.api.authentication.LoginRequest
import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo
import com.jaltavo.ew.mpos.common.api.model.Parameter
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationRequest
import com.jaltavo.ew.mpos.common.api.topup.ConfirmPinCodeReservationRequest
import com.jaltavo.ew.mpos.common.api.topup.ConfirmPinCodeReservationResponse_V_1_4_0
import com.jaltavo.ew.mpos.common.api.topup.PinCodeReceivedConfirmListRequest
import dao2.LogDao
import dao2.ParameterDao
import dao2.ProviderDao
import dao2.ReconciliationDao
import dao2.TicketCache
import database.DatabaseHelper
import app.ecr.buildIntent
import app.ecr.prepare
import listener.ResponseListener
import printer.PrintCallback
import api.request.ApiRequestTask
import api.request.CancelPinCodeReservationTask
import api.request.CancelReservationListener
import api.request.ConfirmPinCodeHandler
import api.request.ConfirmPinCodeReservationTask
import java.math.BigDecimal
import org.apache.commons.lang3.StringUtils
import sg.com.elrira.ecr.opensdk.BaseRequest

class PaymentFragment : Fragment() {

    /**
     * Packs every input into the fragment arguments under the same keys the lazy properties read,
     * so a fragment the system recreates sees the same values.
     */
    companion object Factory {
        fun create(
            isCreditCard: Boolean, deliveryInfo: String, deliveryType: String,
            confirmText: String, transactionNumber: String, product: Product2,
            referenceNumberList: ArrayList<String>
        ): PaymentFragment {
            val f = PaymentFragment()
            val args = Bundle()
            args.putBoolean("isCreditCard", isCreditCard)
            args.putString("deliveryInfo", deliveryInfo)
            args.putString("deliveryType", deliveryType)
            args.putString("confirmText", confirmText)
            args.putString("transactionNumber", transactionNumber)
            args.putParcelable("product", product)
            args.putStringArrayList("referenceNumberList", referenceNumberList)
            f.setArguments(args)
            return f
        }
    }

    /**
     * Filled in onAttach from the MPOS_CHECK_LOGIN_EVERYTIME parameter; when true, ensureLoggedIn
     * logs in again even if a token is stored.
     */
    private var loginEveryTime = false
    private val printer = EwMposApplication.getInstance().printer
    private val preferences = EwMposApplication.getInstance().profilePreferences
    /**
     * Lazy, so requireActivity is first called when a method runs rather than at construction,
     * before the fragment is attached.
     */
    private val activity by lazy { requireActivity() as BaseActivity }
    /**
     * Each argument is read once on first use, and a missing argument falls back to false, an
     * empty string, an empty Product2 or an empty list.
     */
    private val isCreditCard by lazy { arguments?.getBoolean("isCreditCard") ?: false }
    private val deliveryInfo by lazy { arguments?.getString("deliveryInfo") ?: "" }
    private val deliveryType by lazy { arguments?.getString("deliveryType") ?: "" }
    private val confirmText by lazy { arguments?.getString("confirmText") ?: "" }
    private val transactionNumber by lazy { arguments?.getString("transactionNumber") ?: "" }
    private val product by lazy { (arguments?.getParcelable("product") as Product2?) ?: Product2() }
    private val referenceNumbers by lazy {
        arguments?.getStringArrayList("referenceNumberList") ?: ArrayList()
    }
    /**
     * Grows in step with referenceNumbers; the cash path appends empty placeholder responses, and
     * sendConfirmRequest may drop one again.
     */
    private val confirmResponses = ArrayList<ConfirmPinCodeReservationResponse_V_1_4_0>()
    /**
     * Total sent to the terminal, kept so handleMadaResponse can compare it with the approved
     * amount; it stays empty until startMadaPayment runs.
     */
    private var amount = ""

    /**
     * Appends every reference number to the message, e.g. "CASH: R1, REFNO: R1, R2, ", then
     * records it to Crashlytics as a non-fatal exception and to the local log.
     */
    private fun logError(tag: String, message: String) {
        val builder = StringBuilder()
        builder.append(message)
            .append(", REFNO: ")
        for (refNumber in referenceNumbers) {
            builder.append(refNumber)
                .append(", ")
        }
        val e = RuntimeException(builder.toString())
        FirebaseCrashlytics.getInstance().recordException(e)

        LogDao.saveLog(tag, builder.toString())
    }

    /**
     * Card payments cancel every reservation, because all of them were confirmed before the
     * terminal was charged. Cash cancels one: the given refno, or else the reference at the
     * cursor.
     */
    private fun cancelPayment(refno: String = "") {
        if (isCreditCard) {
            logError("PAYMENT CANCEL", "CREDIT CARD: " + referenceNumbers.size)
            for (refNumber in referenceNumbers) {
                cancelReservation(refNumber)
            }
        } else {
            val refNumber = refno.ifBlank {
                // With 3 references and 1 response the index is 1, the reference still being
                // confirmed; with 3 and 3 it is 2, the last one.
                val index = if (referenceNumbers.size == confirmResponses.size) {
                    confirmResponses.size - 1
                } else {
                    confirmResponses.size
                }
                referenceNumbers[index]
            }
            logError("PAYMENT CANCEL", "CASH: $refNumber")
            cancelReservation(refNumber)
        }
    }

    private fun returnToPreviousPage() {
        // A setting of "Y" closes this activity with RESULT_OK and a flag for the caller; anything
        // else, including the default "N", opens the main tab.
        val value = activity.settings.getMpValue("IS_RETURN_TO_PREVIOUS_PAGE", "N")
        if ("Y" == value) {
            val returnIntent = Intent()
            returnIntent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.IS_RETURN_TO_PREVIOUS_PAGE", true)
            activity.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish()
        } else {
            AppLauncher.openMainTab(false)
        }
    }

    private fun createConfirmCallback(referenceNumber: String): ResponseListener {
        // The card path only collects responses and moves to the next reference. The cash path
        // gives each reference to ConfirmPinCodeHandler, with its position and whether it is the
        // only one, and advances through onConfirmFinished.
        return if (isCreditCard) {
            ResponseListener { res ->
                val response = res as ConfirmPinCodeReservationResponse_V_1_4_0
                // Each confirmed reference marks its own reconciliation row completed; the card
                // payment is added to the rows of this transaction once the terminal approves it.
                ReconciliationDao.markAsCompleted(referenceNumber)
                confirmResponses.add(response)
                // The balance is taken from the last response only. The transaction number is
                // saved before the terminal starts, which makes showPaymentFailure keep the
                // reservations while the outcome is unknown.
                if (referenceNumbers.size == confirmResponses.size) {
                    preferences.beginEdit()
                    preferences.setMerchantBalance(response.pinCodeTransaction.available.toString())
                    preferences.setLastCreditCardTxNo(transactionNumber)
                    preferences.apply()
                    this@PaymentFragment.startMadaPayment()
                } else {
                    sendConfirmRequest(0)
                }
            }
        } else {
            ConfirmPinCodeHandler(activity,
                referenceNumber,
                product.id,
                confirmText,
                confirmResponses.size,
                referenceNumbers.size == 1,
                object : ConfirmPinCodeHandler.CompletionListener {
                    override fun onComplete() {
                        this@PaymentFragment.onConfirmFinished()
                    }
                })
        }
    }

    /**
     * Runs the callback at once when a token and a cashier ID are stored and re-login is not
     * forced; otherwise it logs in with the stored merchant ID, password and device ID, and runs
     * the callback only on success.
     */
    private fun ensureLoggedIn(callback: () -> Unit) {
        val token: String = preferences.getAccessToken()
        val cashierId: String = preferences.getCashierId()
        if (!StringUtils.isBlank(token) && !StringUtils.isBlank(cashierId) && !loginEveryTime) {
            callback.invoke()
        } else {
            val request = LoginRequest()
            request.setUsername(preferences.getMerchantId())
            request.setPassword(preferences.getCashierPwd())
            request.setDeviceId(preferences.getDeviceId())
            // Login errors go to PaymentErrorHandler, which may close the activity.
            LoginTask(this.activity, request, LoginCallback { callback.invoke() },
                PaymentErrorHandler(), true).execute()
        }
    }

    /**
     * Sums the amounts of all confirm responses, e.g. 10.00 + 25.50 = 35.50, and sends the
     * formatted total with transactionNumber as command identifier; that same identifier is used
     * later to query the terminal for the last transaction.
     */
    private fun startMadaPayment() {
        var amount: BigDecimal = BigDecimal.ZERO
        for (response in confirmResponses) {
            amount = amount.add(response.pinCodeTransaction.amount)
        }
        val amountStr: String = AmountFormatter.formatPlain(amount)
        this.amount = amountStr

        val request = BaseRequest().prepare("C200")
        request.transaction_amount = amountStr
        request.command_identifier = transactionNumber

        try {
            // Set before the terminal launches and cleared only if the launch throws.
            BaseActivity.ecrRequestPending = true
            LogDao.saveLog("MADA PAYMENT", "C200: $transactionNumber, $amountStr")
            // The result comes back in onActivityResult under this request code.
            this.startActivityForResult(request.buildIntent(), 10031)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseActivity.ecrRequestPending = false
            // Clearing the pending transaction number makes showPaymentFailure cancel the
            // reservations, since no payment was started.
            preferences.beginEdit().setLastCreditCardTxNo("").apply()
            showPaymentFailure("MADA PAYMENT START FAILED", e.message.toString())
        }
    }

    /**
     * When a card transaction number is still stored, the terminal may have charged the card, so
     * the reservations are kept; otherwise they are cancelled. A blank message is logged as "empty
     * response".
     */
    private fun showPaymentFailure(tag: String, message: String) {
        if (preferences.getLastCreditCardTxNo().isBlank()) {
            cancelPayment()
        }
        val info = message.ifBlank { "empty response" }
        logError(tag, info)

        ConfirmDialogFragment.Builder()
            .setImgType(3)
            .setContentFormatted(R.string.message_payment_fail)
            .build()
            .setListener(object : ConfirmDialogFragment.OnConfirmClickListener {
                override fun onConfirm() {
                    returnToPreviousPage()
                }
            })
            .showInActivity(activity)
    }

    /**
     * Prints the ticket of the first PIN code in the response at index, then hands over to
     * startPrinting, which moves on to the next index or to the final dialog.
     */
    private fun printTicket(index: Int) {
        val response = confirmResponses[index]
        val pinCode = response.pinCodeTransaction.pinCodeList[0]
        val ticketContent = pinCode.ticket
        try {
            printer.printBarcode(preferences.getPrinterAddress())

            // rawText stays empty when the server sent no ticket; content that decodes to blank
            // becomes the decode-error message instead, so the template fallback below is skipped.
            var rawText = ""
            if (StringUtils.isNotBlank(ticketContent)) {
                rawText = TicketUtils.decodeBase64(ticketContent).orEmpty()
                if (rawText.isBlank()) {
                    rawText = EwMposApplication.getInstance().getString(R.string.message_decode_error)
                }
            }
            val isRetail = TicketUtils.isMerchantTicketEnabled()
            val merchantCopy = TicketUtils.shouldPrintMerchantCopy(index)
            val db = DatabaseHelper.getInstance().readableDatabase
            val providerDao = ProviderDao(db)
            val ticketCache = TicketCache(db)

            // Only an empty server ticket reaches here; if the product has no cached template
            // either, an empty ticket is printed.
            if (!StringUtils.isNotBlank(rawText)) {
                // Fall back to the locally cached ticket template of the product
                val template = ticketCache.getDecodedTicketContent(product.ticketId)
                if (StringUtils.isNotBlank(template)) {
                    rawText = TicketUtils.fillTemplate(
                        template,
                        ModelConverter.toPinCodeModel(pinCode),
                        product.id,
                        "")
                }
            }

            if (isRetail) {
                val provider = providerDao.findById(product.providerId) as ServiceProvider
                val providerName = provider.name
                // The merchant-copy question is asked for the indexes shouldPrintMerchantCopy
                // selects. The answer is stored in TicketUtils.ticketPrintingEnabled and reused
                // for later tickets that do not ask.
                if (merchantCopy) {
                    ConfirmDialogFragment.Builder()
                        .setContentFormatted(R.string.message_do_you_want_to_print_merchant_copy)
                        .build()
                        .setListener(object : ConfirmDialogFragment.OnCancelClickListener {
                            override fun onCancel() {
                                TicketUtils.ticketPrintingEnabled = false
                                TicketUtils.printLines(printer, TicketUtils.splitLines(rawText))
                                startPrinting(index)
                            }

                            override fun onConfirm() {
                                TicketUtils.ticketPrintingEnabled = true
                                TicketUtils.printMerchantReceipt(
                                    printer, rawText, pinCode, providerName, product)
                                startPrinting(index)
                            }
                        })
                        .showInCurrentActivity()
                    // Returns here so printing and startPrinting run from the dialog listener,
                    // after the user answers.
                    return
                }

                if (TicketUtils.ticketPrintingEnabled) {
                    TicketUtils.printMerchantReceipt(
                        printer, rawText, pinCode, providerName, product)
                } else {
                    TicketUtils.printLines(printer, TicketUtils.splitLines(rawText))
                }
            } else {
                TicketUtils.printLines(printer, TicketUtils.splitLines(rawText))
            }

            startPrinting(index)
        } catch (badData: Exception) {
            LogDao.logError("PAYMENT TICKET", badData)
            FirebaseCrashlytics.getInstance().recordException(badData)
            // No dialog is shown when the activity is already finishing.
            if (activity.isFinishing) return
            ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContentFormatted(R.string.message_unable_to_print)
                .build()
                .setListener(object : ConfirmDialogFragment.OnConfirmClickListener {
                    override fun onConfirm() {
                        returnToPreviousPage()
                    }
                })
                .showInActivity(activity)
        }
    }

    /**
     * Parses the terminal JSON; an empty string yields null and the !! throws a
     * NullPointerException, which onActivityResult treats as unreadable and answers with a
     * last-transaction query.
     */
    private fun handleMadaResponse(response: String) {
        val ecrResponse = Gson().fromJson(response, ECRResponseModel::class.java)!!
        // Cleared as soon as a response parses. From here on any decline cancels the reservations
        // through showPaymentFailure.
        preferences.beginEdit().setLastCreditCardTxNo("").apply()

        if (MadaReconciliationHelper.isSuccessfulResponseCode(ecrResponse.response_code) &&
            ecrResponse.responseDetailsText == "APPROVED") {

            val reqAmount = BigDecimal(amount)
            // Non-digit characters are removed, so "35.50" becomes 3550. BigDecimal equality also
            // compares scale, so the match holds only when amount has the same digits-only form,
            // e.g. "3550".
            val resAmount = BigDecimal(ecrResponse.transaction_amount.replace("[^0-9]".toRegex(), ""))

            if (reqAmount == resAmount) {
                val paymentInfo = ModelConverter.toCreditCardPaymentInfo(response, ecrResponse)
                val dbHelper = DatabaseHelper.getInstance().writableDatabase
                // Stores the card payment as JSON on the reconciliation rows of this transaction
                // before any printing or reporting.
                ReconciliationDao(dbHelper).updateCreditCardJson(
                    Gson().toJson(paymentInfo),
                    transactionNumber
                )

                // Tickets are printed only for these delivery types, starting at index 0 and
                // chaining through startPrinting.
                if (deliveryType == "P" || deliveryType == "SC") {
                    printTicket(0)
                }
                sendConfirmList(paymentInfo)
                return
            }
        }

        LogDao.saveLog("MADA PAYMENT PROCESS RES FAILED",
            "${ecrResponse.response_code}, ${ecrResponse.responseDetailsText}, ${ecrResponse.transaction_amount}, $amount")
        // The IllegalStateException tells onActivityResult the payment was declined or the amount
        // differs, not that the response was unreadable.
        throw IllegalStateException()
    }

    /**
     * Sent without an activity, so no dialog follows; only the cashier ID and the reference are
     * supplied.
     */
    private fun cancelReservation(refno: String) {
        val request = CancelPinCodeReservationRequest()
        request.setCashierId(preferences.getCashierId())
        CancelPinCodeReservationTask(
            null,
            request,
            refno,
            CancelReservationListener(refno),
            DialogErrorHandler(false),
            false
        ).execute()
    }

    /**
     * Confirms the reference at position confirmResponses.size. The index is passed to
     * PinReservationErrorHandler and goes up by one on each retry.
     */
    fun sendConfirmRequest(index: Int) {
        // A full list whose last entry has a blank success message ends with a placeholder, so
        // that entry is removed and its reference is confirmed again.
        if (confirmResponses.size >= referenceNumbers.size) {
            val response = confirmResponses[confirmResponses.size - 1]
            // Drop a placeholder response that carries no success message
            if (response.confirmSuccessMessage.isBlank()) {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("remove last confirm response"))
                confirmResponses.removeLast()
            }
        }

        val message: String = if (referenceNumbers.size > 1) {
            // With 3 references and 1 response the format arguments are 2 and 3, the position of
            // the reference now being sent.
            getString(R.string.message_loading_please_wait_qty).format(confirmResponses.size + 1,
                referenceNumbers.size)
        } else {
            getString(R.string.message_loading_please_wait)
        }

        val refno = referenceNumbers[confirmResponses.size]
        val request: ConfirmPinCodeReservationRequest = ConfirmPinCodeReservationRequest()
        request.setCashierId(preferences.getCashierId())
        request.setDeliveryInfo(deliveryInfo)
        request.setDeliveryType(deliveryType)
        val task = ConfirmPinCodeReservationTask(activity,
            request,
            refno,
            createConfirmCallback(refno),
            PinReservationErrorHandler(activity, refno, index, {
                // The retry path logs in again if needed before resending; the other path cancels
                // the reference the handler reports.
                this@PaymentFragment.ensureLoggedIn { sendConfirmRequest(index + 1) }
            }, {
                cancelPayment(it)
            }),
            true
        )
        task.executeWithMessage(message)
    }

    /**
     * Reports every reference of the transaction together with the card payment. Only on success
     * are the reconciliation rows of the transaction deleted, so they stay for reconciliation if
     * the call fails.
     */
    private fun sendConfirmList(info: CreditCardPaymentInfo) {
        val refNumbers: Array<String> = referenceNumbers.toTypedArray()
        val request = PinCodeReceivedConfirmListRequest()
        request.setCashierId(preferences.getCashierId())
        request.setCreditCardPaymentInfo(info)
        request.setRefnoArrayList(refNumbers)
        ApiRequestTask(request,
            { ReconciliationDao.deleteByTransactionNumber(transactionNumber) },
            DialogErrorHandler(false)
        ).execute()
    }

    /**
     * Registers the printer callback that moves the ticket chain on; both success and error move
     * on, so a print failure is only logged and never stops the remaining tickets or the final
     * dialog.
     */
    private fun startPrinting(index: Int) {
        try {
            val goNext = {
                if (index == confirmResponses.size - 1) {
                    val text = confirmText.ifBlank {
                        activity.getString(R.string.message_request_successfully_processed)
                    }
                    activity.runOnUiThread {
                        ConfirmDialogFragment.Builder()
                            .setImgType(2)
                            .setContent(text)
                            .build()
                            .setListener(object : ConfirmDialogFragment.OnConfirmClickListener {
                                override fun onConfirm() {
                                    returnToPreviousPage()
                                }
                            })
                            .showInActivity(activity)
                    }
                } else {
                    printTicket(index + 1)
                }
            }

            printer.setCallback(object : PrintCallback {
                override fun onSuccess(printText: String) {
                    goNext()
                }

                override fun onError(msg: String?) {
                    val info = "payment fragment confirm print error: ${Build.MANUFACTURER} $msg"
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException(info))
                    LogDao.saveLog("PAYMENT START PRINT", msg.toString())
                    goNext()
                }
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * The empty response only moves the cursor to the next reference. With one reference no dialog
     * is shown here; ConfirmPinCodeHandler was told it handles the only one.
     */
    private fun onConfirmFinished() {
        confirmResponses.add(ConfirmPinCodeReservationResponse_V_1_4_0())
        if (confirmResponses.size < referenceNumbers.size) {
            sendConfirmRequest(0)
        } else {
            if (referenceNumbers.size > 1) {
                ConfirmDialogFragment.Builder()
                    .setImgType(2)
                    .setContent(EwMposApplication.getInstance().getString(R.string.message_request_successfully_processed))
                    .build()
                    .setListener(object : ConfirmDialogFragment.OnConfirmClickListener {
                        override fun onConfirm() {
                            returnToPreviousPage()
                        }
                    })
                    .showInActivity(activity)
            }
        }
    }

    /**
     * A direct terminal result of 10031 that is declined ends in failure. Any other exception
     * means the result could not be read, so the terminal is asked for its last transaction with
     * this transaction number under 10032.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10031 -> {
                val response = data?.getStringExtra("RESPONSE") ?: ""
                logError("MADA PAYMENT RES", response)
                try {
                    handleMadaResponse(response)
                } catch (e: Exception) {
                    if (e is IllegalStateException) {
                        showPaymentFailure("MADA PAYMENT FAILED", "payment failed")
                        return
                    }
                    LogDao.logError("MADA PAYMENT FAILED", e)
                    // The pending flag is set again because a second terminal request is now open.
                    BaseActivity.ecrRequestPending = true
                    LogDao.saveLog("MADA PAYMENT", "ECR_GET_TRX_REQUEST")
                    val intent = BaseRequest().buildIntent(false)
                    intent.putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST")
                    intent.putExtra("ECR_COMMAND_IDENTIFIER", transactionNumber)
                    this.startActivityForResult(intent, 10032)
                }
            }
            // The last-transaction reply wraps the original response, which is checked by the same
            // rules; here any failure, decline included, goes to showPaymentFailure.
            10032 -> {
                val response = data?.getStringExtra("ECR_GET_TRX_RESPONSE") ?: ""
                logError("MADA PAYMENT GET TRX RES", response)
                try {
                    val model: MadaLastTransaction =
                        Gson().fromJson(response, MadaLastTransaction::class.java)
                    handleMadaResponse(model.response)
                } catch (e2: Exception) {
                    showPaymentFailure("MADA PAYMENT GET TRX FAILED", e2.message.toString())
                }
            }
        }
    }

    /**
     * A missing parameter row gives a null value, so login is not forced.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val dbHelper = DatabaseHelper.getInstance().readableDatabase
        val dao = ParameterDao(dbHelper)
        val model: Parameter? =
            dao.findById("MPOS_CHECK_LOGIN_EVERYTIME") as ParameterModel?
        loginEveryTime = "Y" == model?.value
    }

    /**
     * Leaving the screen cancels reservations only while the shared confirm-task state is
     * STATE_IDLE or STATE_FAILED; in any other state they are left as they are.
     */
    override fun onDetach() {
        super.onDetach()
        if (ConfirmPinCodeReservationTask.state == ConfirmPinCodeReservationTask.STATE_IDLE
            || ConfirmPinCodeReservationTask.state == ConfirmPinCodeReservationTask.STATE_FAILED
        ) {
            this.cancelPayment()
        }
    }

    /**
     * Shows the same dialog for all three error kinds; for errors that are not timeouts,
     * confirming closes the activity, while a timeout leaves the user on this screen.
     */
    inner class PaymentErrorHandler : ErrorCallback {
        private fun showError(e: Exception) {
            val builder = ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContent(ErrorMessageUtils.getErrorMessage(e))
                .build()

            if (!ErrorMessageUtils.isTimeoutError(e)) {
                builder.setListener(object : ConfirmDialogFragment.OnConfirmClickListener {
                    override fun onConfirm() {
                        activity.finish()
                    }
                })
            }

            builder.showInActivity(activity)
        }

        override fun handleError(e: Exception) {
            showError(e)
        }

        override fun handleApiError(e: ApiException) {
            showError(e)
        }

        override fun handleApiNotice(e: ApiException) {
            showError(e)
        }
    }
}
