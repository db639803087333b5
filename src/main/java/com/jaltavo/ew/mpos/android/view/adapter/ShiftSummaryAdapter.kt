/*
 * Shows a list of shift amounts between a header row with today's date and a footer row with their
 * sum. Row 0 is the date, the last row is the total, and each row in between shows list item
 * `position - 1`. `submitList` hands the list to the differ and adds up the amounts into `total`
 * for the footer. Example: the list [10, 5.5] gives four rows: the date, "Shift 1" showing 10,
 * "Shift 2" showing 5.5, and a total of 15.5.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils

import java.math.BigDecimal

class ShiftSummaryAdapter : ListAdapter<BigDecimal, RecyclerView.ViewHolder>(BigDecimalDiffCallback) {

    private var dateType = 0
    private val shiftType = 1
    private val totalType = 2
    private var total: BigDecimal = BigDecimal(0)

    // One date header row and one total footer row around the shifts
    override fun getItemCount(): Int = super.getItemCount() + 2

    /**
     * With an empty list there are two rows, position 0 for the date and position 1 for the total,
     * and no shift rows.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> dateType
        itemCount - 1 -> totalType
        else -> shiftType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text: TextView
        val amount: String

        when (holder) {
            is DateViewHolder -> {
                text = holder.textView
                amount = DateUtils.formatCurrentDate()
            }
            is ShiftViewHolder -> {
                // Because the header sits at position 0, the adapter position is the 1-based shift
                // number.
                holder.shiftLabel.text = "Shift $position"
                text = holder.amountView
                // The offset of 1 skips the header, mapping row 1 to list index 0.
                amount = AmountFormatter.formatTwoDecimals(getItem(position - 1))
            }
            is TotalViewHolder -> {
                text = holder.amountView
                amount = AmountFormatter.formatTwoDecimals(total)
            }
            else -> return
        }

        text.text = amount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        dateType -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shift_date, parent, false)
            DateViewHolder(itemView)
        }
        shiftType -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shift, parent, false)
            ShiftViewHolder(itemView)
        }
        else -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shift_total, parent, false)
            TotalViewHolder(itemView)
        }
    }

    override fun submitList(list: List<BigDecimal>?) {
        // The differ reports list positions, one row short of the rows behind the date header, and
        // never the total footer, so every row is rebound once the new list is in place.
        super.submitList(list) { notifyDataSetChanged() }

        // A null list leaves the previous total in place. A non-null list replaces it with a fresh
        // sum, and an empty list gives 0.
        if (list != null) {
            total = BigDecimal(0)

            for (amount in list) {
                total = total.add(amount)
            }
        }
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root of `item_shift_date` is cast directly, so that layout's root view must be a
         * `TextView`.
         */
        val textView: TextView = itemView as TextView
    }

    class ShiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shiftLabel: TextView = itemView.findViewById(R.id.tvShift)
        val amountView: TextView = itemView.findViewById(R.id.tvAmount)
    }

    class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val amountView: TextView = itemView.findViewById(R.id.tvAmount)
    }
}
