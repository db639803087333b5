/*
 * Shows a list of cancellable orders as an expandable tree: each order is a header row that, when
 * expanded, lists its order details grouped by product name, with a title row before each group
 * and a subtotal row after it. Each OrderGroup works out its row layout once, when it is built,
 * and keys the group titles and subtotals by row offset from its header. Binding a header records
 * its adapter position in startPosition, and child rows turn their own position into that offset
 * to find what to show. Tapping a header toggles expansion, and tapping its cancel link passes the
 * order number to the registered listener.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.graphics.Paint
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

class CancelOrderAdapter() : TreeNodeAdapter() {
    /**
     * The four view types returned by OrderGroup.getViewType and matched in onCreateViewHolder;
     * any value other than the first three inflates a subtotal row.
     */
    private val orderType = 0
    private val providerType = 1
    private val productType = 2
    private val sumupType = 3
    private var listener: CancelListener2? = null
    /**
     * Read once from the parameter table when the adapter is created and shown beside the amounts;
     * when the stored value is null, amounts are shown with an empty currency.
     */
    private val localCurrency =
        (ParameterDao(DatabaseHelper.getInstance().readableDatabase).findById("LOCAL_CURRENCY") as ParameterModel).value ?: ""

    /**
     * Finds the first group with the given order number, removes it and shrinks the item count by
     * the rows it took up: all count rows if it is expanded, or only its header if it is
     * collapsed. Returns that order's total quantity, or 0 when no order matches, and redraws the
     * whole list either way.
     */
    fun removeOrder(orderId: String): Int {
        var totalQuantity = 0
        for (node in treeNodeDataList) {
            val group = node as OrderGroup
            if (group.orderSeqno == orderId) {
                treeNodeDataList.remove(group)
                totalQuantity = group.totalQuantity.toInt()
                setItemCount(getVisibleCount() - (if (group.isExpanded) group.count else 1))
                // Stops right after the removal so the loop does not go on over the list it has
                // just changed.
                break
            }
        }
        notifyDataSetChanged()
        return totalQuantity
    }

    fun setListener(l: CancelListener2) {
        listener = l
    }

    /**
     * Appends one group per order, in the given order, and redraws the list.
     */
    fun addOrders(orderList: List<Order>) {
        for (order in orderList) {
            treeNodeDataList.add(OrderGroup(order))
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = getDataByPosition(position) as OrderGroup
        val context = holder.itemView.context
        if (holder is OrderViewHolder) {
            // Remembered so that the group's child rows, bound after it, can turn their adapter
            // position into an offset from this header.
            group.startPosition = position
            holder.orderIdView.text = context.getString(R.string.label_order_id, group.orderSeqno)
            holder.dateView.text = group.createOrderTime
            holder.quantityView.text = context.getString(R.string.label_quantity, group.totalQuantity)
            val amount = AmountFormatter.formatAmount(group.totalAmount.toString())
            holder.amountView.text = context.getString(R.string.label_cancel_order_amount, amount, localCurrency)
            holder.arrowView.isSelected = group.isExpanded
            holder.detailGroup.visibility = if (group.isExpanded) View.VISIBLE else View.GONE
            // These tags carry the group for the expand click and the order number for the cancel
            // click, both set up in onCreateViewHolder.
            holder.itemView.tag = group
            holder.cancelView.tag = group.orderSeqno
        } else if (holder is ProviderViewHolder) {
            holder.titleView.text = group.getProviderName(position)
        } else if (holder is ProductViewHolder) {
            val detail = group.getDetail(position)
            holder.nameView.text = detail.productName
            holder.quantityView.text = context.getString(R.string.label_quantity, detail.quantity.toString())
            // The line amount is face value times quantity, for example 5.00 x 3 = 15.00.
            val amount = detail.faceValue.multiply(BigDecimal(detail.quantity))
            holder.amountView.text = AmountFormatter.formatTwoDecimals(amount)
        } else if (holder is SumupViewHolder) {
            // Offset from the header, which is the key the subtotals were stored under in
            // OrderGroup's init.
            val index = position - group.startPosition
            val quantity = group.quantities.get(index)
            holder.quantityView.text = quantity
            val amount = group.amounts.get(index)
            holder.amountView.text = amount
            holder.currencyView.text = context.getString(R.string.label_brackets_text, localCurrency)
            // Hides the divider on the group's last row, which is at offset count - 1.
            holder.dividerView.visibility = if (index == group.count - 1) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == orderType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_cancel_order, parent, false)
            itemView.setOnClickListener {
                // Reads the group from the tag set at bind time, so this listener still acts on
                // the right order after the view is recycled.
                val group: OrderGroup = it.tag as OrderGroup
                toggleExpand(group)
            }
            holder = OrderViewHolder(itemView)
            val cancelView = (holder as OrderViewHolder).cancelView
            cancelView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            cancelView.setOnClickListener {
                listener?.onCancelOrder(it.tag.toString())
            }
        } else if (viewType == providerType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider, parent, false)
            holder = ProviderViewHolder(itemView)
        } else if (viewType == productType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_product, parent, false)
            holder = ProductViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider_sumup, parent, false)
            holder = SumupViewHolder(itemView)
        }
        return holder
    }

    /**
     * Holds one order and the layout of its rows as offsets from its header row at offset 0; count
     * ends as the number of rows the order takes when it is expanded.
     */
    inner class OrderGroup(order: Order) : TreeNode() {
        val createOrderTime = order.createOrderTime
        val orderSeqno = order.orderSeqno
        val quantities = SparseArray<String>()
        val amounts = SparseArray<String>()
        var totalQuantity = 0.toString()
            private set
        var totalAmount = BigDecimal(0)
            private set

        private val detailsByProvider = HashMap<String, ArrayList<OrderDetail>>()
        private val providerNames = SparseArray<String>()

        init {
            var quantity = order.totalQuantity
            totalQuantity = quantity.toString()
            for (detail in order.orderDetailList) {
                // Details are grouped by product name, so each distinct name gets its own section;
                // HashMap iteration does not keep insertion order, so the sections may not follow
                // the order of the details.
                var arr = detailsByProvider.get(detail.productName)
                if (arr == null) {
                    arr = ArrayList()
                    detailsByProvider.put(detail.productName, arr)
                }
                arr.add(detail)
                val amount = detail.faceValue.multiply(BigDecimal(detail.quantity))
                totalAmount = totalAmount.add(amount)
            }
            // Counts the header row; the sections below are laid out from the offset count has
            // reached here.
            count += 1

            for ((key, arr) in detailsByProvider) {
                var providerTotalAmount = BigDecimal(0)
                var providerTotalQuantity = 0
                for (d in arr) {
                    val amount = d.faceValue.multiply(BigDecimal(d.quantity))
                    providerTotalAmount = providerTotalAmount.add(amount)
                    providerTotalQuantity += d.quantity
                }
                // Each section has its title at the current offset, its product rows after it and
                // its subtotal after the last product. With count at 1, a group of 2 details puts
                // its title at 1, its products at 2 and 3 and its subtotal at 4, then moves count
                // to 5 for the next group.
                providerNames.put(count, key)
                count = count + arr.size + 1
                quantities.put(count, AmountFormatter.formatIntegerString(providerTotalQuantity.toString()))
                amounts.put(count, AmountFormatter.formatTwoDecimals(providerTotalAmount))
                count += 1
            }
        }

        /**
         * Offset 0 is the header, and offsets that hold a title are group titles; any other row is
         * a subtotal when it is the last row or has a stored subtotal, and a product row
         * otherwise.
         */
        override fun getViewType(position: Int): Int {
            if (position == 0) {
                return orderType
            } else if (providerNames[position] == null) {
                return if ((position - startPosition) == count - 1 || quantities[position] != null) sumupType else productType
            }
            return providerType
        }

        /**
         * Finds the row's section by scanning the title offsets in ascending order for the last
         * one below the row's offset, then picks the detail at that distance past the title. With
         * titles at 1 and 5, offset 6 gives start 5 and detail 0 of the second group, and offset 3
         * gives start 1 and detail 1 of the first. Returns an empty OrderDetail when no list is
         * found for the name.
         */
        fun getDetail(position: Int): OrderDetail {
            val index = position - startPosition
            var start = providerNames.keyAt(providerNames.size() - 1)
            var provider = providerNames[1]
            var i = 0
            while (i < providerNames.size()) {
                val key = providerNames.keyAt(i)
                if (index > key) {
                    start = key
                    provider = providerNames[key]
                    i++
                } else {
                    break
                }
            }
            val list = detailsByProvider[provider]
            return list?.get(index - start - 1) ?: OrderDetail()
        }

        /**
         * Looks up the title stored at the row's offset from the header.
         */
        fun getProviderName(position: Int): String {
            return providerNames[position - startPosition]
        }
    }

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderIdView = itemView.findViewById<TextView>(R.id.tvOrderId)
        val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        val cancelView = itemView.findViewById<TextView>(R.id.tvCancel)
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
        val arrowView = itemView.findViewById<ImageView>(R.id.ivArrow)
        val detailGroup = itemView.findViewById<View>(R.id.vDetailGroup)
    }

    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root view of the provider layout must itself be a TextView, or this cast throws.
         */
        val titleView = itemView as TextView
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
    }

    class SumupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
        val currencyView = itemView.findViewById<TextView>(R.id.tvCurrency)
        val dividerView = itemView.findViewById<View>(R.id.vDivider)
    }

    /**
     * Called with the order number of the row whose cancel link was tapped.
     */
    interface CancelListener2 {
        fun onCancelOrder(orderNo: String)
    }
}
