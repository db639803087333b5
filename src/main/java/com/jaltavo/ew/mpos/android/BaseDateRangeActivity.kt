/*
 * Base activity for report screens that asks for a date or a date range, optionally with times,
 * then shows the range and has the subclass refresh its report. onPostCreate opens the start date
 * picker unless a date is already selected. Each picker step hands off to the next (start date,
 * start time, end date, end time, as isDateRange and isTimeEnabled allow), and only the last step
 * sets hasSelectedDate, updates the label and calls refreshReport. Future dates and ends before
 * the start are rejected with a dialog that reopens the same picker. Print asks for confirmation
 * before onPrintConfirmed.
 */
package com.jaltavo.ew.mpos.android

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import app.databinding.PrintTotalsBinding
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.android.view.dialog.DatePickerDialogFragment
import org.apache.commons.lang3.StringUtils
import java.util.Calendar

open abstract class BaseDateRangeActivity : BaseActivity() {

    protected abstract fun getTitleText(): String

    protected abstract fun isDateRange(): Boolean

    protected abstract fun isTimeEnabled(): Boolean

    protected abstract fun refreshReport()

    protected open fun onViewReady() {}

    /**
     * Set in onCreate, so reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: PrintTotalsBinding

    /**
     * Becomes true only when the whole picker flow finishes; while it is false, onPostCreate opens
     * the start date picker.
     */
    protected var hasSelectedDate = false

