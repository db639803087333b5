/*
 * Lists detailed sales as groups, one per payment mode. Each group opens into a header row, then
 * one row per provider followed by that provider's product rows, then a closing summary row. Each
 * group is a PaymentModeNode that counts its rows when it is built and maps a position inside the
 * group to a row type, a provider name or a product record; the adapter turns these into four
 * kinds of view holder. Header rows store their absolute position in the node when bound, and the
 * provider and product lookups subtract it, so a node's header must be bound before its other
 * rows. Tapping a header passes its node to toggleExpand.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import tree.TreeNode
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import database.DatabaseHelper
import dao2.ParameterDao
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.common.api.model.DetailedSalesData

import java.math.BigDecimal

class DetailedSalesAdapter(
    walletProductMap: HashMap<String, ArrayList<DetailedSalesData>>,
    walletSummary: SalesSummary,
    madaProductMap: HashMap<String, ArrayList<DetailedSalesData>>,
    madaSummary: SalesSummary
) :
    TreeNodeAdapter() {

    /**
     * Row kinds returned by getViewType; onCreateViewHolder gives a summary layout to any value
     * other than the first three.
     */
    private val dateViewType = 0
    private val providerViewType = 1
    private val productViewType = 2
    private val summaryViewType = 3
    /**
     * Read once, on the first product bind, from the LOCAL_CURRENCY parameter; if the lookup gives
     * null, toString turns it into the text "null".
     */
    private val currency: String by lazy {
        val parameter =
            ParameterDao(DatabaseHelper.getInstance().readableDatabase).findById("LOCAL_CURRENCY") as ParameterModel?
        parameter?.value.toString()
    }

    init {
        // A group is added only for a non-empty map, with wallet first, so zero, one or two groups
        // can appear.
        if (!walletProductMap.isEmpty()) {
            treeNodeDataList.add(PaymentModeNode("WALLET", walletProductMap, walletSummary))
        }
        if (!madaProductMap.isEmpty()) {
            treeNodeDataList.add(PaymentModeNode("MADA", madaProductMap, madaSummary))
        }
    }

    /**
     * Totals shown in a group's summary row; reset sets all three back to zero.
     */
    class SalesSummary {
        var count = 0
        var amount = BigDecimal.ZERO
        var earn = BigDecimal.ZERO

        fun reset() {
            count = 0
            amount = BigDecimal.ZERO
            earn = BigDecimal.ZERO
        }
    }

    inner class PaymentModeNode(val paymentMode: String, private val productMap: HashMap<String, ArrayList<DetailedSalesData>>, val summary: SalesSummary): TreeNode() {
        /**
         * Maps a row position, counted from the group's header, to the name of the provider whose
         * row sits at that position.
         */
        private val providerArray: SparseArray<String> = SparseArray()

        // Rows: header, then each provider followed by its products, then a summary row
        init {
            // Positions are counted from the node's header at 0. For example, with provider A
            // having 2 products and B having 3: A is at 1, its products at 2 and 3, B at 4, its
            // products at 5 to 7, the summary at 8, and count is 9. Providers come in
            // HashMap order, which is not sorted.
            setCount(1)
            for (entry in productMap.entries) {
                val key = entry.key
                val dataList = entry.value
                providerArray.put(count, key)
                setCount(count + dataList.size + 1)
            }
            setCount(count + 1)
        }

        override fun getViewType(position: Int): Int {
            // The header is checked first and provider rows before the summary, so any other row
            // that is not the last one is a product.
            return when {
                position == 0 -> dateViewType
                providerArray.get(position) != null -> providerViewType
                position == count - 1 -> summaryViewType
                else -> productViewType
            }
        }

        // Finds the provider section holding the position and returns the product inside it
        fun getDetailedSalesData(position: Int): DetailedSalesData {
            val relativePosition = position - startPosition
            // The loop replaces these starting values for every product row, since all product
            // rows lie after the first provider at 1.
            var keyAtEnd = providerArray.keyAt(providerArray.size() - 1)
            var key = providerArray.get(1)
            // SparseArray keeps its keys in ascending order, so this walks the providers top to
            // bottom and stops at the first provider row at or past the position; the last
            // provider passed owns the row. With the init example, relative 6 passes 1 and 4,
            // giving B and index 6 - 4 - 1 = 1, its second product; relative 3 stops at 4 and
            // gives A with index 1.
            for (index in 0 until providerArray.size()) {
                val rangeStart = providerArray.keyAt(index)
                if (relativePosition <= rangeStart) break
                keyAtEnd = rangeStart
                key = providerArray[keyAtEnd]
            }
            val productDataList = productMap[key]
            val detailedSalesData =
                if (productDataList != null) productDataList[relativePosition - keyAtEnd - 1] else null
            // A missing product list yields an empty record rather than null.
            return detailedSalesData ?: DetailedSalesData()
        }

        fun getProviderName(position: Int): String {
            val relativePosition = position - startPosition
            // Valid only for provider rows, because other positions have no key here.
            return providerArray.get(relativePosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val paymentModeNode = getDataByPosition(position) as PaymentModeNode
        val context = holder.itemView.context
        if (holder is DateViewHolder) {
            // Stored for the provider and product lookups, which count rows from this header.
            paymentModeNode.startPosition = position
            holder.dateView.text = paymentModeNode.paymentMode
            holder.arrowView.isSelected = paymentModeNode.isExpanded
            // Read back by onDateClick, since the holder may later be rebound to another group.
            holder.itemView.tag = paymentModeNode
        } else if (holder is ProviderViewHolder) {
            holder.providerView.text = paymentModeNode.getProviderName(position)
        } else if (holder is ProductViewHolder) {
            val detailedSalesData = paymentModeNode.getDetailedSalesData(position)
            holder.nameView.text = detailedSalesData.productName
            holder.amountView.text = AmountFormatter.formatTwoDecimals(detailedSalesData.amount)
            holder.currencyView.text = context.getString(R.string.label_brackets_text, currency)
            holder.quantityView.text = context.getString(R.string.label_qty_, AmountFormatter.formatInt(detailedSalesData.qty))
            holder.amountTotalView.text =
                context.getString(R.string.label_amt_, AmountFormatter.formatTwoDecimals(detailedSalesData.amount))
            holder.earnView.text =
               context. getString(R.string.label_earn_, AmountFormatter.formatTwoDecimals(detailedSalesData.earn))
        } else if (holder is SummaryViewHolder) {
            // Summary values come from the SalesSummary passed in for this mode, not from summing
            // the product rows.
            holder.modeView.text = context.getString(R.string.label__summary, paymentModeNode.paymentMode)
            holder.quantityView.text = context.getString(R.string.label_qty_, AmountFormatter.formatInt(paymentModeNode.summary.count))
            holder.amountTotalView.text =
                context.getString(R.string.label_amt_, AmountFormatter.formatTwoDecimals(paymentModeNode.summary.amount))
            holder.earnView.text = context.getString(R.string.label_earn_, AmountFormatter.formatTwoDecimals(paymentModeNode.summary.earn))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == dateViewType) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_date, parent, false)
            // Set once per created header view; the node is taken from the view's tag at click
            // time.
            v.setOnClickListener(this::onDateClick)
            viewHolder = DateViewHolder(v)
        } else if (viewType == providerViewType) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider, parent, false)
            viewHolder = ProviderViewHolder(v)
        } else if (viewType == productViewType) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_detailed_sales_product, parent, false)
            viewHolder = ProductViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_detailed_sales_sumup, parent, false)
            viewHolder = SummaryViewHolder(v)
        }
        return viewHolder
    }

    private fun onDateClick(v: View) {
        val node = v.tag as PaymentModeNode
        toggleExpand(node)
    }

    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: TextView = view.findViewById(R.id.tvDate)
        val arrowView: ImageView = view.findViewById(R.id.ivArrow)

        init {
            // The colour is set once, when the holder is created, not on each bind.
            dateView.setTextColor(ContextCompat.getColor(dateView.context, R.color.theme_main_color))
        }
    }

    class ProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The provider layout's root view must itself be a TextView.
         */
        val providerView: TextView = view as TextView
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tvName)
        val amountView: TextView = view.findViewById(R.id.tvAmount)
        val currencyView: TextView = view.findViewById(R.id.tvCurrency)
        val quantityView: TextView = view.findViewById(R.id.tvQuantity)
        val amountTotalView: TextView = view.findViewById(R.id.tvAmountTotal)
        val earnView: TextView = view.findViewById(R.id.tvEarn)
    }

    class SummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val modeView: TextView = view.findViewById(R.id.tvMode)
        val quantityView: TextView = view.findViewById(R.id.tvQuantity)
        val amountTotalView: TextView = view.findViewById(R.id.tvAmountTotal)
        val earnView: TextView = view.findViewById(R.id.tvEarn)
    }
}
