/*
 * Shows a date picker in a plain Dialog and reports either the chosen date or a cancel to a
 * listener. The setters only store values; onCreateDialog reads them once while building the view,
 * so they must be called before the dialog is shown. Back press and outside touch are both
 * disabled, so only the two buttons close it, and each calls the listener before dismissing.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jaltavo.ew.mpos.android.lyca.R
import java.util.Calendar
import org.apache.commons.lang3.StringUtils

class DatePickerDialogFragment : DialogFragment() {
    private lateinit var tvTitle: TextView
    private lateinit var datePicker: DatePicker
    private lateinit var tvConfirm: TextView
    private lateinit var tvCancel: TextView

    /**
     * Defaults to the current date; setting null leaves the picker at its own initial date.
     */
    private var calendar: Calendar? = Calendar.getInstance()
    private var listener: OnDateSelectedListener? = null
    private var title = ""

    interface OnDateSelectedListener {
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
        fun onCancel()
    }

    private fun onConfirmClick(dialog: DatePickerDialogFragment, view: View) {
        // month is zero-based as in Calendar, so March arrives as 2; the picker's values are read
        // before dismiss.
        dialog.listener?.onDateSet(datePicker.year, datePicker.month, datePicker.dayOfMonth)
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: DatePickerDialogFragment, view: View) {
        dialog.listener?.onCancel()
        dialog.dismiss()
    }

    fun setCalendar(calendar: Calendar?) {
        this.calendar = calendar
    }

    fun setListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_date_picker, null)
        tvTitle = view.findViewById(R.id.tvTitle)
        datePicker = view.findViewById(R.id.datePicker)
        tvConfirm = view.findViewById(R.id.tvConfirm)
        tvCancel = view.findViewById(R.id.tvCancel)

        tvConfirm.setOnClickListener { v -> onConfirmClick(this, v) }
        tvCancel.setOnClickListener { v -> onCancelClick(this, v) }

        // A blank title keeps the layout's own title text.
        if (StringUtils.isNotBlank(title)) {
            tvTitle.text = title
        }

        calendar?.let {
            // Calendar.MONTH is zero-based like the picker's month, so the value passes through
            // unchanged.
            datePicker.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        }

        val screenHeight = activity!!.resources.displayMetrics.heightPixels

        isCancelable = false
        val dialog = Dialog(activity!!)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
