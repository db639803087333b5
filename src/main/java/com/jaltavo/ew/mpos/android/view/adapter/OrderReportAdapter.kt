/*
 * Builds an expandable order report for a RecyclerView. Each Order becomes one TreeNodeData node,
 * whose rows are the order row and then, for each product name, a title row, one row per order
 * detail and a sum-up row with that product's quantity and amount. The node works out row offsets
 * at construction and stores them in SparseArrays keyed by each row's offset within the node.
 * getViewType and onBindViewHolder look up those offsets to pick a holder and its data. Binding
 * the order row records the node's start position, which the other row types subtract from the
 * adapter position.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.common.api.order.Order
import com.jaltavo.ew.mpos.common.api.order.OrderDetail
import dao2.ParameterDao
import database.DatabaseHelper
import tree.TreeNode
import java.math.BigDecimal

class OrderReportAdapter(orderList: List<Order>) : TreeNodeAdapter() {

    /**
     * View type codes returned by getViewType and matched in onCreateViewHolder; sumUpViewType is
     * reached there through the else branch, so any unmatched code also gets a sum-up row.
     */
    private val orderViewType = 0

    private val providerViewType = 1

    private val productViewType = 2

    private val sumUpViewType = 3

    /**
     * Currency code shown beside order and sum-up amounts, read once at construction.
     */
    private var localCurrency: String

    init {
        val parameterDao = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
        // The as-cast throws if findById returns null or another type; a null value becomes an
        // empty string.
        localCurrency = (parameterDao.findById("LOCAL_CURRENCY") as ParameterModel).value ?: ""
        orderList.forEach { order ->
            treeNodeDataList.add(TreeNodeData(order))
        }
    }

    inner class TreeNodeData(order: Order) : TreeNode() {

        private var orderSeqno: String

        private var createTime: String

        /**
         * Taken from the order itself rather than summed from its details.
         */
        private var totalQuantity = "0"

        /**
         * Sum of faceValue times quantity over every detail, shown on the order row.
         */
        private var totalAmount = BigDecimal.ZERO

        /**
         * A HashMap, so product groups are laid out in the map's iteration order, not in the order
         * of orderDetailList.
         */
        private val detailsByProduct: HashMap<String, ArrayList<OrderDetail>> = HashMap()

        /**
         * Maps each title row's offset within the node to its product name.
         */
        private val providerNames = SparseArray<String>()

        /**
         * Formatted quantity per product, keyed by the offset of that product's sum-up row;
         * getViewType also uses these keys to spot sum-up rows.
         */
        private val quantities = SparseArray<String>()

        private val amounts = SparseArray<String>()

        init {
            orderSeqno = order.orderSeqno
            createTime = order.createOrderTime
            totalQuantity = order.totalQuantity.toString()

            // Appends to the existing group for this product name, or starts a new group when none
            // exists yet.
            order.orderDetailList.forEach { detail ->
                detailsByProduct[detail.productName]?.run {
                    add(detail)
                } ?: ArrayList<OrderDetail>().run {
                    add(detail)
                    detailsByProduct[detail.productName] = this
                }
                totalAmount += detail.faceValue.multiply(BigDecimal(detail.quantity))
            }
            // Moves the inherited count past the order row before the product rows are laid out.
            count++
            detailsByProduct.forEach { (productName, detailList) ->
                var sum = BigDecimal.ZERO
                // This local count shadows the node's count: it sums unit quantities, while
                // this.count tracks row offsets.
                var count = 0
                detailList.forEach { detail ->
                    sum += detail.faceValue.multiply(BigDecimal(detail.quantity))
                    count += detail.quantity
                }

                // If this.count is 1 here, a product with 2 details gets its title at offset 1 and
                // details at 2 and 3. Count then becomes 4, where its sum-up values go, and the
                // next product starts at 5.
                providerNames.put(this.count, productName)
                this.count += detailList.size + 1
                quantities.put(this.count, AmountFormatter.formatIntegerString(count.toString()))
                amounts.put(this.count, AmountFormatter.formatTwoDecimals(sum))
                this.count++
            }
        }

        /**
         * Offset 0 is the order row and offsets in providerNames are title rows. An offset with a
         * quantity entry, or the node's last row, is a sum-up row, and the rest are detail rows.
         * Only the last-row test subtracts getStartPosition from index.
         */
        override fun getViewType(index: Int): Int {
            if (index == 0) {
                return orderViewType
            }
            if (providerNames[index] == null) {
                return if (index - getStartPosition() == getCount() - 1 || quantities[index] != null) {
                    sumUpViewType
                } else {
                    productViewType
                }
            }
            return providerViewType
        }

        fun getAmounts(): SparseArray<String> {
            return amounts
        }

        fun getCreateOrderTime(): String {
            return createTime
        }

        fun getOrderSeqno(): String {
            return orderSeqno
        }

        /**
         * Turns the adapter position into an offset, then walks title offsets in ascending key
         * order to find the last title before it. The detail index is the distance past that title
         * minus one: with titles at 1 and 5, offset 3 gives the second detail of the first product
         * and offset 6 the first detail of the second.
         */
        fun getOrderDetail(index: Int): OrderDetail {
            val position = index - getStartPosition()

            // Starting values, kept only if no title offset is smaller than the position.
            var keyAt = providerNames.keyAt(providerNames.size() - 1)
            var providerName = providerNames[1]
            for (i in 0 until providerNames.size()) {
                val start = providerNames.keyAt(i)
                if (position > start) {
                    keyAt = start
                    providerName = providerNames.get(start)
                } else {
                    break
                }
            }
            // An empty OrderDetail is returned when the product name has no group.
            return detailsByProduct[providerName]?.get(position - keyAt - 1) ?: OrderDetail()
        }

        fun getProviderName(index: Int): String {
            // Converts the adapter position to the node's offset before the lookup.
            return providerNames[index - getStartPosition()]
        }

        fun getQuantities(): SparseArray<String> {
            return quantities
        }

        fun getTotalAmount(): BigDecimal {
            return totalAmount
        }

        fun getTotalQuantity(): String {
            return totalQuantity
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row of a node binds from the same TreeNodeData.
        val data = getDataByPosition(position) as TreeNodeData
        val context = holder.itemView.context
        when (holder) {
            is OrderViewHolder -> {
                // Records where this node starts in the adapter; the other branches subtract it,
                // so their offsets depend on this order row having been bound first.
                data.setStartPosition(position)
                with(holder) {
                    orderIdView.text =
                        context.getString(R.string.label_order_id, data.getOrderSeqno())
                    dateView.text = data.getCreateOrderTime()
                    quantityView.text =
                        context.getString(R.string.label_quantity, data.getTotalQuantity())
                    amountView.text = context.getString(
                        R.string.label_cancel_order_amount,
                        AmountFormatter.formatAmount(data.getTotalAmount().toString()),
                        localCurrency
                    )
                    // The arrow's selected state and the detail group's visibility both follow the
                    // node's expanded state.
                    arrowView.isSelected = data.isExpanded()
                    detailGroupView.visibility = if (data.isExpanded()) View.VISIBLE else View.GONE
                }
                // The click listener set in onCreateViewHolder reads this tag to find the node to
                // toggle.
                holder.itemView.tag = data
            }
            is ProductViewHolder -> {
                // The amount is worked out per detail as faceValue times quantity, not taken from
                // the precomputed sums.
                val orderDetail = data.getOrderDetail(position)
                with(holder) {
                    nameView.text = orderDetail.productName
                    quantityView.text =
                        context.getString(R.string.label_quantity, orderDetail.quantity.toString())
                    amountView.text = AmountFormatter.formatTwoDecimals(
                        orderDetail.faceValue.multiply(BigDecimal(orderDetail.quantity))
                    )
                }
            }
            is SumUpViewHolder -> {
                // The offset within the node keys the precomputed quantity and amount, and the
                // divider is hidden only on the node's last row.
                val index = position - data.getStartPosition()
                with(holder) {
                    quantityView.text = data.getQuantities()[index]
                    amountView.text = data.getAmounts()[index]
                    currencyView.text =
                        context.getString(R.string.label_brackets_text, localCurrency)
                    dividerView.visibility =
                        if (index == data.getCount() - 1) View.GONE else View.VISIBLE
                }
            }
            is ProviderViewHolder -> {
                holder.providerView.text = data.getProviderName(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            orderViewType -> {
                OrderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_order_report, parent, false)
                ).apply {
                    // Set once per holder; it reads the node from the tag, so a recycled holder
                    // toggles whichever node it was last bound to.
                    itemView.setOnClickListener { v ->
                        val treeNodeData = v.tag as TreeNodeData
                        toggleExpand(treeNodeData)
                    }
                }
            }
            providerViewType -> {
                ProviderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_base_node_provider, parent, false)
                )
            }
            productViewType -> {
                ProductViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_base_node_product, parent, false)
                )
            }
            else -> {
                SumUpViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_base_node_provider_sumup, parent, false)
                )
            }
        }

        return viewHolder
    }

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val orderIdView = itemView.findViewById<TextView>(R.id.tvOrderId)

        val dateView: TextView = itemView.findViewById(R.id.tvDate)

        val quantityView: TextView = itemView.findViewById(R.id.tvQuantity)

        val amountView: TextView = itemView.findViewById(R.id.tvAmount)

        val arrowView: ImageView = itemView.findViewById(R.id.ivArrow)

        val detailGroupView: View = itemView.findViewById(R.id.vDetailGroup)
    }

    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The root view of item_base_node_provider must be a TextView, or this cast throws.
         */
        val providerView: TextView = itemView as TextView
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.tvName)

        val quantityView: TextView = itemView.findViewById(R.id.tvQuantity)

        val amountView: TextView = itemView.findViewById(R.id.tvAmount)
    }

    class SumUpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val quantityView: TextView = itemView.findViewById(R.id.tvQuantity)

        val amountView: TextView = itemView.findViewById(R.id.tvAmount)

        val currencyView: TextView = itemView.findViewById(R.id.tvCurrency)

        val dividerView: View = itemView.findViewById(R.id.vDivider)
    }
}
