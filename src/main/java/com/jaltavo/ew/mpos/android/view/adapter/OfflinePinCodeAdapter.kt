/*
 * Lists transaction summaries, one row per entry, and opens OfflinePinCodeDetailActivity for the
 * tapped row, passing that row's currency as text. Each row shows the label, the status, the total
 * and the balance, with both amounts formatted to two decimals.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.OfflinePinCodeDetailActivity
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.TransactionSummary
import com.jaltavo.ew.mpos.android.util.AmountFormatter

class OfflinePinCodeAdapter : RecyclerView.Adapter<OfflinePinCodeAdapter.OfflinePinCodeViewHolder>() {
    private var dataList: ArrayList<TransactionSummary> =  ArrayList<TransactionSummary>()

    fun bindItem(holder: OfflinePinCodeViewHolder, position: Int) {
        val summary = dataList[position]
        // The click listener set in onCreateViewHolder reads this tag, so a tap opens the details
        // for the currency of the row the view is bound to now, even after recycling.
        holder.itemView.tag = summary.currency
        holder.nameView.text = summary.label
        holder.timeView.text = summary.status
        holder.faceValueView.text = AmountFormatter.formatTwoDecimals(summary.total)
        holder.netPriceView.text = AmountFormatter.formatTwoDecimals(summary.balance)
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row.
     */
    fun setDataList(data: ArrayList<TransactionSummary>) {
        dataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: OfflinePinCodeViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflinePinCodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transaction_list_item, parent, false)
        view.setOnClickListener { v ->
            OfflinePinCodeDetailActivity.start(v.context, v.tag.toString())
        }
        return OfflinePinCodeViewHolder(view)
    }


    class OfflinePinCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        val timeView = itemView.findViewById<TextView>(R.id.tvTime)
        val faceValueView = itemView.findViewById<TextView>(R.id.tvFaceValue)
        val netPriceView = itemView.findViewById<TextView>(R.id.tvNetPriceValue)
    }
}
