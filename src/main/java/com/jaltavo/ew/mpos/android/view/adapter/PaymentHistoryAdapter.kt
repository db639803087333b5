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

/**
 * Each map entry becomes one collapsible group. Keys are ignored, and group order follows HashMap
 * iteration order, which is unspecified.
 */
class PaymentHistoryAdapter(
    hashmap: HashMap<*, *>
) : TreeNodeAdapter() {

    private val headerViewType = 0
    private val itemViewType = 1

    /**
     * Read once, on the first bound payment row. If the LOCAL_CURRENCY parameter is missing, the
     * null value turns into the text "null".
     */
    private val currency by lazy {
        val parameterDao = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
        (parameterDao.findById("LOCAL_CURRENCY") as ParameterModel?)?.value.toString()
    }

    init {
        // initialize the node list based on the provided data
        for (entry in hashmap) {
            @Suppress("UNCHECKED_CAST")
            val value = entry.value as ArrayList<PaymentHistoryData>
            treeNodeDataList.add(PaymentGroupNode(value))
        }
    }

    inner class PaymentGroupNode(
        private val payments: List<PaymentHistoryData>
    ) : TreeNode() {
        val salesmanLabel: String

        init {
            // An empty payment list throws IndexOutOfBoundsException here. The header label comes
            // from the first payment only.
            val payment = payments[0]
            val salesmanId = payment.salesmanId
            val salesmanName = payment.salesmanName
            // For example, salesmanId 7 and name "North" give "7-North". A null part is printed as
            // "null".
            salesmanLabel = java.lang.String.format("%s-%s", salesmanId, salesmanName)

            // NOTE: One item used for Group Header View
            count = payments.size + 1
        }

        override fun getViewType(index: Int): Int {
            // NOTE: First position is used for Group Header View
            return if (index == 0) headerViewType else itemViewType
        }

        /**
         * position is the adapter position, and getStartPosition() is the header's adapter position
         * recorded in onBindViewHolder. Example: header at 5, position 6 gives payments[0]. This
         * relies on the header having been bound for the current layout.
         */
        fun getPaymentData(position: Int): PaymentHistoryData {
            // skip the group header row
            val headerView = getStartPosition() + 1

            // get data based on the position
            return payments[position - headerView]
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == headerViewType) {
            val heatherView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_base_node_date, parent, false)
            // Clicking a header expands or collapses its group, using the group stored in the view
            // tag.
            heatherView.setOnClickListener { onItemClick(it) }

            viewHolder = DateHeaderViewHolder(heatherView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payment_history, parent, false)

            viewHolder = PaymentItemViewHolder(itemView)
        }

        return viewHolder
    }

    /**
     * onClick event listener
     */
    private fun onItemClick(v: View) {
        // The tag is the group set on this header while binding.
        val group = v.tag as PaymentGroupNode

        // expand / collapse the group
        toggleExpand(group)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and payment rows both resolve to their owning group.
        val group = getDataByPosition(position) as PaymentGroupNode
        val context = holder.itemView.context

        // The header's stored position is what getPaymentData subtracts to find the payment index.
        if (holder is DateHeaderViewHolder) {
            // store position
            group.setStartPosition(position)

            // set group header data
            holder.dateView.text = group.salesmanLabel

            // toggle top arrow
            holder.arrowView.isSelected = group.isExpanded
            holder.itemView.tag = group
        } else if (holder is PaymentItemViewHolder) {
            val payment = group.getPaymentData(position)

            // set payment section item data
            holder.dateView.text = payment.paymentDate
            holder.paymentModeView.text = payment.getPaymentMode()
            holder.amountView.text = AmountFormatter.formatTwoDecimals(payment.amount)
            // Every row shows the same currency code, wrapped by the label_brackets_text format.
            holder.currencyView.text = context.getString(R.string.label_brackets_text, currency)
        }
    }

    class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        val arrowView = itemView.findViewById<ImageView>(R.id.ivArrow)
    }

    class PaymentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        val paymentModeView = itemView.findViewById<TextView>(R.id.tvPayment)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
        val currencyView = itemView.findViewById<TextView>(R.id.tvCurrency)
    }
}
