/*
 * Builds an editable form from a list of parameters, choosing a text, checkbox, date or time row
 * from each parameter's type code. Edited values live in the shared `values` map, keyed by
 * parameter name, rather than in the list items. `submitList` seeds the map with each parameter's
 * current value. Typing, checkbox taps and picker results write into the map, and each write is
 * followed by a rebind of that row, which reads the map again. Each parameter's permission code
 * decides whether its row is shown and whether its input can be edited.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.Parameter_V_1_4_3

import java.util.Calendar

class MerchantParameterAdapter : ListAdapter<Parameter_V_1_4_3, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Parameter_V_1_4_3>() {
    /**
     * Uses identity, so only the very same object counts as the same item; equal copies in a new
     * list are treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Parameter_V_1_4_3, newItem: Parameter_V_1_4_3) = oldItem === newItem

    override fun areContentsTheSame(oldItem: Parameter_V_1_4_3, newItem: Parameter_V_1_4_3) = oldItem == newItem
}) {

    private var stringType = 0
    private val booleanType = 1
    private val dateType = 2
    private val timeType = 3

    // Holds the form's current answers, keyed by parameter name. Parameters that share a name
    // share one entry, and the later one in the list wins when the map is seeded.
    val values = HashMap<String, String>()

    // "B", "D" and "T" pick the checkbox, date and time rows. Any other code, including "N", "I"
    // and "M", falls through to a text row, and its input type is set when the row is bound.
    override fun getItemViewType(position: Int): Int = when (getItem(position).parameterType) {
        "B" -> booleanType
        "D" -> dateType
        "T" -> timeType
        else -> stringType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        stringType -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_merchant_parameter_string, parent, false)
            // Each text holder gets its own watcher for its whole life. `bind` later points that
            // watcher at whichever parameter the recycled row is showing.
            val textWatcher = ValueTextWatcher()
            StringViewHolder(itemView, textWatcher)
        }
        booleanType -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_merchant_parameter_boolean, parent, false)
            val viewHolder = BooleanViewHolder(itemView)
            // The whole row takes the click, and `onBooleanClick` finds the item through the
            // position tag set on `itemView`.
            viewHolder.itemView.setOnClickListener(::onBooleanClick)
            viewHolder
        }
        dateType -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_merchant_parameter_date_time, parent, false)
            val viewHolder = DateTimeViewHolder(itemView)
            // Date and time rows share one layout and holder class, so the click handler set here
            // is what tells a date row from a time row.
            viewHolder.valueView.setOnClickListener(::onDateClick)
            viewHolder
        }
        timeType -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_merchant_parameter_date_time, parent, false)
            val viewHolder = DateTimeViewHolder(itemView)
            viewHolder.valueView.setOnClickListener(::onTimeClick)
            viewHolder
        }
        else -> throw IllegalArgumentException("Unknown item type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val value = values[item.name]

        if (holder is StringViewHolder) {
            holder.titleView.text = item.displayText
            // The watcher is pointed at the new name before `setText`, because `setText` fires
            // `onTextChanged`, which writes the text back into `values`. In the other order, a
            // recycled row would write this value under the previous parameter's name.
            holder.textWatcher.bind(holder.etValue, item.name)
            holder.etValue.setText(value)
            applyPermissions(item.parameterPermissions, holder.itemView, holder.etValue)
            // "N" and "I" get a decimal number keyboard and "M" gets an email keyboard. Other
            // codes get plain text.
            holder.etValue.inputType = when (item.parameterType) {
                "N", "I" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                "M" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                else -> InputType.TYPE_CLASS_TEXT
            }
        } else if (holder is BooleanViewHolder) {
            holder.titleView.text = item.displayText
            // Only "Y" shows as checked. "N", a missing entry or any other value shows unchecked.
            holder.checkbox.isSelected = "Y" == value
            holder.itemView.tag = position
            applyPermissions(item.parameterPermissions, holder.itemView, holder.itemView)
        } else if (holder is DateTimeViewHolder) {
            holder.titleView.text = item.displayText
            holder.valueView.tag = position
            applyPermissions(item.parameterPermissions, holder.itemView, holder.valueView)
            // `itemViewType` tells the two uses of `DateTimeViewHolder` apart. The parse patterns
            // match the formats that `onDateSet` and `onTimeSet` store.
            holder.valueView.text = if (dateType == holder.itemViewType)
                DateUtils.formatDate(DateUtils.parseDateWith("yyyy-MM-dd", value))
            else
                DateUtils.formatTime(DateUtils.parseDateWith("HH:mm", value))
        }
    }

    // The map is filled after the list is handed to the differ and is never cleared. Names that
    // are missing from a new list keep their old entries.
    override fun submitList(list: List<Parameter_V_1_4_3>?) {
        super.submitList(list)

        if (list != null) {
            // Set initial values
            list.forEach {
                values[it.name] = it.value
            }
        }
    }

    /**
     * Hides the row unless bit 1 of the permission code is set.
     * Enables the input only when bit 2 of the permission code is set.
     */
    private fun applyPermissions(ppe: Parameter_V_1_4_3.parmPermissionsEnum, container: View, input: View) {
        // Example: code 3 gives a visible, editable row. Code 1 gives a visible, read-only row.
        // Code 2 or 0 hides the row.
        val code = ppe.mposCode
        val visible = code and 1 > 0
        val enabled = ppe.mposCode and 2 > 0

        // Setting 0×0 layout params along with `GONE` keeps a hidden row from taking up space.
        // Setting them again on every bind restores full width when a recycled row becomes
        // visible.
        container.layoutParams = if (visible) RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT) else RecyclerView.LayoutParams(0, 0)
        container.visibility = if (visible) View.VISIBLE else View.GONE

        input.isEnabled = enabled
    }

    private fun onBooleanClick(v: View) {
        val position = v.tag as Int
        val parameter = getItem(position)

        // "Y" becomes "N", and anything else, including no entry, becomes "Y".
        values[parameter.name] = if ("Y" == values[parameter.name]) "N" else "Y"

        notifyItemChanged(position)
    }

    private fun onDateClick(v: View) {
        val position = v.tag as Int
        val parameter = getItem(position)

        // The dialog opens on today's date, not on the stored value. The same `Calendar` object is
        // passed to `onDateSet` and changed there.
        val currentDateTime = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(v.context, { picker, year, month, dayOfMonth -> onDateSet(currentDateTime, parameter, position, picker, year,month, dayOfMonth) },
            currentDateTime.get(Calendar.YEAR),
            currentDateTime.get(Calendar.MONTH),
            currentDateTime.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.show()
    }

    private fun onDateSet(currentDateTime: Calendar, parameter: Parameter_V_1_4_3, position: Int, picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Only the date fields are replaced; the time of day stays as the current time, and the
        // stored pattern drops it anyway.
        currentDateTime.set(year, month, dayOfMonth)

        values[parameter.name] = DateUtils.formatCalendarWith(currentDateTime, "yyyy-MM-dd")

        notifyItemChanged(position)
    }

    private fun onTimeClick(v: View) {
        val position = v.tag as Int
        val parameter = getItem(position)

        val currentDateTime = Calendar.getInstance()
        // The final `true` puts the picker in 24-hour mode, which matches the `HH:mm` storage
        // format.
        val datePickerDialog = TimePickerDialog(v.context, { picker, hourOfDay, minuteOfHour -> onTimeSet(currentDateTime, parameter, position, picker, hourOfDay, minuteOfHour) },
            currentDateTime.get(Calendar.HOUR_OF_DAY),
            currentDateTime.get(Calendar.MINUTE),
            true
        )

        datePickerDialog.show()
    }

    private fun onTimeSet(currentDateTime: Calendar, parameter: Parameter_V_1_4_3, position: Int, picker: TimePicker, hourOfDay: Int, minuteOfHour: Int) {
        currentDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
        currentDateTime.set(Calendar.MINUTE, minuteOfHour)

        values[parameter.name] = DateUtils.formatCalendarWith(currentDateTime, "HH:mm")

        notifyItemChanged(position)
    }

    class BooleanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val checkbox: ImageView = itemView.findViewById(R.id.ivCheckbox)
    }

    class DateTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val valueView: TextView = itemView.findViewById(R.id.tvValue)
    }

    // The watcher is attached once, when the holder is created. Later binds only change which name
    // it writes to, so listeners never pile up on recycled rows.
    class StringViewHolder(itemView: View, val textWatcher: ValueTextWatcher) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val etValue: EditText = itemView.findViewById(R.id.etValue)

        init {
            etValue.addTextChangedListener(textWatcher)
        }
    }

    // This is an inner class so it can write into the adapter's `values` map.
    inner class ValueTextWatcher : TextWatcher {
        private var editText: EditText? = null
        private var fieldName: String = ""

        fun bind(editText: EditText, fieldName: String) {
            this.editText = editText
            this.fieldName = fieldName
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Every change writes the whole current text under the bound name. This includes
            // changes made by `setText` during a bind.
            values[fieldName] = s.toString()
        }
    }
}
