/*
 * Shows one product before a sale and collects the buyer's choices: the product name (optionally
 * with prices), its HTML description, a delivery type, a quantity and a payment method.
 * setListeners drives everything once the layout exists. It binds the name, delivery types and
 * description, then wires the quantity controls and payment pickers, and finally makes btnNext
 * store the quantity and notify the host. Choices are kept on the shared viewModel: sku holds the
 * delivery code, minQuantity the quantity, and inStock the payment choice, where true means mada
 * and false means wallet. Switches come from ParameterDao rows and the host activity's settings.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener
import com.jaltavo.ew.mpos.android.util.MadaReconciliationHelper
import com.jaltavo.ew.mpos.android.view.BottomPopupDrawableTextView
import com.jaltavo.ew.mpos.android.view.dialog.ProductDetailDialog
import dao2.ParameterDao
import dao2.PinCodeDao
import database.DatabaseHelper
import org.apache.commons.lang3.StringUtils
import java.math.BigDecimal

class ProductInfoFragment : ReserveProductFragment() {

    /**
     * Read once, on first use, from the host setting MAX_QTY_PER_TRANS. It falls back to "9999"
     * when the host or its settings are null. A non-numeric setting throws NumberFormatException
     * at toInt.
     */
    private val maxQty: Int by lazy {
        ((hostActivity?.settings?.getMpValue("MAX_QTY_PER_TRANS", "9999") ?: "9999")).toInt()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Built when the fragment object is constructed, on the DatabaseHelper singleton's readable
     * database. It serves every parameter lookup below.
     */
    private val parameterRepository = ParameterDao(DatabaseHelper.getInstance().readableDatabase)

    private val btnDeliveryType: BottomPopupDrawableTextView by lazy {
        layout.findViewById(R.id.btnDeliveryType)
    }

    private val vWallet: View by lazy {
        layout.findViewById(R.id.vWallet)
    }

    private val ivMada: View by lazy {
        layout.findViewById<ImageView>(R.id.ivMada)
    }

    private val vProductQtyGroup: View by lazy {
        layout.findViewById(R.id.vProductQtyGroup)
    }

    private val vPaymentType: View by lazy {
        layout.findViewById(R.id.vPaymentType)
    }

    private val tvProductStockQtyLabel:  TextView by lazy {
        layout.findViewById(R.id.tvProductStockQtyLabel)
    }

    private val tvProductQtyLabel:  TextView by lazy {
        layout.findViewById(R.id.tvProductQtyLabel)
    }

    private val etProductQty: EditText by lazy {
        layout.findViewById(R.id.etProductQty)
    }

    private val tvSubtract1:  TextView by lazy {
        layout.findViewById(R.id.tvSubtract1)
    }

    private val tvSubtract10:  TextView by lazy {
        layout.findViewById(R.id.tvSubtract10)
    }

    private val tvAdd1:  TextView by lazy {
        layout.findViewById(R.id.tvAdd1)
    }

    private val tvAdd10:  TextView by lazy {
        layout.findViewById(R.id.tvAdd10)
    }

    private val wbProductInfo:  WebView by lazy {
        layout.findViewById(R.id.wbProductInfo)
    }

    /**
     * Builds the delivery-type picker from the comma-separated codes in DELIVERY_TYPES and hides
     * it when that value is null or the product's distribution mode is "V". Whatever the branch,
     * viewModel.sku ends as the RECEIPT_TYPE code, or "P" when that row is missing.
     */
    private fun setupDeliveryTypes() {
        val deliveryTypeId = parameterRepository.findById("RECEIPT_TYPE") as ParameterModel?
        val defaultDeliveryType: String = (deliveryTypeId?.value ?: "P")

        val deliveryTypesId = parameterRepository.findById("DELIVERY_TYPES") as ParameterModel
        val deliveryTypes: String? = deliveryTypesId.value

        if (deliveryTypes == null) {
            btnDeliveryType.visibility = View.GONE
        } else if ("V" != viewModel.productLiveData.value?.distributionMode)  {
            // Example: DELIVERY_TYPES "S,M" with default "P" gives the list SMS, Email, Printing,
            // and the button text Printing. The default is appended after the configured codes.
            val data = deliveryTypes.split(",").map { toDisplayDeliveryType(it)} . toMutableList()
            data.add(toDisplayDeliveryType(defaultDeliveryType))
            btnDeliveryType.text = toDisplayDeliveryType(defaultDeliveryType)
            btnDeliveryType.setList(data)
            // The picker returns display text, so it is mapped back to a code before being stored
            // in sku.
            btnDeliveryType.setOnItemClickListener { _, content ->
                viewModel.sku = toCodeDeliveryType(content)
                // The wallet/mada chooser is offered only for the printing code "P", and only when
                // canShowWalletPay holds.
                vPaymentType.visibility = if (canShowWalletPay() && "P" == viewModel.sku) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else {
            btnDeliveryType.visibility = View.GONE
        }
        viewModel.sku = defaultDeliveryType
    }

    /**
     * Adds a second line with face value and net price, both at two decimals, only when
     * IS_SHOW_PRODUCT_PRICE is "Y" and config_show_product_detail is true. Otherwise the detail
     * icon is shown and opens a ProductDetailDialog for the product.
     */
    private fun bindProductName() {
        val productName = product.name
        val sb = StringBuilder(productName)
        val isShowProductPrice = "Y" == (hostActivity?.settings?.getMpValue("IS_SHOW_PRODUCT_PRICE", "N") ?: "N")
        if (isShowProductPrice && EwMposApplication.getInstance().resources.getBoolean(R.bool.config_show_product_detail)) {
            sb.append(
                String.format(
                    "\n%s %s / %s %s",
                    getString(R.string.label_face_value),
                    AmountFormatter.formatTwoDecimals(product.faceValue),
                    getString(R.string.label_net_price),
                    AmountFormatter.formatTwoDecimals(product.netPrice)
                )
            )
        } else {
            ivShowProductDetail.visibility = View.VISIBLE
            ivShowProductDetail.setOnClickListener {
                val customDialog = ProductDetailDialog(
                    requireActivity(),
                    product
                )
                customDialog.show()
            }
        }
        tvProductName.text = sb.toString()
    }

    private fun loadProductInfo() {
        val webSetting = wbProductInfo.settings
        webSetting.javaScriptEnabled = true
        webSetting.domStorageEnabled = true
        webSetting.loadWithOverviewMode = true
        webSetting.useWideViewPort = true
        webSetting.defaultTextEncodingName = "utf-8"
        wbProductInfo.loadDataWithBaseURL(
            "file:///android_asset/", product.info, "text/html; charset=utf-8",
            "utf-8",
            null
        )
    }

    /**
     * Unknown codes, including "P", all display as "Printing".
     */
    private fun toDisplayDeliveryType(deliveryType: String): String {
        return when (deliveryType) {
            "SC" -> "Screen"
            "S" -> "SMS"
            "M" -> "Email"
            else -> "Printing"
        }
    }

    /**
     * Inverse of toDisplayDeliveryType. Any unrecognised label becomes "P", so an unknown code
     * round-trips to "P".
     */
    private fun toCodeDeliveryType(deliveryType: String): String {
        return when (deliveryType) {
            "Screen" -> "SC"
            "SMS" -> "S"
            "Email" -> "M"
            else -> "P"
        }
    }

    /**
     * A blank field counts as 0. The result is clamped to the range 1..maxQty. Example: blank plus
     * -10 gives -10, which becomes 1; 9995 plus 10 with maxQty 9999 gives 9999.
     */
    private fun adjustQty(delta: () -> Int) {
        val qty: Int = if (etProductQty.text.toString().isBlank()) {
            0
        } else {
            Integer.parseInt(etProductQty.text.toString())
        }
        val newQty = qty + delta.invoke()
        etProductQty.setText((when {
            newQty > maxQty -> maxQty
            newQty < 1 -> 1
            else -> newQty
        }).toString())
    }

    /**
     * Kotlin's && binds tighter than ||. The test is therefore "Y" AND (EVD, OR distribution mode
     * "D" with dtuInputDataType "NO").
     */
    private fun isMultiSalesEnabled(): Boolean {
        val enableMultiSales = parameterRepository.findById("ENABLE_MULTI_SALES") as ParameterModel
        return "Y" == (enableMultiSales.value ?: "") &&
                (viewModel.isEvd() ||
                        "D" == product.distributionMode && "NO" == product.dtuInputDataType)
    }

    /**
     * Requires an EVD product or one picked up from inventory. After that, IS_ENABLE_CREDIT_CARD
     * must be "Y", the host's mada menu flag must be set, and the device must be a Newland
     * terminal.
     */
    private fun isMadaPaymentAvailable(): Boolean {
        if (!viewModel.isEvd() && viewModel.productLiveData.value?.isPickupFromInventory != true) {
            return false
        }
        val exist = parameterRepository.findById("IS_ENABLE_CREDIT_CARD") as ParameterModel?
        if ("Y" == (exist?.value ?: "") && isEnableMadaPay
            && MadaReconciliationHelper.isNewlandDevice()) {
            return true
        }
        return false
    }

    /**
     * The mada and wallet flags are false when the host or its settings are null, and each is
     * evaluated once.
     */
    private val isEnableMadaPay: Boolean by lazy {
        hostActivity?.settings?.isPosMenuMadapay() == true
    }

    private val isEnableWalletPay: Boolean by lazy {
        hostActivity?.settings?.isPosMenuWalletpay() == true
    }

    private fun canShowWalletPay(): Boolean {
        return isEnableWalletPay && isEnableMadaPay
    }

    /**
     * Set only in onAttach, and stays null when the host does not implement OnConfirmListener.
     */
    private var listener2: OnConfirmListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Confirm is forwarded only when the host implements OnConfirmListener. Otherwise the next
        // button does nothing beyond setting minQuantity.
        if (context is OnConfirmListener) {
            listener2 = context
        }
    }


    override fun onReady() {
        btnNext.isEnabled = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_info
    }

    override fun setListeners() {
        super.setListeners()
        bindProductName()
        setupDeliveryTypes()
        loadProductInfo()

        // For EVD products, the count of locally reserved pin codes for the product's gencode is
        // stored as viewModel.quantity. When that count is above zero, a barcode print is sent to
        // the profile's printer address and the stock label is shown.
        if (viewModel.isEvd()) {
            vProductQtyGroup.visibility = View.VISIBLE
            val db = DatabaseHelper.getInstance().readableDatabase
            val pinCodeDao = PinCodeDao(db)
            val product = viewModel.productLiveData.value
            val localStock: Int = pinCodeDao.countReserved(product?.gencode)
            viewModel.quantity = localStock
            if (localStock > 0) {
                EwMposApplication.getInstance().apiClient?.printBarcode(profilePrefs.printerAddress)
                tvProductStockQtyLabel.visibility = View.VISIBLE
                tvProductStockQtyLabel.text = String.format(
                    getString(R.string.label_local_stock_quantity),
                    localStock.toString()
                )
            }
        }

        etProductQty.addTextChangedListener(MaxQtyWatcher())

        tvSubtract1.setOnClickListener {
            adjustQty { -1 }
        }

        tvSubtract10.setOnClickListener {
            adjustQty { -10 }
        }

        tvAdd1.setOnClickListener {
            adjustQty { 1 }
        }

        tvAdd10.setOnClickListener {
            adjustQty { 10 }
        }


        // Shows every quantity control. A View keeps a single OnClickListener, so the handlers set
        // here replace the ones set just above. The text watcher, however, is added a second time.
        if (isMultiSalesEnabled()) {
            vProductQtyGroup.visibility = View.VISIBLE
            tvProductQtyLabel.visibility = View.VISIBLE
            etProductQty.visibility = View.VISIBLE
            tvSubtract1.visibility = View.VISIBLE
            tvSubtract10.visibility = View.VISIBLE
            tvAdd1.visibility = View.VISIBLE
            tvAdd10.visibility = View.VISIBLE
            etProductQty.addTextChangedListener(MaxQtyWatcher())

            tvSubtract1.setOnClickListener {
                adjustQty { -1 }
            }

            tvSubtract10.setOnClickListener {
                adjustQty { -10 }
            }

            tvAdd1.setOnClickListener {
                adjustQty { 1 }
            }

            tvAdd10.setOnClickListener {
                adjustQty { 10 }
            }

        }

        // Without the chooser, payment is fixed: mada when the mada menu is enabled, wallet
        // otherwise. The inStock observer below may rewrite the button label once it receives that
        // value.
        if (canShowWalletPay()) {
            vPaymentType.visibility = View.VISIBLE
        } else {
            viewModel.setInStock(isEnableMadaPay)
            if (isEnableWalletPay) {
                btnNext.text = requireContext().getString(R.string.label_pay_with_wallet)
            }
        }

        if (isEnableWalletPay) {
            vWallet.setOnClickListener {
                viewModel.setInStock(false)
            }
        }

        if (isMadaPaymentAvailable()) {
            ivMada.setOnClickListener {
                viewModel.setInStock(true)
            }
        }

        // Keeps the two payment icons and the next-button label in step with the current choice.
        viewModel.inStock.observe(this) {
            vWallet.isSelected = !it
            ivMada.isSelected = it
            btnNext.text = requireContext().getString(if (it) R.string.label_pay_with_mada else R.string.label_pay_with_wallet)
        }

        btnNext.setOnClickListener(object : DebouncedClickListener() {
            // A blank field gives 1, and values below 1 are raised to 1. Example: "0" gives 1,
            // "25" gives 25. Only then is the host told to confirm.
            override fun onSafeClick(v: View) {
                val qtyText = etProductQty.text.toString()
                viewModel.minQuantity =
                    if (StringUtils.isBlank(qtyText)) 1 else Integer.parseInt(qtyText)
                if (viewModel.minQuantity < 1) {
                    viewModel.minQuantity = 1
                }

                listener2?.onConfirm()
            }
        })


        // Product info marked as hidden: skip this page and go on directly
        if ("[Hide]" == product.info) {
            // This must follow the btnNext listener setup so the click reaches onSafeClick. The
            // quantity field is still empty here, so minQuantity becomes 1.
            btnNext.performClick()
            wbProductInfo.visibility = View.INVISIBLE
        }
    }

    // Caps the typed quantity at maxQty
    private inner class MaxQtyWatcher : TextWatcher {

        private var isUpdating = true
        /**
         * Captured when the watcher is created, which forces the lazy maxQty at that moment.
         */
        private val maxQtyValue = BigDecimal(maxQty)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!isUpdating) {
                return
            }
            try {
                val qty = BigDecimal(s.toString())
                if (qty.compareTo(maxQtyValue) > 0) {
                    isUpdating = false
                    etProductQty.setText(AmountFormatter.formatInteger(maxQtyValue))
                    etProductQty.setSelection(etProductQty.text.length)
                    isUpdating = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    companion object {
        /**
         * Takes no arguments, so everything shown comes from the shared viewModel and the
         * settings.
         */
        fun createInstance(): ProductInfoFragment {
            val fragment = ProductInfoFragment()
            return fragment
        }
    }
}
