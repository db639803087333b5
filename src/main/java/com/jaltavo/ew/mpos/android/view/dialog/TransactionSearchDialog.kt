/*
 * Dialog fragment for picking transaction search filters: a begin/end date range (with time when a
 * resource flag allows), product name, cashier name, serial number and a failed-transactions
 * checkbox. Each time the view is created, the fragment binds its views, then takes the date range
 * from the activity-scoped TransactionPagingViewModel, then fills in the labels and listeners.
 * This order matters because setupViews uses both the bound views and those calendars. The date
 * pickers edit the current Calendar objects in place. OK hands them to the SearchListener after
 * checking their order. The text and checkbox filters are not sent through the listener; callers
 * read them through the getters.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.viewmodel.TransactionPagingViewModel
import java.util.Calendar

class TransactionSearchDialog : BaseDialogFragment() {

    private lateinit var beginDateView: TextView
    private lateinit var endDateView: TextView
    private lateinit var productNameInput: EditText
    private lateinit var cashierNameInput: EditText
    private lateinit var serialNoInput: EditText
    private lateinit var containFailedCheckBox: CheckBox
    private lateinit var okButton: Button
    private lateinit var cancelButton: Button

    /**
     * Start at the current time but are replaced by the view model's dates in initViewModel
     * whenever the view is created.
     */
    private var beginCalendar = Calendar.getInstance()
    private var endCalendar = Calendar.getInstance()

    private var listener: SearchListener? = null
    private lateinit var viewModel: TransactionPagingViewModel
    private lateinit var layout: View

    /**
     * isBegin chooses which label/calendar pair is edited; the date picker opens on that
     * calendar's current date.
     */
    private fun showDatePicker(isBegin: Boolean) {
        val dateView = if ( isBegin ) beginDateView else endDateView
        val calendar = if ( isBegin ) beginCalendar else endCalendar
        DatePickerDialog(
            this.context!!,
            { _, year, month, dayOfMonth ->
                val resources = context?.resources
                // When time search is enabled, choosing a date opens a 24-hour time picker, and
                // the calendar changes only once a time is chosen; cancelling the time picker
                // leaves it as it was.
                if (resources?.getBoolean(R.bool.config_enable_transaction_search_time) == true) {
                    TimePickerDialog(
                        this.context!!,
                        { _, hourOfDay, minute ->
                            calendar.set(
                                year,
                                month,
                                dayOfMonth,
                                hourOfDay,
                                minute
                            )
                            updateDateText( dateView, calendar )
                        },
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        true
                    ).show()
                } else {
                    // Without time selection, begin snaps to 00:00 and end to 23:59, so picking
                    // the same day for both covers that whole day; seconds and milliseconds keep
                    // their earlier values.
                    calendar.set(
                        year,
                        month,
                        dayOfMonth,
                        if (isBegin) 0 else 23,
                        if (isBegin) 0 else 59
                    )
                    updateDateText( dateView, calendar )
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }



    private fun bindViews() {
        beginDateView = layout.findViewById(R.id.tvDateBegin)
        endDateView = layout.findViewById(R.id.tvDateEnd)
        productNameInput = layout.findViewById(R.id.etProductName)
        cashierNameInput = layout.findViewById(R.id.etCashierName)
        serialNoInput = layout.findViewById(R.id.etSerialNo)
        containFailedCheckBox = layout.findViewById(R.id.cbContainFailed)
        okButton = layout.findViewById(R.id.btnOk)
        cancelButton = layout.findViewById(R.id.btnCancel)
    }

    private fun initViewModel() {
        // Casting the context to FragmentActivity scopes the view model to the host activity, so
        // this dialog shares its instance; a host that is not a FragmentActivity throws here.
        viewModel = ViewModelProvider( context!! as FragmentActivity)
            .get(TransactionPagingViewModel::class.java)
        // Runs on every view creation and overwrites any calendars given earlier through
        // setBeginCalendar or setEndCalendar.
        beginCalendar = viewModel.startDate.value
        endCalendar = viewModel.endDate.value
    }

    private fun updateDateText(view: TextView, calendar: Calendar) {
        val resources = context?.resources
        // Uses the same flag as showDatePicker; when the fragment has no context, only the date is
        // shown.
        val dateText = if (resources != null && resources.getBoolean(R.bool.config_enable_transaction_search_time)) {
            DateUtils.formatCalendarDateTime(calendar)
        } else {
            DateUtils.formatCalendarDate(calendar)
        }
        view.text = dateText
    }

    private fun setupViews() {
        updateDateText(beginDateView, beginCalendar)
        beginDateView.setOnClickListener { onBeginDateClicked(it) }

        updateDateText(endDateView, endCalendar)
        endDateView.setOnClickListener { onEndDateClicked(it) }

        // The text filters are cleared each time the view is created, so a recreated view starts
        // empty.
        productNameInput.setText("")
        cashierNameInput.setText("")
        serialNoInput.setText("")

        okButton.setOnClickListener { onOkClicked(it) }
        cancelButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun onBeginDateClicked(view: View) {
        this.showDatePicker(true)
    }

    private fun onEndDateClicked(view: View) {
        this.showDatePicker(false)
    }

    private fun onOkClicked(view: View) {
        // The search goes ahead only when DateUtils.isCalendarAfter(begin, end) holds; otherwise
        // an error dialog is shown and this dialog stays open.
        if (DateUtils.isCalendarAfter(beginCalendar, endCalendar)) {
            // Passes the dialog's own Calendar instances, not copies.
            listener?.onSearch(beginCalendar, endCalendar)
            dismiss()
        } else {
            ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContentFormatted(R.string.message_the_end_time_cannot_be_earlier_than_the_start_time)
                .build().showInCurrentActivity()
        }
    }

    private fun onCancelClicked(view: View) {
        this.dismiss()
    }

    // Before the view is created these fall back to empty values
    fun getCashierName() = if (::cashierNameInput.isInitialized) cashierNameInput.text.toString() else ""
    fun isContainFailed() = if (::containFailedCheckBox.isInitialized) containFailedCheckBox.isChecked else false
    fun getProductName() = if (::productNameInput.isInitialized) productNameInput.text.toString() else ""
    fun getSerialNo() = if (::serialNoInput.isInitialized) serialNoInput.text.toString() else ""

    /**
     * Holds only until the next onCreateView, where initViewModel replaces it with the view
     * model's value.
     */
    fun setBeginCalendar(calendar: Calendar?) {
        beginCalendar = calendar
    }

    fun setEndCalendar(calendar: Calendar?) {
        endCalendar = calendar
    }

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the width style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.dialogFragmentWidth90Style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = LayoutInflater.from(context).inflate(R.layout.dialog_search_transaction, container, false)
        bindViews()
        initViewModel()
        setupViews()
        // Unlike OrderSuccessDialog2, the back key or an outside touch closes this dialog without
        // notifying the listener.
        setCancelable(true)
        return layout
    }

    /**
     * Receives only the date range; the other filters must be read through the dialog's getters.
     */
    interface SearchListener {
        fun onSearch(start: Calendar, end: Calendar)
    }
}
