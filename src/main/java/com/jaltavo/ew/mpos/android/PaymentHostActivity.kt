package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import api.request.IntegrationPinCodeTask
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeRequest
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeResponse_V_1_4_9
import listener.ResponseListener
import org.apache.commons.lang3.StringUtils
import java.math.BigDecimal

/**
 * Base of the integration screens. It reads the purchase from the launch extras (the bundle of
 * the product screen plus referenceNumberList and amount), shows each integration step in the
 * container, sends the collected step with IntegrationPinCodeTask to the step's nextMessage path,
 * and confirms the reservation through a PaymentFragment once the last step (-1) is confirmed.
 * Subclasses decide which fragment shows a step in [onPaymentResponse]; a null response there
 * means the step given at launch.
 */
abstract class PaymentHostActivity : BaseActivity(), BaseIntegrationFragment.OnCommunicateWithParent {

    /**
     * A step fragment whose transaction could not be committed because the activity was not
     * resumed; onResume commits it.
     */
    protected var pendingTransaction: FragmentTransaction? = null
    private lateinit var paymentFragment: PaymentFragment

    /** An absent extra becomes an empty list. */
    private val referenceNumbers by lazy {
        intent.getStringArrayListExtra("referenceNumberList") ?: arrayListOf()
    }
    private val product by lazy { intent.extras?.getParcelable("product") as Product2? ?: Product2() }
    private var amount: BigDecimal? = null

    override val refNumber: String?
        get() = referenceNumbers.firstOrNull()
    override val selectedProduct: Product2
        get() = product
    override val totalAmount: BigDecimal
        get() = amount ?: BigDecimal.ZERO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blank_container)
        amount = intent.getSerializableExtra("amount") as BigDecimal?

        // A recreated activity gets its fragments back from the saved state.
        val restored = supportFragmentManager.findFragmentByTag("PaymentFragment") as PaymentFragment?
        if (restored != null) {
            paymentFragment = restored
            return
        }
        val extras = intent.extras ?: Bundle()
        paymentFragment = PaymentFragment.Factory.create(
            extras.getBoolean("isCreditCard", false), extras.getString("deliveryInfo") ?: "",
            extras.getString("deliveryType") ?: "", extras.getString("confirmText") ?: "",
            extras.getString("transactionNumber") ?: "", product, referenceNumbers
        )
        // Added without a container, as on the last confirmation screen; onSelect confirms through it.
        supportFragmentManager.beginTransaction().add(paymentFragment, "PaymentFragment").commit()
        // The first step comes from the launch extras.
        onPaymentResponse(null)
    }

    override fun onResume() {
        super.onResume()
        pendingTransaction?.commit()
        pendingTransaction = null
    }

    /**
     * Shows the step of [integrationPinCodeResponse], or the step given at launch when it is null.
     */
    abstract fun onPaymentResponse(integrationPinCodeResponse: IntegrationPinCodeResponse_V_1_4_9?)

    /**
     * Returns whether the response carries a step to show. A response without a step shows an
     * error; a failed message of the server is shown, and the returned step is shown again.
     */
    protected fun validateNextStep(integrationPinCodeResponse: IntegrationPinCodeResponse_V_1_4_9?): Boolean {
        if (integrationPinCodeResponse == null) return true
        integrationPinCodeResponse.netPrice?.let { amount = it }
        // A prepared sale starts with a blank reference; the steps name it, and the confirmation
        // (PaymentFragment holds this same list) is sent for it.
        integrationPinCodeResponse.referenceNumber?.let { referenceNumbers[0] = it }
        val nextStep = integrationPinCodeResponse.integrationNextStep
        if (nextStep == null) {
            ConfirmDialog.Builder().setActivity(this).setTitleImgType(3)
                .setContent(getString(R.string.message_unexpected_error)).build().show()
            return false
        }
        if (StringUtils.isNotBlank(nextStep.failedMessage)) {
            ConfirmDialog.Builder().setActivity(this).setTitleImgType(3)
                .setContent(nextStep.failedMessage).build().show()
        }
        return true
    }

    override fun submitPinCodeRequest(transactionRefno: String?, request: IntegrationPinCodeRequest?) {
        val pinCodeRequest = request ?: IntegrationPinCodeRequest()
        pinCodeRequest.cashierId = mProfilePreferences.cashierId
        // transactionRefno is the step's nextMessage, the path the step is posted to.
        IntegrationPinCodeTask(
            this, pinCodeRequest, transactionRefno,
            ResponseListener { result -> onPaymentResponse(result as IntegrationPinCodeResponse_V_1_4_9) },
            DialogErrorHandler(this)
        ).execute()
    }

    /** The confirm row of the last step (-1) was tapped: the reservation is confirmed and paid. */
    override fun onSelect() {
        paymentFragment.sendConfirmRequest(0)
    }

    override fun onCollectionCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
