/*
 * The activity runs a product purchase from a Product2 passed in the launching intent, which is
 * stored in a shared ReserveProductViewModel that the hosted fragments also use. Depending on
 * distribution mode it shows an info screen or a distribution screen, then sends a pin-code
 * reservation or a top-up prepare request over the network. On Newland devices it first asks the
 * payment terminal for a C500 reconciliation if none was recorded today, and before each sale it
 * queries the terminal for the last credit card transaction; those results come back through
 * onActivityResult and re-enter onNext. A cashier password dialog gates each request, and for
 * multi-quantity purchases each successful reservation re-enters sendPaymentRequest until
 * referenceNumbers reaches minQuantity. State shared across these steps is transactionNumber,
 * referenceNumbers and the static BaseActivity.ecrRequestPending flag.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import apicallback.ErrorCallback
import apicallback.PinReservationErrorHandler
import dialogs.CashierPasswordDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ECRResponseModel
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.AppLauncher
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper
import com.jaltavo.ew.mpos.android.util.TopupHelper
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.android.viewmodel.ReserveProductViewModel
import com.jaltavo.ew.mpos.common.api.ApiException
import dao2.LogDao
import dao2.ParameterDao
import dao2.TicketCache
import database.DatabaseHelper
import app.ecr.buildIntent
import app.ecr.prepare
import java.math.BigDecimal
import java.util.Calendar
import app.network.http.NetworkTask
import org.apache.commons.lang3.StringUtils
import api.request.ProductPurchaseCallback
import api.request.ReservePinCodeTask
import api.request.TopupPrepareResultListener
import api.request.TopupPrepareTask
import sg.com.elrira.ecr.opensdk.BaseRequest

class ReserveProductActivity : BaseActivity(), ProductInfoFragment.OnConfirmListener, ReserveProductFragment.Listener {
    /**
     * These three request codes tell the terminal results apart in onActivityResult:
     * reconciliation results only record a timestamp, ECR query results go to
     * MadaReconciliationHelper, and credit card results retry onNext.
     */
    private val madaReconRequestCode = 10021
    private val ecrRequestCode = 10022
    private val creditCardRequestCode = 10023
    private lateinit var viewModel: ReserveProductViewModel
    private lateinit var parameterDao: ParameterDao
    private lateinit var dialogEnterPwd: CashierPasswordDialog
    /**
     * Set to the current time in milliseconds by onNext and sent with every reservation request of
     * that sale; it stays empty until onNext has run.
     */
    private var transactionNumber: String = ""
    /**
     * Holds one reference number per successful reservation in the current sale; onNext clears it,
     * and its size drives the quantity loop and the loading message counter.
     */
    private val referenceNumbers = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_blank_container)
        // Must run before createInitialFragment, which reads the lateinit viewModel and
        // parameterDao that it initialises.
        setupActivity()
        replaceFragment(createInitialFragment())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == madaReconRequestCode) {
            // The timestamp is stored before the response is parsed, so setupActivity will not
            // request another reconciliation today even if this one failed.
            val profilePreferences = mProfilePreferences.edit()
            profilePreferences.setLastTransactionTime(System.currentTimeMillis()).commit()
            try {
                // Gson returns null for a missing RESPONSE extra, so reading transactionType then
                // throws and lands in the catch; only an R500 response returns quietly, and any
                // other response is thrown so that it gets logged.
                val response = if (data != null) data.getStringExtra("RESPONSE") else null
                val ecrResponseModel = Gson().fromJson(response, ECRResponseModel::class.java)
                if ("R500" == ecrResponseModel.transactionType) {
                    return
                }
                throw RuntimeException(response)
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                LogDao.logError("MADA RECON", exception)
            }
        } else if (requestCode == ecrRequestCode) {
            // The helper receives creditCardRequestCode, and results under that code re-enter
            // onNext below.
            MadaReconciliationHelper.reconcileMadaTransactions(this, creditCardRequestCode, data)
        } else if (requestCode == creditCardRequestCode) {
            onNext()
        } else if (resultCode == Activity.RESULT_OK && data != null &&
            data.getBooleanExtra("com.jaltavo.ew.mpos.android.intent.extra.IS_RETURN_TO_PREVIOUS_PAGE", false)) {
            // A child screen asks to go back by returning RESULT_OK with the
            // IS_RETURN_TO_PREVIOUS_PAGE extra, and that back press goes through the dispatcher.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // Each replacement goes onto the back stack.
        supportFragmentManager.beginTransaction()
            .replace(io.weldaria.sdk.R.id.container, fragment).addToBackStack(null).commit()
    }

    private fun findReserveProductFragment(): ReserveProductFragment {
        val nextAutoFragment = supportFragmentManager.findFragmentById(io.weldaria.sdk.R.id.container)
        // Throws ClassCastException if the fragment in the container is not a
        // ReserveProductFragment; PaymentFragment is added without a container, so it does not
        // replace the fragment found here.
        return nextAutoFragment as ReserveProductFragment
    }

    /**
     * For a mode outside E, V and D with blank product info and a blank DELIVERY_TYPES value (for
     * example mode "A"), the info screen is skipped: sku comes from RECEIPT_TYPE or defaults to
     * "P", and DtuaProductFragment is shown. Every other product starts on ProductInfoFragment. A
     * missing DELIVERY_TYPES row makes the non-null cast throw.
     */
    private fun createInitialFragment(): Fragment {
        val product = viewModel.productLiveData.value
        val distributionMode = product?.distributionMode

        if ("E" != distributionMode && "V" != distributionMode && "D" != distributionMode) {
            val value = (parameterDao.findById("DELIVERY_TYPES") as ParameterModel).value
            if (StringUtils.isBlank(product?.info) && StringUtils.isBlank(value)) {
                val imageId = parameterDao.findById("RECEIPT_TYPE") as ParameterModel?
                viewModel.sku = imageId?.value ?: "P"
                return DtuaProductFragment.create()
            }
        }
        return ProductInfoFragment.createInstance()
    }

    /**
     * Maps distribution mode E, V and D to their fragments, and any other mode, including a null
     * product, to DtuaProductFragment.
     */
    private fun createDistributionFragment(): Fragment {
        val product = viewModel.productLiveData.value
        val distributionMode = product?.distributionMode

        if ("E" == distributionMode) {
            return EvdProductFragment.newInstance()
        }
        if ("V" == distributionMode) {
            return SsnProductFragment.create()
        }
        if ("D" == distributionMode) {
            return DtuProductFragment.newInstance()
        }
        return DtuaProductFragment.create()
    }

    private fun setupActivity() {
        val databaseHelper = DatabaseHelper.getInstance()
        parameterDao = ParameterDao(databaseHelper.readableDatabase)
        viewModel = ViewModelProvider(this).get(ReserveProductViewModel::class.java)
        // The product is null if the intent carries no EXTRA_PRODUCT, and later code falls back to
        // an empty Product2 or throws.
        viewModel.productLiveData.value = intent.getParcelableExtra<Product2>(EXTRA_PRODUCT)
        dialogEnterPwd = CashierPasswordDialog(R.string.label_enter_cashier_password)
        dialogEnterPwd.setErrorCallback(ErrorCallbackListener())

        if (MadaReconciliationHelper.isNewlandDevice()) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = mProfilePreferences.lastTransactionTime

            // Request a MADA reconciliation when none was done today
            if (!DateUtils.isToday(calendar) && !BaseActivity.ecrRequestPending) {
                val request = BaseRequest().prepare("C500")

                try {
                    // The shared flag is set before launching, so onNext and other screens do not
                    // start a second terminal request meanwhile.
                    BaseActivity.ecrRequestPending = true
                    LogDao.log("RESERVE PRODUCT ACTIVITY", "C500")
                    // Started from BaseActivity.current, so the result goes to that activity's
                    // onActivityResult.
                    BaseActivity.current.startActivityForResult(request.buildIntent(), madaReconRequestCode)
                } catch (exception: Exception) {
                    LogDao.logError("FIRST TRANSACTION MADA RECON", exception)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }
        }
        // Back closes the whole activity with RESULT_OK instead of popping the fragment back
        // stack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    private fun showTransactionResult() {
        val product = viewModel.productLiveData.value ?: throw IllegalArgumentException("product is null")
        // Receipts are sent for the smaller of minQuantity and quantity; for example, minQuantity
        // 3 and quantity 5 sends 3.
        val isSuccess = TopupHelper.sendReceipts(
            product,
            viewModel.minQuantity.coerceAtMost(viewModel.quantity))
        // Image type 2 marks success and 3 marks an error, and confirming the dialog opens the
        // main tab.
        val imageType = if (isSuccess) 2 else 3
        val formattedResId =
            if (isSuccess) R.string.message_request_successfully_processed else R.string.message_unexpected_error
        val confirmDialogFragment =
            ConfirmDialogFragment.Builder().setImgType(imageType).setContentFormatted(formattedResId).build()
        confirmDialogFragment.setListener(OpenMainTabListener()).showInActivity(this)
    }

    /**
     * Packs the purchase state into a bundle for the result handlers, then runs TopupPrepareTask
     * for isEntrance4Product products and ReservePinCodeTask for the rest; the outcome arrives
     * asynchronously in those handlers.
     */
    private fun sendPaymentRequest() {
        val product = viewModel.productLiveData.value
        val bundle = Bundle()
        val message = buildLoadingMessage()

        // The same inStock value switches the reservation to payment mode "SR" below.
        bundle.putBoolean("isCreditCard", viewModel.inStock.value ?: false)
        bundle.putString("deliveryInfo", viewModel.imageId)
        bundle.putString("deliveryType", resolveDeliveryType())
        bundle.putString("confirmText", viewModel.name)
        bundle.putString("dtuaAmount", viewModel.price?.toPlainString() ?: "0")
        bundle.putString("dtuTarget", viewModel.unit)
        bundle.putString("loadingMessage", message)
        bundle.putString("transactionNumber", transactionNumber)
        bundle.putParcelable("product", product)
        bundle.putParcelable("identificationDetail", viewModel.product)
        val networkTask: NetworkTask

        if (product != null && product.isEntrance4Product) {
            val requestProduct = viewModel.productLiveData.value ?: Product2()
            val value = viewModel.unit

            networkTask = TopupPrepareTask(
                this,
                TopupHelper.createTopupPrepareRequest(requestProduct, value, viewModel.price ?: BigDecimal.ZERO),
                TopupPrepareResultListener(this, bundle),
                PinReservationErrorHandler(BaseActivity.current, null, 0, null),
                true)
        } else {
            val requestProduct = viewModel.productLiveData.value ?: Product2()
            val dtuTarget = viewModel.unit
            val reservePinCodeRequest = TopupHelper.createReservePinCodeRequest(
                requestProduct,
                dtuTarget,
                viewModel.price ?: BigDecimal.ZERO,
                transactionNumber)
            // Payment mode "SR" is set on both the request and the bundle, so the next screen sees
            // it too.
            if (viewModel.inStock.value == true) {
                reservePinCodeRequest.paymentMode = "SR"
                bundle.putString("PAYMENT_MODE", "SR")
            }
            val productPurchaseCallback = ProductPurchaseCallback(
                this, bundle,
                referenceNumbers.size
            ) { response ->
                referenceNumbers.add(response.pinCodeTransactionPart.referenceNumber)

                // Reserve the next item until the requested quantity is reached
                if (referenceNumbers.size < viewModel.minQuantity) {
                    // The dialog cannot be dismissed while a multi-item sale is in progress.
                    dialogEnterPwd.isCancelable = false
                    dialogEnterPwd.setOnConfirm { sendPaymentRequest() }
                    val supportFragmentManager = supportFragmentManager
                    val cashierPasswordDialog = dialogEnterPwd
                    // The non-null cast throws if MPOS_CHECK_LOGIN_EVERYTIME is missing; "Y" is
                    // passed on to showIfNeeded.
                    val parameter = parameterDao.findById("MPOS_CHECK_LOGIN_EVERYTIME") as ParameterModel
                    val showIfNeeded = cashierPasswordDialog.showIfNeeded(
                        supportFragmentManager, "Y" == parameter.value)
                    // When showIfNeeded returns true, the next item is requested at once;
                    // otherwise only the confirm action set above sends it.
                    if (showIfNeeded) {
                        sendPaymentRequest()
                    }
                    return@ProductPurchaseCallback
                }

                // With no integrationNextStep and IS_SKIP_CONFIRM set to "Y" (default "N"), the
                // confirmation is sent straight from a PaymentFragment that has no view container;
                // otherwise TopupHelper opens the next screen.
                if (response.integrationNextStep == null && "Y" == EwMposApplication.getInstance().profilePreferences.getMpValue("IS_SKIP_CONFIRM", "N")) {
                    val inStock = viewModel.inStock.value
                    val imageId = viewModel.imageId
                    val sku = viewModel.sku
                    val productName = viewModel.name
                    val number = transactionNumber
                    val productParam = product ?: Product2()
                    val numbers = referenceNumbers
                    val create = PaymentFragment.create(
                        inStock ?: false, imageId, sku, productName, number, productParam, numbers)
                    supportFragmentManager.beginTransaction().add(
                        create, "PaymentFragment").commit()
                    // commit() is asynchronous, so pending transactions are executed to have the
                    // fragment attached before sendConfirmRequest is called on it.
                    supportFragmentManager.executePendingTransactions()
                    create.sendConfirmRequest(0)
                    // Relies on the container fragment being a ReserveProductFragment.
                    findReserveProductFragment().onReady()
                } else {
                    TopupHelper.openNextScreen(this, bundle, response, referenceNumbers)
                }
            }
            networkTask = ReservePinCodeTask(
                this,
                reservePinCodeRequest,
                productPurchaseCallback,
                PinReservationErrorHandler(this, null, 0, null),
                true)
        }
        networkTask.execute()
    }

    /**
     * On Newland devices with a non-blank lastCreditCardTxNo, the sale waits for an ECR query of
     * that transaction; this returns even when a request is already pending, so nothing is sold
     * until the terminal result brings control back here.
     */
    override fun onNext() {
        if (MadaReconciliationHelper.isNewlandDevice()) {
            val lastTransactionTime = mProfilePreferences.lastCreditCardTxNo

            // Query the last credit card transaction from the terminal before going on
            if (!lastTransactionTime.isBlank()) {
                if (!BaseActivity.ecrRequestPending) {
                    BaseActivity.ecrRequestPending = true
                    LogDao.log("RESERVE PRODUCT ACTIVITY", "ECR_GET_TRX_REQUEST")
                    val intent = BaseRequest().buildIntent(false)
                    intent.putExtra(
                        "ECR_GET_TRX_REQUEST",
                        "ECR_GET_TRX_REQUEST")
                    intent.putExtra(
                        "ECR_COMMAND_IDENTIFIER",
                        mProfilePreferences.lastCreditCardTxNo)
                    startActivityForResult(intent, ecrRequestCode)
                }
                return
            }
        }

        // Each sale attempt gets a fresh transaction number, shared by all of its items.
        transactionNumber = System.currentTimeMillis().toString()

        // If sales are not allowed for the current sku, nothing happens.
        if (TopupHelper.isSalesAllowed(viewModel.sku)) {
            // Cleared so that the count for minQuantity starts at zero for this sale.
            referenceNumbers.clear()
            dialogEnterPwd.isCancelable = false
            dialogEnterPwd.setOnConfirm { sendPaymentRequest() }
            val supportFragmentManager = supportFragmentManager
            val cashierPasswordDialog = dialogEnterPwd
            // As in the quantity loop, the non-null cast throws if the parameter row is missing.
            val parameter = parameterDao.findById("MPOS_CHECK_LOGIN_EVERYTIME") as ParameterModel
            val showIfNeeded = cashierPasswordDialog.showIfNeeded(
                supportFragmentManager, "Y" == parameter.value)
            if (showIfNeeded) {
                sendPaymentRequest()
            }
        }
    }

    /**
     * Chooses the next step after the info screen. EVD products go to their screen when sku is "S"
     * or "M"; with stock they check quantity and then send receipts; with zero quantity they fall
     * through to onNext. Other products open a distribution screen unless mode "D", or mode "A"
     * without amountRequired, combines with dtuInputDataType "NO" and sku not "S" or "M". For
     * example, "D" with "NO" and sku "P" sets the price to faceValue and goes straight to onNext.
     */
    override fun onConfirm() {
        val isTransactionOnly = "S" == viewModel.sku || "M" == viewModel.sku

        if (viewModel.isEvd()) {
            if (isTransactionOnly) {
                replaceFragment(EvdProductFragment.newInstance())
                return
            } else if (viewModel.quantity > 0) {
                // For example, minQuantity 3 with quantity 2 shows the stock shortage dialog and
                // sells nothing.
                if (viewModel.minQuantity > viewModel.quantity) {
                    val errorDialog = ConfirmDialogFragment.Builder().setImgType(3).setContentFormatted(R.string.message_stock_shortage).build()
                    errorDialog.showInActivity(this)
                } else {
                    dialogEnterPwd.isCancelable = true
                    dialogEnterPwd.setOnConfirm { showTransactionResult() }
                    val supportFragmentManager = supportFragmentManager
                    val pwdDialog = dialogEnterPwd
                    // Here true is passed unconditionally, unlike the MPOS_CHECK_LOGIN_EVERYTIME
                    // value used for reservations.
                    val showIfNeeded = pwdDialog.showIfNeeded(supportFragmentManager, true)

                    if (showIfNeeded) {
                        showTransactionResult()
                    }
                }
                return
            }
        } else {
            val product = viewModel.productLiveData.value ?: Product2()
            val isDtu = "D" == product.distributionMode
            val isDtua = "A" == product.distributionMode
            val isDtuTargetNumber = "NO" == product.dtuInputDataType
            val showNextScreen = !isDtu && (!isDtua || product.amountRequired)

            if (showNextScreen || !isDtuTargetNumber || isTransactionOnly) {
                replaceFragment(createDistributionFragment())
                return
            } else if (isDtu) {
                viewModel.price = product.faceValue
            }
        }
        onNext()
    }

    /**
     * Returns "P" when sku is "P", and returns the sku itself otherwise.
     */
    private fun resolveDeliveryType(): String {
        var deliveryInfo = "P"

        if ("P" == viewModel.sku) {
            val ticketId = viewModel.productLiveData.value?.ticketId ?: ""

            if (!StringUtils.isBlank(ticketId)) {
                val ticketCache = TicketCache(DatabaseHelper.getInstance().readableDatabase)
                val encrypted = ticketCache.getDecodedTicketContent(ticketId)
                if (StringUtils.isBlank(encrypted)) {
                    deliveryInfo = "P"
                }
            }
        } else {
            deliveryInfo = viewModel.sku
        }
        return deliveryInfo
    }

    private fun buildLoadingMessage(): String {
        // For example, with minQuantity 3 and one item reserved, the format gets 2 and 3, the item
        // about to be reserved and the total.
        return if (viewModel.minQuantity > 1) {
            String.format(getString(R.string.message_loading_please_wait_qty), referenceNumbers.size + 1, viewModel.minQuantity)
        } else {
            getString(R.string.message_loading_please_wait)
        }
    }

    companion object {
        private val EXTRA_PRODUCT = "extra_product"
        /**
         * Request code used by start, so the launching activity receives the RESULT_OK set by the
         * back handler under this code.
         */
        val launchRequestCode = 2
        var lastResultCode = 0
        /** Quantity set from the developer screen. */
        var reserveQuantity = 1

        fun start(activity: BaseActivity, product: Product2) {
            val intent = Intent(activity, ReserveProductActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT, product)
            activity.startActivityForResult(intent, launchRequestCode)
        }
    }

    /**
     * Used on the transaction result dialog; confirming it opens the main tab.
     */
    class OpenMainTabListener : ConfirmDialogFragment.OnConfirmClickListener {
        override fun onConfirm() {
            AppLauncher.openMainTab(false)
        }
    }

    /**
     * All three error kinds are shown the same way, as an error-image dialog on
     * BaseActivity.current with the text from ErrorMessageUtils.
     */
    class ErrorCallbackListener : ErrorCallback {
        override fun handleError(exception: Exception) {
            showError(exception)
        }

        override fun handleApiError(apiException: ApiException) {
            showError(apiException)
        }

        override fun handleApiNotice(apiException: ApiException) {
            showError(apiException)
        }

        private fun showError(exception: Exception) {
            val activity = BaseActivity.current
            val message = ErrorMessageUtils.getErrorMessage(exception)
            ConfirmDialog.Builder()
                .setActivity(activity)
                .setTitleImgType(3)
                .setContent(message)
                .build()
                .show()
        }
    }
}
