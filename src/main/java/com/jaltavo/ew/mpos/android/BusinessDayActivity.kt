/*
 * Shows the shifts of the current and the previous business date in two lists, and opens or closes
 * the business day and single shifts through password-gated buttons. On start the activity builds
 * two adapters and default dates, wires the buttons, and then asks the server for the business
 * date state, which may replace the dates and fill both lists. Each shift button goes through the
 * cashier check, sends an open or close request for the date shown in the subtitle, and on success
 * runs a callback. That callback updates the adapters, the binding flags and the stored open-day
 * and on-shift settings. Any request error shows a toast and reloads the server state so the
 * screen matches it again.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import api.request.ShiftActionTask
import api.request.ShiftOpenRequest
import app.databinding.TransactionListBinding
import apicallback.DialogErrorHandler
import apicallback.ErrorCallback
import apitask.ShiftCheckDialog
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.android.view.adapter.BusinessDayAdapter
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.common.api.ApiException
import com.jaltavo.ew.mpos.common.api.saleschain.GetBusinessDateResponse
import com.jaltavo.ew.mpos.common.api.topup.ShiftActionRequest
import com.jaltavo.ew.mpos.common.api.topup.ShiftActionResponse
import dao2.ParameterDao
import database.DatabaseHelper
import dialogs.CashierPasswordDialog
import org.apache.commons.lang3.StringUtils

class BusinessDayActivity: BaseActivity() {

    private lateinit var binding: TransactionListBinding
    private lateinit var todayAdapter: BusinessDayAdapter
    private lateinit var yesterdayAdapter: BusinessDayAdapter
    /**
     * One dialog instance is kept per activity, so every click sets its confirm action again
     * before showing it.
     */
    private val merchantPasswordLabel = CashierPasswordDialog(R.string.label_enter_merchant_password)
    private val cashierPasswordLabel = CashierPasswordDialog(R.string.label_enter_cashier_password)
    /**
     * Both dates start from the device clock in initState; a server response with shifts later
     * replaces previousDate.
     */
    private var todayDate = ""
    private var previousDate = ""
    /**
     * Stays empty until the server returns shifts for the first date; while it is blank the
     * date-mismatch check below is never true.
     */
    private var currentBusinessDate = ""

    /**
     * The callback runs only when the merchant confirms the dialog; cancelling does nothing.
     */
    private fun requestPassword(callback: () -> Unit) {
        merchantPasswordLabel.setOnConfirm { callback() }
        merchantPasswordLabel.show(supportFragmentManager,"")
    }

    // Runs the shift action at once when the cashier check passes, and again whenever the password dialog is confirmed
    private fun requestShiftChange(isOpen: Boolean, shiftId: String, callback: (response: ShiftActionResponse) -> Unit) {
        // The action code is "O" for open and "C" for close, and it is sent as actionToDo.
        if (cashierPasswordLabel.showIfNeeded(supportFragmentManager, false)) performShiftAction(if (isOpen) "O" else "C", shiftId, callback)
        cashierPasswordLabel.setOnConfirm { performShiftAction(if (isOpen) "O" else "C", shiftId, callback) }
    }

    /**
     * Needs the adapters and dates from initState, because lateinit fields are read here.
     */
    private fun setupView() = with (binding) {
        titleBar.titleBar.label.text = getText(R.string.title_bar_text_business_day)
        ViewUtils.setFinishOnClick(this@BusinessDayActivity, R.id.componentTitleBarPrevButton, null)

        tvSubtitle.text = todayDate
        recyclerView.adapter = todayAdapter
        recyclerViewSecondary.adapter = yesterdayAdapter
        // The subtitle decides which business day performShiftAction sends, so switching to the
        // previous date also changes the day used for later requests.
        ivLeading.setOnClickListener {
            tvSubtitle.text = previousDate
            setSelectable(false)
        }
        ivTrailing.setOnClickListener {
            tvSubtitle.text = todayDate
            setSelectable(true)
        }
        btnCancel.setOnClickListener {
            requestPassword {
                // isShowTotals comes from the SHIFT_MANAGEMENT parameter; when it is on, opening
                // the business day may also open a shift.
                if (isShowTotals) {
                    var nullState = todayAdapter.itemCount == 0
                    // True only when the server gave a date and the subtitle shows another one,
                    // for example when the subtitle was switched back to the device's today while
                    // currentBusinessDate holds the server's earlier date.
                    val dateMismatch = tvSubtitle.text.toString() != currentBusinessDate && StringUtils.isNotBlank(currentBusinessDate)
                    if (nullState || dateMismatch) {
                        // The id is read at click time, before any dialog, so it matches the list
                        // as it was when the button was pressed.
                        val shiftId = todayAdapter.nextShiftId
                        val callback: (response: ShiftActionResponse) -> Unit = { response ->
                            if (dateMismatch) {
                                // A new business date: today's shifts move to the previous-day list
                                yesterdayAdapter = todayAdapter
                                yesterdayAdapter.notifyDataSetChanged()
                                todayAdapter = BusinessDayAdapter()
                                recyclerView.adapter = todayAdapter
                                recyclerViewSecondary.adapter = yesterdayAdapter
                                // The old business date must go to tvValue before the next line
                                // overwrites currentBusinessDate; reversing the two would show the
                                // new date in both places.
                                tvValue.text = currentBusinessDate
                                recyclerViewSecondary.visibility = View.VISIBLE
                                vDividerSecondary.visibility = View.GONE
                                currentBusinessDate = tvSubtitle.text.toString()
                            }
                            isHighlighted = true
                            isLoading = true
                            tvTitle.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            todayAdapter.openShift(response.balance.toString(), response.time, settings.cashierId)
                            settings.edit().setOpenBusinessDate("Y").setOnShift("Y").apply()
                            scrollToLatestShift()
                        }
                        requestShiftChange(true, shiftId, callback)
                    } else {
                        // A shift already exists for the current date, so only the flags change
                        // and no request is sent.
                        isHighlighted = true
                        settings.edit().setOpenBusinessDate("Y").apply()
                    }
                } else {
                    // Without shift management an open request is still sent, but the response
                    // only switches the highlight and the stored open-day flag.
                    val shiftId = todayAdapter.nextShiftId
                    val callback: (response: ShiftActionResponse) -> Unit = {
                        isHighlighted = true
                        settings.edit().setOpenBusinessDate("Y").apply()
                    }
                    requestShiftChange(true, shiftId, callback)
                }
            }
        }
        btnPrimary.setOnClickListener {
            requestPassword {
                if (isShowTotals) {
                    // Closes the running shift on the server before the business day is marked
                    // closed; without a summary only local flags change.
                    if (isShowSummary) {
                        val shiftId = todayAdapter.nextShiftId
                        val callback: (response: ShiftActionResponse) -> Unit = { response ->
                            isHighlighted = false
                            isLoading = false
                            todayAdapter.closeShift(response.balance.toString(), response.time, settings.cashierId)
                            settings.edit().setOpenBusinessDate("N").setOnShift("N").apply()
                            scrollToLatestShift()
                        }
                        requestShiftChange(false, shiftId, callback)
                    } else {
                        isHighlighted = false
                        isLoading = false
                        settings.edit().setOpenBusinessDate("N").apply()
                    }
                } else {
                    val shiftId = todayAdapter.nextShiftId
                    val callback: (response: ShiftActionResponse) -> Unit = {
                        isHighlighted = false
                        settings.edit().setOpenBusinessDate("N").apply()
                    }
                    requestShiftChange(false, shiftId, callback)
                }
            }
        }
        // Opens a further shift in the current day; it asks for no merchant password, only the
        // cashier check.
        btnTertiary.setOnClickListener {
            val shiftId = todayAdapter.nextShiftId
            val callback: (response: ShiftActionResponse) -> Unit = { response ->
                isLoading = true
                tvTitle.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                todayAdapter.openShift(response.balance.toString(), response.time, settings.cashierId)
                settings.edit().setOnShift("Y").apply()
                scrollToLatestShift()
            }
            requestShiftChange(true, shiftId, callback)
        }
        // After a close, the confirm button label shows how many shifts the list now holds.
        btnSecondary.setOnClickListener {
            val shiftId = todayAdapter.nextShiftId
            val callback: (response: ShiftActionResponse) -> Unit = { response ->
                isLoading = false
                todayAdapter.closeShift(response.balance.toString(), response.time, settings.cashierId)
                btnConfirm.text = getString(R.string.label_on_previous_shift, todayAdapter.itemCount)
                settings.edit().setOnShift("N").apply()
                scrollToLatestShift()
            }
            requestShiftChange(false, shiftId, callback)
        }
        btnConfirm.setOnClickListener {
            // The shift id here is the current item count rather than nextShiftId, and the
            // response reopens the day after clearShiftEnd removes the end of the last shift.
            requestShiftChange(true, todayAdapter.itemCount.toString()) { response ->
                isLoading = true
                tvTitle.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                todayAdapter.clearShiftEnd()
                settings.edit().setOpenBusinessDate("Y").setOnShift("Y").apply()
                scrollToLatestShift()
            }
        }

        // These defaults apply until fetchBusinessDate answers, and that response may switch the
        // subtitle and selection again.
        setSelectable(true)
        setShowSummary(true)
        fetchBusinessDate()
    }

    private fun performShiftAction(actionToDo: String, shiftId: String, callback: (response: ShiftActionResponse) -> Unit) {
        val request = ShiftActionRequest().apply {
            this.actionToDo = actionToDo
            // Slashes are removed from the displayed date, so a subtitle such as 12/34 is sent as
            // 1234.
            businessDay = binding.tvSubtitle.text.toString().replace("/", "")
            cashierId = settings.cashierId
        }
        ShiftActionTask(
            this,
            request,
            shiftId,
            { response ->
                binding.showBottomBar = true
                callback.invoke(response as ShiftActionResponse)
            },
            ErrorHandler(),
            true
        ).execute()
    }

    private fun fetchBusinessDate() {
        // Load errors go to a dialog, while errors from shift actions go to ErrorHandler, which
        // toasts and retries this load.
        ShiftCheckDialog(this, BusinessDateCallback(), DialogErrorHandler(this), true).execute()
    }

    private fun initState() {
        todayAdapter = BusinessDayAdapter()
        yesterdayAdapter = BusinessDayAdapter()
        todayDate = DateUtils.formatCurrentDate()
        // Gives a fallback previous date from a calendar shifted by one; a server response with
        // shifts replaces it.
        previousDate = DateUtils.formatCalendarDate(DateUtils.shiftedNowCalendar(false, 1))
        val options = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
        // A missing parameter row gives null, which compares unequal to "Y", so the feature stays
        // off.
        binding.isEditable = "Y" == (options.findById("BUSINESS_DAY_MANAGEMENT") as ParameterModel?)?.value
        binding.isShowTotals = "Y" == (options.findById("SHIFT_MANAGEMENT") as ParameterModel?)?.value
    }

    /**
     * Callers run this right after openShift or closeShift so the newest row is visible.
     */
    private fun scrollToLatestShift() = binding.recyclerView.scrollToPosition(todayAdapter.itemCount - 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding and lifecycle owner must be set before initState writes binding variables, and
        // initState must run before setupView reads the adapters.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_business_day)
        binding.lifecycleOwner = this
        initState()
        setupView()
    }

    /**
     * Every kind of error, plain or from the API, is handled alike: a toast, then a reload of the
     * business date state.
     */
    private inner class ErrorHandler: ErrorCallback {
        override fun handleError(e: Exception) {
            Toast.makeText(this@BusinessDayActivity, ErrorMessageUtils.getErrorMessage(e), Toast.LENGTH_LONG).show()
            fetchBusinessDate()
        }
        override fun handleApiError(e: ApiException) = handleError(e)
        override fun handleApiNotice(e: ApiException) = handleError(e)
    }
    
    private inner class BusinessDateCallback: ShiftOpenRequest() {
        
        /**
         * A null or missing result is passed on as null, which updateShiftStatus ignores after
         * calling super.
         */
        override fun onResponse(result: Any?) = updateShiftStatus(result as GetBusinessDateResponse?)
        
        override fun updateShiftStatus(business: GetBusinessDateResponse?) {
            super.updateShiftStatus(business)
            // The parent handling runs first even for null; with null the view keeps its current
            // state.
            if (business == null) return
            try {
                with (binding) {
                    isHighlighted = !business.firstShiftList.isEmpty()
                    if (business.firstShiftList.isNotEmpty()) {
                        // A last shift with a blank end time is still running, so the loading flag
                        // marks an open shift.
                        if (StringUtils.isBlank(business.firstShiftList[business.firstShiftList.size - 1].endTime)) isLoading = true
                        setSelectable(false)
                        // The server's first business date replaces the device date in the
                        // subtitle, in currentBusinessDate and in previousDate, so later requests
                        // use the server's day.
                        tvSubtitle.text = business.firstBusinessDate
                        currentBusinessDate = business.firstBusinessDate
                        previousDate = business.firstBusinessDate
                        binding.btnConfirm.text = getString(R.string.label_on_previous_shift, business.firstShiftList.size)
                    }
                    recyclerView.visibility = if (business.firstShiftList.isEmpty()) View.GONE else View.VISIBLE
                    tvTitle.visibility = if (business.firstShiftList.isEmpty()) View.VISIBLE else View.GONE
                    tvValue.text = business.secondBusinessDate
                    recyclerViewSecondary.visibility = if (business.secondShiftList.isEmpty()) View.GONE else View.VISIBLE
                    // The divider is the inverse of the secondary list: it shows only when that
                    // list is empty.
                    vDividerSecondary.visibility = if (business.secondShiftList.isEmpty()) View.VISIBLE else View.GONE
                    showBottomBar = !business.firstShiftList.isEmpty()
                    // Fresh ArrayList copies mean later openShift or closeShift calls change the
                    // adapters' lists and never the response.
                    todayAdapter.shifts = ArrayList(business.firstShiftList)
                    yesterdayAdapter.shifts = ArrayList(business.secondShiftList)
                }
            } catch (e: IllegalStateException) {
                // An IllegalStateException from the binding updates is only logged, and the
                // updates after it are skipped.
                e.printStackTrace()
            }
        }
        
    }

    companion object Launcher {
        /**
         * Starts the screen from any context.
         */
        fun start(context: Context) = context.startActivity(Intent(context, BusinessDayActivity::class.java))
    }
}
