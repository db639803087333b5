/*
 * Shows a list of unpaid micro credits in a RecyclerView, one row per credit with its paid amount
 * plus the adapter's currency, its creation date and time, and its due date. setItems replaces the
 * whole list and triggers a full rebind. onCreateViewHolder inflates a row, and its holder looks
 * up the four text views once; onBindViewHolder then fills them from the credit at that position.
 */
package com.jaltavo.ew.mpos.android.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.common.api.model.UnpaidMicroCredit

import org.apache.commons.lang3.StringUtils

class MicroCreditAdapter(private val currency: String) : RecyclerView.Adapter<MicroCreditAdapter.MicroCreditViewHolder>() {
    /**
     * Owned by the adapter: setItems copies entries into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private var items: ArrayList<UnpaidMicroCredit> = ArrayList()

    fun setItems(value: ArrayList<UnpaidMicroCredit>) {
        items.clear()
        items.addAll(value)
        // Rebinds every row, since the whole content may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(viewHolder: MicroCreditViewHolder, position: Int) {
        val microCredit = items[position]
        // Dates arrive as "date time"; blank values are shown as empty fields
        val createDate = if (StringUtils.isBlank(microCredit.createDate)) listOf("", "") else microCredit.createDate!!.split(
            " "
        )
        val dueDate = if (StringUtils.isBlank(microCredit.dueDate)) listOf("", "") else microCredit.dueDate!!.split(" ")
        // The amount comes first and the currency after it, separated by one space.
        viewHolder.amountView.text =
            String.format("%s %s", AmountFormatter.formatTwoDecimals(microCredit.paidAmount), currency)
        viewHolder.creditDateView.text = createDate[0]
        viewHolder.creditTimeView.text = createDate[1]
        // Only the date part of the due value is shown; its time part is dropped.
        viewHolder.overdueDateView.text = dueDate[0]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroCreditViewHolder {
        // The row is not attached here because RecyclerView adds the view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_credit, parent, false)
        return MicroCreditViewHolder(view)
    }

    class MicroCreditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val amountView: TextView = itemView.findViewById(R.id.tvAmount)
        val creditDateView: TextView = itemView.findViewById(R.id.tvCreditDate)
        val creditTimeView: TextView = itemView.findViewById(R.id.tvCreditTime)
        val overdueDateView: TextView = itemView.findViewById(R.id.tvOverdueDate)

    }
}
