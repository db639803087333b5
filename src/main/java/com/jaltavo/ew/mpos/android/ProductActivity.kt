/*
 * Shows the products of one provider, optionally narrowed to one category, and sends a tapped
 * product either to the reservation screen or into an in-place purchase or receipt flow.
 * initialize reads the intent extras and stored parameters, builds the adapter and then calls
 * filterProducts, which copies matching entries from the shared static list and may select the
 * only match at once. selectProduct gates every sale, in order, on pending card reconciliation,
 * overdue reconciliation, the location requirement and shift or business-day state, and then
 * isHidden chooses the path. lastLocationTime and skipLimitCheck carry state from initialize into
 * selectProduct, and a broadcast receiver redraws rows as product images arrive.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import api.request.CreditCardReconciliationTask
import api.request.ShiftOpenRequest
import api.request.TopupPrepareResultListener
import api.request.TopupPrepareTask
import api.request.ProductPurchaseCallback
import api.request.ReservePinCodeTask

import app.databinding.HomeBalanceBinding

import broadcast.BroadcastSender

import dialogs.CashierPasswordDialog

import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.android.util.TopupHelper
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.ModeRecyclerAdapter
import com.jaltavo.ew.mpos.android.view.adapter.ProductListAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationResponse
import com.jaltavo.ew.mpos.common.api.ApiException

import dao2.PinCodeDao
import dao2.ParameterDao
import dao2.ReconciliationDao

import database.DatabaseHelper

import listener.ResponseListener

import app.network.http.NetworkTask

import org.apache.commons.lang3.StringUtils

import apitask.ShiftCheckDialog

import apicallback.ErrorCallback
import apicallback.PinReservationErrorHandler
import apicallback.DialogErrorHandler

class ProductActivity : ColumnSizeActivity() {

    private lateinit var parameterDao: ParameterDao
    private lateinit var binding: HomeBalanceBinding
    private lateinit var adapter: ProductListAdapter

    /**
     * Empty means no category filter: filterProducts treats a blank id as matching every category.
     */
    private var categoryId: String = ""
    /**
     * Raw flag values read in initialize; null when the parameter row is absent, which
     * isShiftValid treats like any value other than "Y".
     */
    private var businessDayManagement: String? = null
    private var shiftManagement: String? = null
    private var providerId: String = ""
    private var providerFileId: String = ""
    private var providerName: String = ""

    /**
     * Backs the adapter and is filled once by filterProducts; click positions index straight into
     * it.
     */
    private val productList = ArrayList<Product2>()
    private val productImageReceiver = ProductImageReceiver()
    /**
     * One prompt reused for every product, so each checkPrerequisites call resets its verification
     * flag and confirm action before showing it.
     */
    private val cashierPasswordPrompt = CashierPasswordDialog(R.string.label_enter_cashier_password)
    /**
     * Holds the settings reconciliation time captured in initialize when polling is overdue, and
     * stays 0 when it is not.
     */
    private var lastLocationTime: Long = 0
    /**
     * Set only when the single matching product is auto-selected on open, and cleared the first
     * time selectProduct reads it.
     */
    private var skipLimitCheck: Boolean = false

    companion object {

        private const val REQUEST_CODE = 1

        /**
         * Shared by every instance through getAllProducts; this class only reads it.
         */
        private val allProducts = ArrayList<Product2>()

        fun getAllProducts(): ArrayList<Product2> {
            return allProducts
        }

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        /**
         * The extra keys must match those read in initialize; null category and file ids become ""
         * there. The result comes back with REQUEST_CODE.
         */
        fun start(activity: BaseActivity, categoryId: String?, providerId: String, providerFileId: String?, providerName: String) {
            val intent = Intent(activity, ProductActivity::class.java)
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_CATEGORY_ID", categoryId)
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_PROVIDER_ID", providerId)
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_PROVIDER_FILE_ID", providerFileId)
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_PROVIDER_NAME", providerName)
            activity.startActivityForResult(intent, getRequestCode())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product)
        binding.lifecycleOwner = this
        initialize()
        setupListeners()
        // Registered after initialize, because the receiver reads the lateinit adapter that
        // initialize creates.
        BroadcastSender.getInstance(this).registerReceiver(productImageReceiver, IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT_IMAGE"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With exactly one item the product was auto-selected on open, so returning from
        // reservation goes straight back through the dispatcher, whose callback sets RESULT_OK and
        // finishes.
        if (requestCode == ReserveProductActivity.launchRequestCode) {
            if (adapter.itemCount == 1) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the balance each time the screen returns, so amounts changed by a sale made
        // elsewhere are shown.
        binding.topBalance.updateTexts()
    }

    private inner class ProductImageReceiver : BroadcastReceiver() {

        /**
         * Only the first row whose file id equals the broadcast "name" extra is redrawn; the break
         * stops the scan there.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val fileId = intent.getStringExtra("name") ?: ""
            for (i in adapter.getItems().indices) {
                if (fileId == (adapter.getItems()[i] as Product2).fileId) {
                    adapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * A nested class, not an inner one, so it holds no reference to this activity and shows its
     * dialog on BaseActivity.current. All three error kinds produce the same dialog.
     */
    private class ErrorDialogCallback : ErrorCallback {

        override fun handleError(e: Exception) {
            showErrorDialog(e)
        }

        override fun handleApiError(e: ApiException) {
            showErrorDialog(e)
        }

        override fun handleApiNotice(e: ApiException) {
            showErrorDialog(e)
        }

        private fun showErrorDialog(e: Exception) {
            val activity = BaseActivity.current
            ConfirmDialog.Builder().setActivity(activity).setTitleImgType(3)
                .setContent(ErrorMessageUtils.getErrorMessage(e))
                .build().show()
        }
    }

    override fun getItemListener(): ModeRecyclerAdapter.OnItemClickListener {
        return ModeRecyclerAdapter.OnItemClickListener { view, position -> onItemClick(this, view, position) }
    }

    /**
     * True sends the product through checkPrerequisites instead of the reservation screen. Only
     * info "[Hide]" qualifies, and then: mode "E" always; mode "V" when collectedSimData is longer
     * than 3, so "ABCD" passes and "ABC" does not; mode "D" when dtuInputDataType is "NO"; any
     * other mode needs "NO" and no required amount.
     */
    private fun isHidden(product: Product2): Boolean {
        return if ("[Hide]" == product.info) {
            isEntranceDistribution(product.distributionMode) || if (isVoucherDistribution(product.distributionMode)) {
                StringUtils.isNotBlank(product.collectedSimData) && product.collectedSimData.length > 3
            } else if (isDirectDistribution(product.distributionMode)) {
                "NO" == product.dtuInputDataType
            } else {
                "NO" == product.dtuInputDataType && !product.amountRequired
            }
        } else {
            false
        }
    }

    private fun isDirectDistribution(s: String?): Boolean {
        return "D" == s
    }

    private fun isEntranceDistribution(s: String?): Boolean {
        return "E" == s
    }

    private fun isVoucherDistribution(s: String?): Boolean {
        return "V" == s
    }


    /**
     * With the shift feature disabled, every state passes. Otherwise shift management wins over
     * business-day management, so shiftManagement "Y" with onShift "N" fails even if a business
     * date is open; when neither flag is "Y", nothing is checked.
     */
    private fun isShiftValid(): Boolean {
        if (!EwMposApplication.getInstance().resources.getBoolean(R.bool.config_enable_shift)) {
            return true
        }
        // Check policy settings
        val openValue: String? = if ("Y" == shiftManagement) {
            settings.onShift
        } else if ("Y" == businessDayManagement) {
            settings.openBusinessDate
        } else {
            return true
        }
        return "Y" == openValue
    }

    private fun onItemClick(activity: ProductActivity, view: View, position: Int) {
        activity.selectProduct(activity.productList[position])
    }

    /**
     * Entrance products that already have reserved PIN codes only resend receipts after a verified
     * password, and the return keeps them out of the sale path. Other products are sold only when
     * TopupHelper allows sales, and the password is asked for only when MPOS_CHECK_LOGIN_EVERYTIME
     * is "Y". When sales are not allowed, nothing happens.
     */
    private fun checkPrerequisites(product: Product2) {
        if (isEntranceDistribution(product.distributionMode)) {
            val reservedCount = PinCodeDao(DatabaseHelper.getInstance().readableDatabase).countReserved(product.gencode)

            if (reservedCount > 0) {
                cashierPasswordPrompt.setRequireVerification(true)
                cashierPasswordPrompt.setOnConfirm({ onPasswordVerifiedShowResult(this, product) })
                // A true result means no prompt was shown, so the work runs now; otherwise the
                // confirm action set above runs it after the password is entered.
                if (cashierPasswordPrompt.showIfNeeded(supportFragmentManager, true)) {
                    showProcessResult(product)
                }
                return
            }
        }
        if (TopupHelper.isSalesAllowed()) {
            cashierPasswordPrompt.setRequireVerification(false)
            cashierPasswordPrompt.setOnConfirm { onPasswordVerifiedProcess(this, product) }

            // Check cashier login param
            val androidCheckLogin = (parameterDao.findById("MPOS_CHECK_LOGIN_EVERYTIME") as ParameterModel).value
            if (cashierPasswordPrompt.showIfNeeded(supportFragmentManager, "Y" == androidCheckLogin)) {
                processPurchase(product)
            }
        }
    }

    private fun showSuccessMessage(resId: Int) {
        ConfirmDialogFragment.Builder().setImgType(2).setContentFormatted(resId).build().showInActivity(this)
    }

    private fun onPasswordVerifiedShowResult(activity: ProductActivity, product: Product2) {
        activity.showProcessResult(product)
    }

    private fun onPasswordVerifiedProcess(activity: ProductActivity, product: Product2) {
        activity.processPurchase(product)
    }

    /**
     * The card reconciliation upload runs in the background and does not hold up the checks below,
     * which run whatever its outcome.
     */
    private fun selectProduct(product: Product2) {
        val reconciliationDao = ReconciliationDao(DatabaseHelper.getInstance().readableDatabase)
        @Suppress("UNCHECKED_CAST")
        val reconciliationList = reconciliationDao.findWithCreditCardJson() as List<ReconciliationRecord>
        if (reconciliationList.isNotEmpty()) {
            // On a response the uploaded records are deleted, so later selections do not send them
            // again.
            val listener = ResponseListener { response -> markReconciled(reconciliationList, reconciliationDao, response as ReconciliationResponse) }
            CreditCardReconciliationTask(this, reconciliationList, listener, DialogErrorHandler(false)).execute()
        }

        val parameterDao = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
        // lastLocationTime is non-zero only when mandatory polling was found due in initialize. If
        // the stored reconciliation time still equals that snapshot, no reconciliation has been recorded
        // since, so reconciliation is prompted instead of selling.
        if (lastLocationTime != 0L && lastLocationTime == settings.lastReconciliationTime) {
            promptReconciliation()
        } else if ("N" == (parameterDao.findById("NEED_LIMIT_COORDINATE") as ParameterModel).value || EwMposApplication.getInstance().isNoLocationApplicable) {

            // Check business day or shift
            if (isShiftValid()) {

                if (isHidden(product)) {
                    checkPrerequisites(product)
                } else {
                    ReserveProductActivity.start(this, product)
                }

            } else {
                ConfirmDialogFragment
                    .Builder()
                    .setImgType(3)
                    .setContentFormatted(R.string.message_warning_business_day_or_shift)
                    .build()
                    .showInActivity(this)
            }

        } else if (skipLimitCheck) {
            skipLimitCheck = false;
        } else {
            // No sale on this tap; tracking is started and the user must select again.
            EwMposApplication.getInstance().startLocationTracking(this)
        }
    }

    /**
     * Deletes each uploaded record by id.
     */
    private fun markReconciled(reconciliationList: List<ReconciliationRecord>, reconciliationDao: ReconciliationDao, response: ReconciliationResponse) {
        for (reconciliation in reconciliationList) {
            reconciliationDao.deleteById(reconciliation.id)
        }
    }

    /**
     * A successful receipt send gives dialog type 2 with the success text; a failure gives type 3
     * with the generic error text.
     */
    private fun showProcessResult(product: Product2) {
        val success = TopupHelper.sendReceipts(product, 1)

        val type: Int
        val strId: Int
        if (success) {
            type = 2
            strId = R.string.message_request_successfully_processed
        } else {
            type = 3
            strId = R.string.message_unexpected_error
        }
        ConfirmDialogFragment
            .Builder()
            .setImgType(type)
            .setContentFormatted(strId)
            .build()
            .showInActivity(this)
    }

    /**
     * The bundle carries fixed defaults to whichever result callback runs; a missing RECEIPT_TYPE
     * row yields "P". isEntrance4Product products go through the topup prepare request, and all
     * others reserve a PIN code first.
     */
    private fun processPurchase(product: Product2) {
        val reservePinCodeRequest = TopupHelper.createReservePinCodeRequest(product)

        val bundle = Bundle()
        bundle.putString("deliveryInfo", "")
        val deliveryType = (parameterDao.findById("RECEIPT_TYPE") as ParameterModel?)?.value
        bundle.putString("deliveryType", deliveryType ?: "P")
        bundle.putString("confirmText", getString(R.string.message_request_successfully_processed))
        bundle.putString("dtuaAmount", "0")
        bundle.putString("dtuTarget", "")

        bundle.putParcelable("product", product)


        val workflowTask: NetworkTask = if (product.isEntrance4Product) {
            val request = TopupHelper.createTopupPrepareRequest(product, "")
            TopupPrepareTask(this,
                    request,
                    TopupPrepareResultListener(this, bundle),
                    PinReservationErrorHandler(this, null, 0, null), true)
        } else {
            ReservePinCodeTask(this,
                    reservePinCodeRequest,
                    ProductPurchaseCallback(this, bundle),
                    PinReservationErrorHandler(BaseActivity.current, null, 0, null), true)
        }
        workflowTask.execute()
    }

    /**
     * Order matters: the adapter must exist before setupRecycler, and parameterDao must be set
     * before the parameter reads and before filterProducts, whose auto-selection may reach
     * checkPrerequisites and processPurchase.
     */
    private fun initialize() {
        categoryId = intent.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_CATEGORY_ID") ?: ""
        providerId = intent.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_PROVIDER_ID") ?: ""
        providerFileId = intent.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_PROVIDER_FILE_ID") ?: ""
        providerName = intent.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_PROVIDER_NAME") ?: ""

        loadDisplayMode()
        adapter = ProductListAdapter(this, productList)
        adapter.setMode(displayMode)
        adapter.setListener(getItemListener())
        setupRecycler(adapter)

        cashierPasswordPrompt.setErrorCallback(ErrorDialogCallback())
        parameterDao = ParameterDao(DatabaseHelper.getInstance().readableDatabase)

        businessDayManagement = (parameterDao.findById("BUSINESS_DAY_MANAGEMENT") as ParameterModel?)?.value
        shiftManagement = (parameterDao.findById("SHIFT_MANAGEMENT") as ParameterModel?)?.value

        val pollingParam = parameterDao.findById("IS_POLLING_MANDATORY") as ParameterModel?
        if ("Y" == pollingParam?.value) {
            val hourParam = parameterDao.findById("POLLING_THRESHOLD") as ParameterModel?
            val hourParamValue = hourParam?.value
            // A missing POLLING_THRESHOLD row or value defaults to 1 hour; "6" gives 6. A
            // non-numeric value makes parseInt throw NumberFormatException.
            val checkHours: Int = if (hourParam != null && hourParamValue != null) Integer.parseInt(hourParamValue) else 1

            if (isReconciliationOverdue(checkHours)) {
                // This snapshot is what selectProduct compares against to decide whether
                // reconciliation is still outstanding.
                lastLocationTime = settings.lastReconciliationTime
            }
        }

        if (EwMposApplication.getInstance().resources.getBoolean(R.bool.config_enable_shift)) {
            // A blank open date or shift state starts a server check of the shift status.
            if (StringUtils.isBlank(settings.openBusinessDate) || StringUtils.isBlank(settings.onShift)) {
                ShiftCheckDialog(this, ShiftOpenRequest(), DialogErrorHandler(this), true).execute()
            }
        }

        // Back always reports RESULT_OK to the screen that started this one for a result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        filterProducts()
        EwMposApplication.getInstance().startLocationTracking(this)
    }

    /**
     * Keeps products of the chosen provider, in their shared-list order; a blank categoryId keeps
     * all of that provider's categories. hasNewProduct is true if any kept product has
     * isNewProduct "Y".
     */
    private fun filterProducts() {
        var hasNewProduct = false
        for (product in getAllProducts()) {
            if (providerId == product.providerId && (!StringUtils.isNotBlank(categoryId) || categoryId == product.categoryId)) {

                if (!hasNewProduct && "Y" == product.isNewProduct) {
                    hasNewProduct = true
                }

                productList.add(product)
            }
        }

        // A single match is selected at once, without waiting for a tap.
        if (productList.size == 1) {

            skipLimitCheck = true
            selectProduct(productList[0])

        } else if (hasNewProduct && settings.isPosMenuBa) {
            showSuccessMessage(R.string.label_new_product_added)
            settings.edit().setNewProduct(false).apply()
        }
    }

    private fun setupListeners() {
        binding.balanceInfo.prevButton.setOnClickListener { v -> onBackClick(this, v) }

        ViewUtils.loadProductImage(binding.balanceInfo.icon as ImageView, providerFileId, providerName)

        binding.fabToBottom2.setOnClickListener { v -> onRefreshClick(this, v) }
        // The scroll-to-bottom button hides while the user drags, and after each scroll it is
        // shown unless the last item is visible. For example, 6 children with first visible
        // position 14 out of 20 items gives 20 ≥ 20, so it hides.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.fabToBottom2.hide()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val count = recyclerView.childCount
                val totalCount = layoutManager.itemCount
                val reachedCount = count + layoutManager.findFirstVisibleItemPosition()
                if (reachedCount >= totalCount) {
                    binding.fabToBottom2.hide()
                } else {
                    binding.fabToBottom2.show()
                }
            }
        })
    }

    private fun onBackClick(activity: ProductActivity, v: View) {
        activity.onBackPressed()
    }

    private fun onRefreshClick(activity: ProductActivity, v: View) {
        // Smooth-scrolls toward the end of the list, using the adapter's item count as the target.
        activity.layoutManager.smoothScrollToPosition(activity.recyclerView, null, adapter.getItemCount())
    }

    /**
     * These three ids are the overrides that the ColumnSizeActivity base asks for.
     */
    override fun getRecyclerViewId(): Int {
        return R.id.gridViewGridItems
    }

    override fun getSeekBarId(): Int {
        return R.id.seekBar
    }

    override fun getLabelId(): Int {
        return R.id.show_gridview_cloumns
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate and stops the tracking started by initialize or
        // selectProduct.
        BroadcastSender.getInstance(this).unregisterReceiver(productImageReceiver)
        EwMposApplication.getInstance().stopLocationTracking()
    }
}