    /**
     * These defaults only hold until a date is picked. onDateSet replaces the Calendar with a new
     * one, set to 00:00:00 for the start and 23:59:59 for the end unless the time picker then sets it.
     */
    protected var startCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }

    protected var endCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }

    /**
     * Upper limit for validateDateValue; it is set only in onCreate, so it stays at the end of the
     * day the activity was created.
     */
    private val today: Calendar = Calendar.getInstance()

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_report_sales)
        binding.lifecycleOwner = this
        binding.titleBar.setTitle(getTitleText())
        binding.titleBar.btnBack.setOnClickListener {
            onBackClicked(it)
        }
        binding.titleBar.btnPrint.setOnClickListener {
            onPrintClicked(it)
        }
        // The limit is the end of today, so any time today passes and tomorrow fails.
        today.set(Calendar.HOUR_OF_DAY, 23)
        today.set(Calendar.MINUTE, 59)
        today.set(Calendar.SECOND, 59)
        today.set(Calendar.MILLISECOND, 999)
        // Runs after the binding and title bar are set up, so subclasses can already use binding
        // here.
        onViewReady()
        // A restored picker has no listener, so it is removed and the flow starts again.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentByTag("") as? DatePickerDialogFragment)?.dismiss()
        }
    }

    /** Runs after the subclass's onCreate, which may already have set hasSelectedDate. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!hasSelectedDate) {
            showDatePicker(true)
        }
    }

    @JvmOverloads
    protected fun showDatePicker(isStart: Boolean) {
        // Each call builds a new dialog whose listener captures isStart, so the start and end
        // steps are handled by separate listeners.
        val newFragment = DatePickerDialogFragment()

        if (isDateRange()) {
            val title = getString(if (isStart) R.string.label_select_start_date else R.string.label_select_end_date)
            newFragment.setTitle(title)
        }

        // Not cancelable by back press or outside touch.
        newFragment.isCancelable = false
        newFragment.setListener(
            object : DatePickerDialogFragment.OnDateSelectedListener {
                override fun onDateSet(year: Int, month: Int, day: Int) {
                    val calendar = Calendar.getInstance()
                    // The start begins at 00:00:00 and the end at 23:59:59, and month is Calendar's
                    // zero-based month.
                    if (isStart) {
                        calendar.set(year, month, day, 0, 0, 0)
                    } else {
                        calendar.set(year, month, day, 23, 59, 59)
                    }
                    // A rejected date leaves the current calendar unchanged, and the error dialog
                    // reopens this same picker once it is confirmed.
                    if (validateDateValue(calendar, isStart)) {
                        return
                    }
                    // Example with range and time both enabled: start date, then start time, then
                    // end date (opened from onTimeSet), then end time, which finishes the flow.
                    // With neither enabled, the start date finishes it at once.
                    if (isStart) {
                        startCalendar = calendar
                        if (isTimeEnabled()) {
                            showTimePicker(true);
                            return;
                        }
                    } else {
                        endCalendar = calendar
                        if (isTimeEnabled()) {
                            showTimePicker(false);
                            return;
                        }
                    }
                    // Reached only when time is disabled: with a range the start date leads to the
                    // end picker, otherwise the flow ends here.
                    if (isDateRange() && isStart) {
                        showDatePicker(false)
                        return;
                    }
                    hasSelectedDate = true
                    updateDateLabel()
                    refreshReport()

                }

                @Override
                override fun onCancel() {
                    // Cancelling the start leaves the screen; cancelling the end goes back to the
                    // start step, to its time picker when times are enabled.
                    if (isStart) {
                        finish()
                    } else {
                        if (isTimeEnabled()) {
                            showTimePicker(true)
                        } else {
                            showDatePicker(true)
                        }
                    }
                }
            }
        )
        newFragment.show(supportFragmentManager, "")
    }

    private fun showTimePicker(isStart: Boolean) {
        val listener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
            onTimeSet(isStart, timePicker, hour, minute)
        }
        // Opens at 00:00 for the start and 23:59 for the end, in 24-hour view.
        val timePickerDialog = TimePickerDialog(
            this,
            listener,
            if (isStart) 0 else 23,
            if (isStart) 0 else 59,
            true
        )
        timePickerDialog.setCancelable(false)
        // The negative button is replaced so that cancel calls onTimeCancel, which reopens the
        // date picker for the same side.
        timePickerDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.label_cancel)
        ) { dialog, which -> onTimeCancel(isStart, dialog, which) }
        timePickerDialog.show()
    }

    private fun onTimeSet(isStart: Boolean, view: TimePicker?, hour: Int, minute: Int) {
        if (isStart) {
            // Only hour and minute change; seconds keep the value from onDateSet, so a start at
            // 08:15 becomes 08:15:00 and an end at 14:30 becomes 14:30:59.
            startCalendar.set(Calendar.HOUR_OF_DAY, hour)
            startCalendar.set(Calendar.MINUTE, minute)
            // With a range, the start time leads to the end date picker; otherwise this is the
            // last step.
            if (isDateRange()) {
                showDatePicker(false);
                return;
            }
        } else {
            endCalendar.set(Calendar.HOUR_OF_DAY, hour)
            endCalendar.set(Calendar.MINUTE, minute)
        }
        hasSelectedDate = true
        updateDateLabel()
        refreshReport()
    }

    private fun onTimeCancel(isStart: Boolean, dialog: DialogInterface?, which: Int) {
        showDatePicker(isStart)
    }

    // Returns true when the date was rejected and an error dialog is shown
    private fun validateDateValue(calendar: Calendar, isStart: Boolean): Boolean {
        var message: String = ""

        // Example: the picked Calendar keeps the current milliseconds, but today ends at
        // 23:59:59.999, so choosing today as the end (23:59:59) passes, while tomorrow's start at
        // 00:00:00 fails.
        if (today.before(calendar)) {
            message = getString(R.string.message_date_must_not_exceed_today)
        } else if (!isStart && calendar.before(startCalendar)) {
            message = getString(R.string.message_date_must_not_exceed_start_date)
        }

        if (StringUtils.isNotBlank(message)) {
            ConfirmDialog.Builder()
                .setActivity(this)
                .setTitleImgType(3)
                .setContent(message)
                .setOnConfirmClickListener(object : ConfirmDialog.OnConfirmClickListener {
                    // Confirming the error reopens the picker for the same side, which keeps the
                    // flow going because the picker itself cannot be cancelled.
                    override fun onConfirm() {
                        showDatePicker(isStart)
                    }
                }).build()
                .show()
            return true
        }

        return false
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onPrintClicked(view: View) {
        val dialog = ConfirmDialogFragment.Builder()
            .setContentFormatted(R.string.message_do_you_want_to_print)
            .build()
        // The listener holds this activity and calls onPrintConfirmed only on confirm.
        dialog.setListener(PrintConfirmListener(this))
        dialog.showInCurrentActivity()
    }

    private fun formatDate(isStart: Boolean): String {
        val calendar = if (isStart) startCalendar else endCalendar
        // Time is shown only when the subclass enables it, which matches whether the time pickers
        // ran.
        return if (isTimeEnabled()) {
            DateUtils.formatCalendarDateTime(calendar)
        } else {
            DateUtils.formatCalendarDate(calendar)
        }
    }

    protected fun showAmountAndQuantity(amount: String, quantity: String) {
        // Also makes the totals row visible, so it shows once this is called.
        binding.layoutTotal.visibility = View.VISIBLE
        binding.tvTotalAmount.text = amount
        binding.tvTotalQuantity.text = quantity
    }

    protected fun updateDateLabel() {
        val text = if (isDateRange()) {
            // A range is shown as "start ~ end", with each side formatted by formatDate.
            String.format("%s ~ %s", formatDate(true), formatDate(false))
        } else {
            formatDate(true)
        }
        binding.tvDateRange.text = text
    }

    /**
     * A nested class, not an inner one, so it reaches the activity only through the reference it
     * is given.
     */
    class PrintConfirmListener(private val activity: BaseDateRangeActivity) : ConfirmDialogFragment.OnCancelClickListener {
        @Override
        override fun onConfirm() {
            activity.onPrintConfirmed()
        }

        @Override
        override fun onCancel() {}
    }

    protected abstract fun onPrintConfirmed()

}
