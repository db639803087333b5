/*
 * Lists voucher transactions, one row per entry, and opens TransactionDetailActivity for the
 * tapped row, with the whole transaction as an intent extra. Each row shows the product name, a
 * time formatted from the timestamp string, a success or failed status, the PIN serial, the face
 * value and net price, and a beneficiary line that appears only when the transaction has a
 * non-blank DTU target.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.TransactionDetailActivity
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.VoucherTransaction
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils
import org.apache.commons.lang3.StringUtils

class TransactionListAdapter : RecyclerView.Adapter<TransactionListAdapter.TransactionViewHolder>() {
    private var dataList: ArrayList<VoucherTransaction> = ArrayList<VoucherTransaction>()

    fun bindItem(holder: TransactionViewHolder, position: Int) {

        val tvn = dataList[position]

        // The whole transaction goes into the tag so the click listener can pass it on without
        // looking up the position.
        holder.itemView.tag = tvn
        holder.nameView.text = tvn.productName

        // The timestamp string is parsed with this pattern, and only the time part is then shown
        // through formatTime.
        val transactionTime = DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss", tvn.datetime)
        holder.timeView.text = DateUtils.formatTime(transactionTime)
        // Statuses "C" and "Y" are shown as success, everything else as failed
        holder.statusView.text = holder.itemView.context.getString(
            if ("C" == tvn.transactionStatus || "Y" == tvn.transactionStatus) R.string.label_success else R.string.label_failed)

        holder.serialView.text = tvn.pinCodeSerial

        holder.faceValueView.text = AmountFormatter.formatTwoDecimals(tvn.faceValue)
        holder.netPriceView.text = AmountFormatter.formatTwoDecimals(tvn.netPrice)

        // A missing integration status or a missing target becomes an empty string, which counts
        // as blank below.
        val dtuTarget = tvn.integrationTransactionStatus?.dtuTarget ?: ""
        // Both branches set the visibility because row views are reused: a row that showed a
        // beneficiary must hide it again when it is bound to a transaction without one.
        if (StringUtils.isBlank(dtuTarget)) {
            holder.beneficiaryLabelView.visibility = View.GONE
            holder.beneficiaryValueView.visibility = View.GONE
        } else {
            holder.beneficiaryLabelView.visibility = View.VISIBLE
            holder.beneficiaryValueView.visibility = View.VISIBLE
            holder.beneficiaryValueView.text = dtuTarget
        }
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row.
     */
    fun setDataList(data: ArrayList<VoucherTransaction>) {
        dataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transaction_list_item, parent, false)
        view.setOnClickListener { v: View ->
            val intent = Intent(v.context, TransactionDetailActivity::class.java)
            val tvn = v.tag as VoucherTransaction
            // The detail screen has to read the transaction back under this exact key.
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_TRANSACTION", tvn)
            v.context.startActivity(intent)
        }
        return TransactionViewHolder(view)
    }

    class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvName)
        val timeView: TextView = itemView.findViewById<TextView>(R.id.tvTime)
        val statusView: TextView = itemView.findViewById<TextView>(R.id.tvStatusValue)
        val serialView: TextView = itemView.findViewById<TextView>(R.id.tvSerialValue)
        val faceValueView: TextView = itemView.findViewById<TextView>(R.id.tvFaceValue)
        val netPriceView: TextView = itemView.findViewById<TextView>(R.id.tvNetPriceValue)
        val beneficiaryLabelView: TextView = itemView.findViewById<TextView>(R.id.tvBeneficiaryLabel)
        val beneficiaryValueView: TextView = itemView.findViewById<TextView>(R.id.tvBeneficiaryValue)
    }
}
