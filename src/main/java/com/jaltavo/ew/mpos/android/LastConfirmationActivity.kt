/*
 * Shows a read-only confirmation screen before a purchase is completed. It reads the purchase
 * details from the launching intent and turns them into display rows for an IntegrationAdapter. It
 * then adds a PaymentFragment, which sends the confirm request when the adapter reports a
 * selection. For distribution modes "D" and "A" it requests a net price in the background, and the
 * callbacks refresh the debit and balance figures when the answer or an error arrives. onCreate
 * calls setupItems before setupViews because setupViews reads product, which setupItems assigns.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import api.request.ConfirmPinCodeReservationTask
import api.request.DtuaNetPriceTask
import app.databinding.IntegrationBalanceBaseBinding
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.IntegrationAdapter
import com.jaltavo.ew.mpos.common.api.ApiException
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceRequest
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceResponse
import listener.ResponseListener
import java.lang.ref.WeakReference
import java.math.BigDecimal
import org.apache.commons.lang3.StringUtils

class LastConfirmationActivity : BaseActivity() {

    private lateinit var binding: IntegrationBalanceBaseBinding
    private lateinit var paymentFragment: PaymentFragment
    private lateinit var cashierId: String

    /**
     * The list is empty when the extra is absent, and its size is the card quantity used for the
     * quantity row, the face-value total and the debit.
     */
    private val referenceNumbers by lazy {
        intent.getStringArrayListExtra("referenceNumberList") ?: arrayListOf()
    }
    private lateinit var product: Product2
    private lateinit var dtuTarget: String
    private var isCreditCard = false
    private var deliveryInfo = ""
    private var deliveryType = ""
    private var confirmText = ""
    private var transactionNumber = ""

    companion object Launcher {
        /**
         * Copies every extra from the bundle and adds the reference numbers, then starts the
         * activity for a result with request code 10026 so the caller can recognise the result.
         */
        fun launch(activity: Activity, bundle: Bundle, referenceNumberList: ArrayList<String>) {
            val intent = Intent(activity, LastConfirmationActivity::class.java)
            intent.putExtras(bundle)
            intent.putStringArrayListExtra("referenceNumberList", referenceNumberList)
            activity.startActivityForResult(intent, 10026)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_last_confirmation
        )
        binding.lifecycleOwner = this

        // Resets the shared task state to STATE_IDLE each time this screen is created.
        ConfirmPinCodeReservationTask.state = (ConfirmPinCodeReservationTask.STATE_IDLE)
        //get items before view setup
        setupItems()
        setupViews()


    }

    /**
     * Keys come from the list size before the add, so rows in one list are keyed "display0",
     * "display1" and so on in insertion order, with no duplicates.
     */
    private fun addDisplayItem(integrationCollectionList: ArrayList<IntegrationCollection_V_1_4_9>, value: String?) {
        val displayItem = IntegrationCollection_V_1_4_9()
        displayItem.setCollectionDataType(IntegrationCollection_V_1_4_9.DataType.noNeedCollect)
        displayItem.collectionKey = "display${integrationCollectionList.size}"
        displayItem.displayMessage = value
        integrationCollectionList.add(displayItem)
    }

    private fun setupItems() {
        // If an extra is missing, the string fields stay empty and product falls back to a new
        // Product2.
        intent.extras?.let {
            isCreditCard = it.getBoolean("isCreditCard", false)
            deliveryInfo = it.getString("deliveryInfo") ?: ""
            deliveryType = it.getString("deliveryType") ?: ""
            confirmText = it.getString("confirmText") ?: ""
            transactionNumber = it.getString("transactionNumber") ?: ""
            product = it.getParcelable("product") ?: Product2()
            dtuTarget = it.getString("dtuTarget") ?: ""

        }
        cashierId = mProfilePreferences.cashierId
        val cardQuantity = referenceNumbers.size
        val integrationCollectionList = ArrayList<IntegrationCollection_V_1_4_9>()
        //send normal or DTU or voucher
        if (product.distributionMode == "D" || product.distributionMode == "A") {

            // This local shadows the field. For example, type "PH" with target "0612" gives the
            // phone label, a space and "0612". An unknown type gives "", and the row is then
            // skipped.
            val dtuTarget = when (product.dtuInputDataType) {
                "SN" -> String.format(
                    getString(R.string.label_serial_no_text),
                    dtuTarget
                )
                "PH" -> getString(R.string.label_phone_no_) + " " + dtuTarget
                "AC" -> getString(R.string.label_beneficiary_no_) + " " + dtuTarget
                else -> ""
            }
            if (dtuTarget.isNotBlank()) {
                addDisplayItem(integrationCollectionList, dtuTarget)
            }
            if (StringUtils.isNotBlank(deliveryInfo)) {
                if (deliveryType == "S") {
                    addDisplayItem(
                        integrationCollectionList, String.format(
                            getString(R.string.label_customer_number_),
                            deliveryInfo
                        )
                    )
                } else if (deliveryType == "M") {
                    addDisplayItem(
                        integrationCollectionList, String.format(
                            getString(R.string.label_customer_email_),
                            deliveryInfo
                        )
                    )
                }
            }
            addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_product_), product.name))
            val netPrice = intent.extras?.getString("dtuaAmount")
            addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_amount_), netPrice + " " + product.currency))

            // DTU products show the quantity row only for more than one card, while the other
            // branch always shows it.
            if (cardQuantity > 1) {
                addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_quantity), cardQuantity.toString()))
            }

            // getCalculateNetPrice
            val calculateDtuaNetPriceRequest = CalculateDtuaNetPriceRequest()
            calculateDtuaNetPriceRequest.eanCode = product.gencode
            calculateDtuaNetPriceRequest.faceValue = netPrice!!.toBigDecimal()

            // The call runs asynchronously, and both callbacks hold only weak references, so a
            // destroyed activity is not kept alive by the pending request.
            DtuaNetPriceTask(
                calculateDtuaNetPriceRequest,
                NetPriceCallback(this),
                NetPriceErrorCallback(this)
            ).execute()
        } else {
            // Example: faceValue 10.00 with three reference numbers gives 30.00. With no reference
            // numbers the total is 0.
            val productTotalPrice = product.faceValue.multiply(cardQuantity.toBigDecimal())
            addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_product_), product.name))
            addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_quantity), cardQuantity.toString()))
            addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_amount_), productTotalPrice.toString() + " " + product.currency))


            if (StringUtils.isNotBlank(deliveryInfo)) {
                if (deliveryType == "S") {
                    addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_customer_number_), deliveryInfo))
                } else if (deliveryType == "M") {
                    addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_customer_email_), deliveryInfo))
                }
            }

            if (product.distributionMode == "V") {
                // dtuTarget must hold at least three comma-separated parts, or the index lookups
                // below throw. For example, "123,,0612" shows the card "123", skips the empty code
                // and shows the phone "0612".
                val dtuvTargetArr = dtuTarget.split(",")
                val cardNo = dtuvTargetArr[0]
                val dtuvCode = dtuvTargetArr[1]
                val dtuvMobileNumber = dtuvTargetArr[2]

                if (StringUtils.isNotBlank(cardNo)) {
                    addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_card_no_), cardNo))
                }
                if (StringUtils.isNotBlank(dtuvCode)) {
                    addDisplayItem(integrationCollectionList,String.format(getString(R.string.label_puk_), dtuvCode))
                }
                if (StringUtils.isNotBlank(dtuvMobileNumber)) {
                    addDisplayItem(integrationCollectionList,
                        String.format(getString(R.string.label_phone_no_) + "%s", dtuvMobileNumber)
                    )
                }
            }
        }


        val integrationAdapter = IntegrationAdapter(this, true, product)
        integrationAdapter.setReadOnly(true)
        integrationAdapter.setIntegrationCollections(integrationCollectionList)
        // Unlike the network callbacks, this listener holds strong references to the adapter and
        // the activity.
        integrationAdapter.listener = AdapterListener(integrationAdapter, this@LastConfirmationActivity)
        binding.integrationList.adapter = integrationAdapter
        paymentFragment = PaymentFragment.Factory.create(isCreditCard, deliveryInfo, deliveryType, confirmText,
            transactionNumber, product, referenceNumbers)
        // The fragment is added by tag with no container view, so it exists here only to send the
        // confirmation.
        supportFragmentManager.beginTransaction().add(paymentFragment, "PaymentFragment").commit()
    }

    private fun showBalance(netPrice: BigDecimal) {

        val balance = BigDecimal(EwMposApplication.getInstance().profilePreferences.getMerchantBalance())
        // Example: net price 4.50 with two reference numbers gives a debit of 9.00. A stored
        // balance of 20 then shows 11.00. An empty reference list makes the debit zero.
        val debit = netPrice.multiply(BigDecimal(referenceNumbers.size))
        binding.debitLabel.text = applicationContext?.getString(
            R.string.label_debit_currency,
            product.currency
        )
        // The debit is printed as the BigDecimal's own string, while the remaining balance goes
        // through formatTwoDecimals.
        binding.debitAmount.text = String.format("%s", debit)

        binding.balanceLabel.text = applicationContext?.getString(
            R.string.label_balance_currency,
            product.currency
        )
        binding.balanceAmount.text = String.format("%s", AmountFormatter.formatTwoDecimals(balance.subtract(debit)))

    }

    private fun setupViews() {

        // The back button goes through the dispatcher, so any registered back callbacks run just
        // as they do for the system back action.
        binding.titleBar.prevButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.titleBar.titleBar.label.text = applicationContext?.getString(R.string.title_bar_text_last_confirm)

        binding.productInfo.productName.text = product.name

        // The detail layout is made visible only when this resource flag is true; otherwise the
        // layout's own visibility stays.
        if (this.resources.getBoolean(R.bool.config_integration_show_confirm_balance)) {
            binding.bottomDetailLayout.visibility = View.VISIBLE
        }

        // Shows the figures first with the product's stored net price. In DTU mode the callbacks
        // may replace them later with the calculated price.
        showBalance(product.netPrice)
        ViewUtils.loadProductImage(binding.productInfo.productImage, product.fileId, product.defaultImageName)
    }


    private class NetPriceCallback(activity: LastConfirmationActivity) : ResponseListener {

        private val activityRef: WeakReference<LastConfirmationActivity> = WeakReference(activity)

        /**
         * The response is cast without a check, so any type other than
         * CalculateDtuaNetPriceResponse throws ClassCastException.
         */
        override fun onResponse(response: Any?) {
                onNetPrice(response as CalculateDtuaNetPriceResponse)
        }

        fun onNetPrice(response: CalculateDtuaNetPriceResponse) {

            // If the activity has already been collected, the response is dropped and nothing is
            // updated.
            activityRef.get()?.let {
                val netPrice = response.netPrice
                it.showBalance(netPrice)
            }
        }
    }

    // Falls back to the product's own net price when the calculation fails
    private class NetPriceErrorCallback(activity: LastConfirmationActivity) : apicallback.ErrorCallback {

        private val activityRef: WeakReference<LastConfirmationActivity> = WeakReference(activity)

        private fun updateNetPrice() {

            activityRef.get()?.let {
                it.showBalance(it.product.netPrice)
            }
        }

        /**
         * Plain errors, API errors and API notices are all handled the same way, by redrawing with
         * the product's stored net price.
         */
        override fun handleError(e: Exception) {
            updateNetPrice()
        }

        override fun handleApiError(e: ApiException) {
            updateNetPrice()
        }

        override fun handleApiNotice(e: ApiException) {
            updateNetPrice()
        }
    }


    private class AdapterListener(
        private val adapter: IntegrationAdapter,
        private val activity: LastConfirmationActivity
    ) : IntegrationAdapter.IntegrationListener {

        /**
         * The adapter's confirm is disabled before the fragment is asked to send the confirm
         * request with argument 0.
         */
        override fun onSelect() {
            adapter.disableConfirm()
            activity.paymentFragment.sendConfirmRequest(0)
        }

        /**
         * Cancel, details and MRZ changes have no effect on this read-only confirmation list.
         */
        override fun onCancel() {

        }

        override fun onDetails(identifier: String?, type: String?) {

        }

        override fun onUnparsedMrzChanged(unparsed: Boolean) {

        }
    }
}
