/*
 * Shows a business day's shifts as a list, one row per Shift with an ordinal label and its
 * start–end time. Callers change the list through openShift, closeShift and clearShiftEnd, which
 * act on the last entry and send a single-row change notice. Assigning shifts as a whole refreshes
 * every row. openShift takes its id from nextShiftId, so the id depends on whether the last shift
 * has an end time.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.common.api.model.Shift

import org.apache.commons.lang3.StringUtils

class BusinessDayAdapter : RecyclerView.Adapter<BusinessDayAdapter.ShiftViewHolder>() {

    var shifts: ArrayList<Shift> = arrayListOf()
        set(shifts) {
            field = shifts
            // A new list can differ in size and content, so every row is rebound.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_business_day, parent, false)
        return ShiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShiftViewHolder, position: Int) {
        val context = holder.itemView.context
        val shift = shifts[position]
        with(holder) {
            // The label uses the row position plus one, not shiftId.
            shiftText.text = context.getString(R.string.label_shift, position + 1)
            // A shift with no endTime shows an empty end, so an open shift shows only its start.
            timeText.text = context.getString(R.string.label_time_range, shift.startTime, shift.endTime ?: "")
        }
    }

    override fun getItemCount(): Int = shifts.size

    fun openShift(startBalance: String, startTime: String, operatorIdStart: String) {
        shifts.add(Shift().apply {
            shiftId = nextShiftId
            this.startBalance = startBalance
            this.startTime = startTime
            this.operatorIdStart = operatorIdStart
        })
        // After the add, itemCount is the new size, so itemCount - 1 is the appended row.
        notifyItemInserted(itemCount - 1)
    }

    fun closeShift(endBalance: String, endTime: String, operatorIdEnd: String) {
        // This needs at least one shift; on an empty list the index is -1 and throws.
        shifts[itemCount - 1].apply {
            this.endBalance = endBalance
            this.endTime = endTime
            this.operatorIdEnd = operatorIdEnd
        }
        notifyItemChanged(itemCount - 1)
    }

    /**
     * This reopens the last shift; with endTime null, nextShiftId returns that shift's id again.
     */
    fun clearShiftEnd() {
        shifts[itemCount - 1].apply {
            endBalance = null
            endTime = null
            operatorIdEnd = null
        }
        notifyItemChanged(itemCount - 1)
    }

    // An open last shift keeps its id; otherwise the next shift is numbered after the existing ones
    val nextShiftId: String
        get() = if (shifts.isEmpty()) "1" else {
            val lastShift = shifts[shifts.size - 1]
            // With three shifts and the last one closed, this gives "4"; if the last shift's
            // endTime is blank, it gives that shift's own id.
            if (StringUtils.isBlank(lastShift.endTime)) lastShift.shiftId else "${shifts.size + 1}"
        }

    class ShiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val shiftText: TextView = view.findViewById(R.id.tvShift)
        val timeText: TextView = view.findViewById(R.id.tvTime)
    }
}
