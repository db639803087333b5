/*
 * Runs a card payment on a payment terminal app to top up the merchant balance, then reports the
 * approved payment to the server. The add button checks the entered amount against a minimum,
 * saves a command identifier and the amount in settings, and launches a C200 request.
 * processAddBalanceResponse handles the reply: it either submits the card details with
 * AddBalanceTask or throws. An IllegalStateException marks a definite failure and clears the saved
 * transaction. Any other error keeps it and asks the terminal for that transaction by its
 * identifier. While an identifier is saved, input is disabled and the last-transaction row lets
 * the user re-check it.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.databinding.AddBalanceBinding
import app.ecr.buildIntent
import app.ecr.prepare
import apicallback.DialogErrorHandler
import apicallback.ErrorCallback
import apirequest.AddBalanceTask
import apitask.MerchantBalanceTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ECRResponseModel
import com.jaltavo.ew.mpos.android.model.MadaLastTransaction
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener
import com.jaltavo.ew.mpos.android.util.DecimalInputFilter
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper
import com.jaltavo.ew.mpos.android.util.TicketUtils
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.ApiException
import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo
import com.jaltavo.ew.mpos.common.api.saleschain.AddBalanceRequest
import com.jaltavo.ew.mpos.common.api.saleschain.AddBalanceResponse
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantAvailableResponse
import dao2.LogDao
import dao2.ParameterDao
import database.DatabaseHelper
import printer.PrintCallback
import sg.com.elrira.ecr.opensdk.BaseRequest
import java.math.BigDecimal

class AddBalanceActivity : BaseActivity2() {
    /**
     * Inflated in onCreate; every other method assumes onCreate has run.
     */
    private lateinit var binding: AddBalanceBinding
    private lateinit var currency: String
    private lateinit var lowestPrice: BigDecimal

    private val printer = EwMposApplication.getInstance().printer

    /**
     * Receipt text from the last successful AddBalanceResponse; stays empty until one arrives.
     */
    private var ticket = ""

    /**
     * Raw text of the accepted amount, set by the add button just before sendC200Request reads it.
     */
    private var amount = ""

    /**
     * Both launchers are registered while the activity is constructed, which the Activity Result
     * API requires before the activity starts.
     */
    private val addBalanceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAddBalanceResult(result)
        }

    private val getTrxLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onGetTrxResult(result)
        }

    /**
     * A missing result or extra becomes an empty string, which fails parsing and so takes the
     * re-check branch rather than the definite-failure branch.
     */
    private fun onAddBalanceResult(result: ActivityResult?) {
        val response = result?.data?.getStringExtra("RESPONSE").orEmpty()
        LogDao.saveLog("MADA ADD BALANCE RES", response)
        try {
            processAddBalanceResponse(response)
        } catch (e : Exception) {
            // payment failed
            if (e is IllegalStateException) {
                // A definite decline or mismatch clears the saved identifier and amount,
                // re-enabling input.
                showPaymentFailure(true)
            } else {
                // Parse failures and other unexpected errors keep the saved transaction. The
                // terminal is asked for it, and the answer arrives in onGetTrxResult.
                LogDao.logError("MADA ADD BALANCE FAILED", e)
                // try to re-check the transaction status
                ecrRequestPending = true
                LogDao.saveLog("MADA ADD BALANCE", "ECR_GET_TRX_REQUEST")
                val commandIdentifier = settings.lastAddBalanceId
                getTrxLauncher.launch(BaseRequest().buildIntent(false).apply {
                    putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST")
                    putExtra("ECR_COMMAND_IDENTIFIER", commandIdentifier)
                })
            }
        }
    }

    /**
     * Prints the saved ticket, then sets a callback that reports printer errors to Crashlytics and
     * the local log; success is ignored.
     */
    private fun printTicket() {
        TicketUtils.printLines(printer, TicketUtils.splitLines(ticket))
        printer.setCallback(object : PrintCallback {
            override fun onError(error: String?) {
                val message = "add balance print error: " + Build.MANUFACTURER + " " + error
                FirebaseCrashlytics.getInstance().recordException(RuntimeException(message))
                LogDao.saveLog("ADD BALANCE PRINT", error.toString())
            }

            override fun onSuccess(printText: String) {
            }

        })
    }

    /**
     * Throws IllegalStateException for a definite failure; any other exception means the reply
     * could not be read. Callers branch on this difference.
     */
    private fun processAddBalanceResponse(response: String?) {
        // Gson returns null for an empty string, so !! throws a NullPointerException here, which
        // is not an IllegalStateException.
        val resModel = Gson().fromJson(response, ECRResponseModel::class.java)!!
        // The amount is taken from settings rather than the field, so a reply fetched later by
        // re-check is compared with the amount actually sent.
        val amount = try {
            settings.lastAddBalanceAmt.run { AmountFormatter.formatPlain(BigDecimal(this)) }
        } catch (e: Exception) {
            LogDao.saveLog("MADA ADD BALANCE PROCESS RES FAILED", "amount format failed: " + settings.lastAddBalanceAmt)
            throw IllegalStateException()
        }
        // Success needs all three checks. The terminal amount is stripped of every non-digit, so
        // "1,000.00" becomes 100000. Kotlin == on BigDecimal uses equals, so the scales must match
        // too.
        if (MadaReconciliationHelper.isSuccessfulResponseCode(resModel.response_code)
            && resModel.responseDetailsText == "APPROVED"
            && BigDecimal(amount) == BigDecimal(resModel.transaction_amount.replace(Regex("[^0-9]"), ""))) {
                // The card details carry this terminal's id before they are sent to the server.
                ModelConverter.toCreditCardPaymentInfo(response, resModel).apply {
                    terminalId = settings.terminalId
                    submitAddBalance(this)
                }
        } else {
            LogDao.saveLog("MADA ADD BALANCE PROCESS RES FAILED",
                resModel.response_code + ", " + resModel.responseDetailsText + ", " + resModel.transaction_amount + ", " + amount)
            throw IllegalStateException()
        }
    }

    /**
     * The last-transaction row calls this; with no saved identifier it only refreshes the buttons.
     */
    private fun checkPendingTransaction() {
        val commandIdentifier = settings.lastAddBalanceId
        if (commandIdentifier.isNullOrBlank()) {
            updateButtons()
        } else {
            getTrxLauncher.launch(BaseRequest().buildIntent(false).apply {
                putExtra("ECR_GET_TRX_REQUEST", "ECR_GET_TRX_REQUEST")
                putExtra("ECR_COMMAND_IDENTIFIER", commandIdentifier)
            })
        }
    }

    /**
     * The request's txno is a fresh timestamp on each call, while amountPaid is the saved amount.
     */
    private fun submitAddBalance(creditCardPaymentInfo: CreditCardPaymentInfo) {

        val request = AddBalanceRequest().apply {
            txno = System.currentTimeMillis().toString()
            amountPaid = BigDecimal(settings.lastAddBalanceAmt)
            paymentMode = "SR"
            this.creditCardPaymentInfo = creditCardPaymentInfo
        }
        AddBalanceTask(this, request, { onAddBalanceSuccess(it as AddBalanceResponse) }, object : ErrorCallback {
            private fun showErrorMessage(message: String) {
                // Guards against showing a dialog on an activity that is already finishing.
                if (!isFinishing) {
                    updateButtons()
                    ConfirmDialogFragment.Builder().setImgType(3).setContent(message).build()
                        .showInActivity(this@AddBalanceActivity)
                }
            }

            override fun handleError(e: Exception?) {
                showErrorMessage(ErrorMessageUtils.getErrorMessage(e))
            }

            override fun handleApiError(e: ApiException?) {
                when (e?.code) {
                    // Code 28307 clears the saved transaction without a dialog. Other errors keep
                    // it, so the row can re-check and submit again.
                    28307 -> {
                        clearLastTransaction()
                        updateButtons()
                    }
                    else -> {
                        showErrorMessage(ErrorMessageUtils.getErrorMessage(e))
                    }
                }
            }

            override fun handleApiNotice(e: ApiException?) {
                showErrorMessage(ErrorMessageUtils.getErrorMessage(e))
            }
        }).execute()
    }

    /**
     * Fills the before and current balances, makes printing available, clears the saved
     * transaction and prints the receipt at once.
     */
    private fun onAddBalanceSuccess(response: AddBalanceResponse) {
        updateBalanceText(response.beforeBalance, true)
        updateBalanceText(response.currentBalance, false)
        binding.btnPrint.visibility = View.VISIBLE
        ticket = response.ticket
        binding.etValue.setText("")
        clearLastTransaction()
        updateButtons()
        printTicket()

        ConfirmDialogFragment.Builder().setImgType(2)
            .setContentFormatted(R.string.message_request_successfully_processed).build()
            .showInActivity(this)
    }

    private fun updateBalanceText(value: BigDecimal, isBefore: Boolean) {
        val view = if (isBefore) binding.tvBeforeBalance else binding.tvCurrentBalance
        view.text = String.format("%s %s",
            AmountFormatter.formatTwoDecimals(value),
            currency)
    }

    /**
     * The state is read only from settings, so it survives a restart while a payment is
     * unresolved.
     */
    private fun updateButtons() {
        // pending is true when no identifier is saved; then the row hides and input is enabled.
        val pending = settings.lastAddBalanceId.isNullOrBlank()
        binding.layoutLastTransaction.visibility =
            if (pending) View.GONE else View.VISIBLE
        // Disable only when there is a pending transaction
        binding.btnAdd.isEnabled = pending
        binding.etValue.isEnabled = pending
    }

    private fun clearLastTransaction() {
        settings.beginEdit().setLastAddBalanceId(null).setLastAddBalanceAmt(null).apply()
    }

    /**
     * The terminal's answer to a re-check has the same error split as onAddBalanceResult. Here an
     * unreadable answer just shows the failure and keeps the saved transaction for another try.
     */
    private fun onGetTrxResult(result: ActivityResult?) {
        val response = result?.data?.getStringExtra("ECR_GET_TRX_RESPONSE").orEmpty()
        LogDao.saveLog("MADA ADD BALANCE GET TRX RES", response)
        try {
            Gson().fromJson(response, MadaLastTransaction::class.java).apply {
                // A blank response means the terminal has no such transaction, so nothing was
                // charged and the saved one is dropped.
                if (this.response.isBlank()) {
                    clearLastTransaction()
                    updateButtons()
                } else {
                    processAddBalanceResponse(this.response)
                }
            }
        } catch (e:Exception) {
            LogDao.logError("MADA ADD BALANCE GET TRX FAILED", e)
            showPaymentFailure(e is IllegalStateException)
        }
    }

    private fun onBackClicked(v: View?) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onPrintClicked(v: View?) {
        printTicket()
    }

    private fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Checking ACTION_DOWN keeps one Enter press from triggering the add button twice.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.btnAdd.performClick()
                return true
            }
        }
        return false
    }

    /**
     * Stores the available balance and shows it as both before and current until a top-up changes
     * them.
     */
    private fun onAvailableLoaded(response: GetMerchantAvailableResponse) {
        settings.beginEdit().setMerchantBalance(
            response.available.toString()).apply()

        updateBalanceText(response.available, false)
        updateBalanceText(response.available, true)
    }

    /**
     * Returns silently when the saved text is not a number; the button handler has already parsed
     * it.
     */
    private fun sendC200Request() {
        val value = try {
            AmountFormatter.formatPlain(BigDecimal(amount))
        } catch (e: Exception) {
            return
        }
        // generate the commandIdentifier
        val commandIdentifier = System.currentTimeMillis().toString()
        // Saved before launching, so a lost result can still be recovered through
        // checkPendingTransaction.
        settings.beginEdit().setLastAddBalanceId(commandIdentifier)
            .setLastAddBalanceAmt(amount).apply()

        val request = BaseRequest().prepare("C200").apply {
            transaction_amount = value
            command_identifier = commandIdentifier
        }
        try {
            ecrRequestPending = true
            LogDao.saveLog("MADA ADD BALANCE", "C200: " + commandIdentifier + ", " + value)
            addBalanceLauncher.launch(request.buildIntent())
        } catch (e:Exception) {
            e.printStackTrace()
            // The terminal was never reached, so the saved transaction is cleared and the failure
            // is shown.
            ecrRequestPending = false
            showPaymentFailure(true)
        }
    }

    /**
     * The flag decides whether the saved transaction is dropped; the buttons are refreshed and the
     * dialog shown in both cases.
     */
    private fun showPaymentFailure(resetLastTransaction: Boolean) {
        if (resetLastTransaction) clearLastTransaction()

        updateButtons()
        ConfirmDialogFragment.Builder().setImgType(3).setContentFormatted(R.string.message_payment_fail).build()
            .showInActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The LOCAL_CURRENCY parameter's value, or an empty string when the value is null.
        currency = (ParameterDao(DatabaseHelper.getInstance().readableDatabase)
            .findById("LOCAL_CURRENCY") as ParameterModel).value
            .orEmpty()
        // A minimum recharge parameter of "100" is used when none is set; a non-numeric value
        // throws here.
        lowestPrice = BigDecimal(settings.getMpValue("MINIMUM_RECHARGE_AMOUNT", "100"))
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_balance)
        binding.lifecycleOwner = this

        with(binding) {
            tvTotal.text = getString(R.string.label_total_, currency)
            btnBack.setOnClickListener(::onBackClicked)
            btnPrint.setOnClickListener(::onPrintClicked)
            // DecimalInputFilter(2) is given 2, limiting what the amount field accepts.
            etValue.filters = arrayOf<InputFilter>(DecimalInputFilter(2))
            etValue.setOnKeyListener(::onEnterKey)

            btnAdd.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View?) {
                    if (etValue.text.isBlank()) {
                        ConfirmDialogFragment.Builder().setImgType(3)
                            .setContentFormatted(R.string.message_field_should_not_be_empty).build()
                            .showInActivity(this@AddBalanceActivity)
                        return
                    }
                    // Unparseable text becomes zero, which the minimum check below then rejects.
                    val amount = try {
                        BigDecimal(etValue.text.toString())
                    } catch (e:Exception) {
                        BigDecimal.ZERO
                    }
                    // For example, with the default minimum 100, an entry of 99.99 shows the
                    // minimum-amount dialog and 100 proceeds.
                    if (amount < lowestPrice) {
                        ConfirmDialogFragment.Builder().setImgType(3)
                            .setContent(
                                getString(
                                    R.string.message_The_Minimum_Amount_is_,
                                    lowestPrice.toString() + " " + currency)
                            ).build()
                            .showInActivity(this@AddBalanceActivity)
                    } else {
                        this@AddBalanceActivity.amount = etValue.text.toString()
                        sendC200Request()
                    }
                }
            })
            layoutLastTransaction.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View?) {
                    checkPendingTransaction()
                }
            })
        }

        // The balance request runs on each creation; onAvailableLoaded fills both balance texts.
        MerchantBalanceTask(this, { onAvailableLoaded(it as GetMerchantAvailableResponse) }, DialogErrorHandler(true), true).execute()
        // Restores the disabled state if a transaction was left unresolved from before.
        updateButtons()
    }

    companion object {
        /**
         * Starts the screen with no extras; it reads everything from settings and parameters.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddBalanceActivity::class.java))
        }
    }
}
