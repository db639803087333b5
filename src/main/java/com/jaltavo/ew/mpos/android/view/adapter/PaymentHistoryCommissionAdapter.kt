/*
 * Shows commission history as expandable groups, one per inner list passed in, each with a header
 * row giving the payment date and a single detail row splitting the amounts by WALLET and MADA
 * payment modes. The constructor wraps every inner list in a CommissionGroupNode and adds it to
 * the inherited treeNodeDataList, and getDataByPosition maps each adapter position back to its
 * group. Binding a header records the group's start position and tags the header view with its
 * group, and a header click reads that tag to call toggleExpand. The local currency label is read
 * once from the parameter table and reused for all four currency fields.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.common.api.model.PaymentHistoryData
import dao2.ParameterDao
import database.DatabaseHelper
import tree.TreeNode

class PaymentHistoryCommissionAdapter(
    dataList: List<ArrayList<PaymentHistoryData>>
) : TreeNodeAdapter() {

    private val headerViewType = 0
    private val itemViewType = 1

    /**
     * Loaded lazily on the first detail-row bind, so the parameter table is queried at most once
     * per adapter, and not at all if no group is ever expanded.
     */
    private val currency by lazy {
        val parameterDao = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
        (parameterDao.findById("LOCAL_CURRENCY") as ParameterModel?)?.value.toString()
    }

    init {
        // initialize the node list based on the provided data
        for (paymentList in dataList) {
            treeNodeDataList.add(CommissionGroupNode(paymentList))
        }
    }

    /**
     * Each group has two rows, index 0 the header and index 1 the combined wallet and MADA detail
     * row, so count is fixed at 2 however many payments the list holds.
     */
    inner class CommissionGroupNode(paymentList: ArrayList<PaymentHistoryData>) : TreeNode() {
        var paymentDate: String = ""
            private set
        var walletPayment: PaymentHistoryData? = null
            private set
        var madaPayment: PaymentHistoryData? = null
            private set

        init {
            count = 2

            // When several payments share a mode the later one wins, and the date comes from the
            // last entry; e.g. [WALLET 10, MADA 5, WALLET 7] keeps WALLET 7 and MADA 5. An empty
            // list leaves the date empty and both payments null.
            for (paymentObj in paymentList) {
                if (paymentObj.getPaymentMode() == "WALLET") {
                    walletPayment = paymentObj
                }

                if (paymentObj.getPaymentMode() == "MADA") {
                    madaPayment = paymentObj
                }

                paymentDate = paymentObj.paymentDate
            }
        }

        override fun getViewType(position: Int): Int {
            // NOTE: First position is used for Group Header View
            return if (position == 0) headerViewType else itemViewType
        }
    }

    /**
     * onClick event listener
     */
    private fun onItemClick(v: View) {
        val group = v.tag as CommissionGroupNode

        // expand / collapse date section item
        toggleExpand(group)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == headerViewType) {
            val heatherView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_base_node_date, parent, false)
            heatherView.setOnClickListener { onItemClick(it) }

            viewHolder = CommissionHeaderViewHolder(heatherView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_commission, parent, false)

            viewHolder = CommissionItemViewHolder(itemView)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row of a group, header or detail, resolves to the same CommissionGroupNode, so the
        // holder type, not the node, decides what is drawn.
        val group = getDataByPosition(position) as CommissionGroupNode
        val context = holder.itemView.context

        // The tag set below is what onItemClick casts back to a group, and setStartPosition
        // records the adapter position where this group's rows begin.
        if (holder is CommissionHeaderViewHolder) {
            // store position
            group.setStartPosition(position)

            // set date section header data
            holder.dateView.text = group.paymentDate

            // toggle top arrow
            holder.arrowView.isSelected = group.isExpanded
            holder.itemView.tag = group
        } else if (holder is CommissionItemViewHolder) {
            // set payment section item data
            val currencyText = context.getString(R.string.label_brackets_text, currency)

            // For each mode, netPrice fills the amount column and amount fills the earn column.
            val walletPayment = group.walletPayment
            if (walletPayment != null) {
                holder.walletAmountView.text = AmountFormatter.formatTwoDecimals(walletPayment.netPrice)
                holder.walletEarnView.text = AmountFormatter.formatTwoDecimals(walletPayment.amount)
            }

            val madaPayment = group.madaPayment
            if (madaPayment != null) {
                holder.madaAmountView.text = AmountFormatter.formatTwoDecimals(madaPayment.netPrice)
                holder.madaEarnView.text = AmountFormatter.formatTwoDecimals(madaPayment.amount)
            }

            // A missing mode is hidden rather than cleared, so text left in a recycled holder from
            // an earlier group is never shown.
            holder.walletView.visibility = if (group.walletPayment == null) View.GONE else View.VISIBLE
            holder.madaView.visibility = if (group.madaPayment == null) View.GONE else View.VISIBLE

            holder.walletAmountCurrencyView.text = currencyText
            holder.walletEarnCurrencyView.text = currencyText
            holder.madaAmountCurrencyView.text = currencyText
            holder.madaEarnCurrencyView.text = currencyText
        }
    }

    class CommissionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        val arrowView = itemView.findViewById<ImageView>(R.id.ivArrow)
    }

    class CommissionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val walletView = itemView.findViewById<View>(R.id.vWallet)
        val madaView = itemView.findViewById<View>(R.id.vMada)
        val walletAmountView = itemView.findViewById<TextView>(R.id.tvWalletAmount)
        val walletAmountCurrencyView = itemView.findViewById<TextView>(R.id.tvWalletAmountCurrency)
        val walletEarnView = itemView.findViewById<TextView>(R.id.tvWalletEarn)
        val walletEarnCurrencyView = itemView.findViewById<TextView>(R.id.tvWalletEarnCurrency)
        val madaAmountView = itemView.findViewById<TextView>(R.id.tvMadaAmount)
        val madaAmountCurrencyView = itemView.findViewById<TextView>(R.id.tvMadaAmountCurrency)
        val madaEarnView = itemView.findViewById<TextView>(R.id.tvMadaEarn)
        val madaEarnCurrencyView = itemView.findViewById<TextView>(R.id.tvMadaEarnCurrency)
    }
}
