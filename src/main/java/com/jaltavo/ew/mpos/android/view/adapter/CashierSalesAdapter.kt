/*
 * Shows a sales summary in a RecyclerView as one collapsible group: a title row, then for each
 * service provider a name row, its product rows and a sum-up row. All providers go into a single
 * TreeNodeData. Its init lays out the row offsets once and sets the adapter-wide currency. The
 * node then answers which view type, provider or product belongs at a position. Binding the title
 * row records the group's start position, and the provider, product and divider logic measure
 * offsets from it. Tapping the title toggles the group through toggleExpand.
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
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider

import org.apache.commons.lang3.StringUtils

import tree.TreeNode

class CashierSalesAdapter(providerList: List<ServiceProvider>,
                          productMap: HashMap<String, MutableList<Product2>>) : TreeNodeAdapter() {
    /**
     * View type ids are consecutive: title 0, provider 1, product 2, sum-up 3. onCreateViewHolder
     * treats any other value as sum-up.
     */
    private var titleViewType = 0//订单标题类型
    private val providerViewType = titleViewType + 1//Provider名称类型
    private val productViewType = providerViewType + 1//产品类型
    private val sumUpViewType = productViewType + 1//汇总类型
    /**
     * Filled by TreeNodeData's init, which, while this is still blank, takes each provider's first
     * product currency in turn, so the first non-blank one wins.
     */
    private var currency = ""

    init {

        //不使用基类的分层机制
        treeNodeDataList.add(TreeNodeData(providerList, productMap))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = getDataByPosition(position) as TreeNodeData
        val context = holder.itemView.context
        if (holder is CashierTitleViewHolder) {
            // Later rows of this group compute their offsets from startPosition, so it is recorded
            // here when the title is bound.
            node.startPosition = position

            //订单标题
            holder.titleView.text = "Morgan - 1234"
            //订单详情
            holder.quantityView.text = context.getString(R.string.label_quantity, node.totalQuantity)
            holder.amountView.text = context.getString(R.string.label_cancel_order_amount, node.totalAmount, currency)
            holder.arrowView.isSelected = node.isExpanded
            // The detail block and the arrow's selected state both follow the same expansion flag.
            holder.detailGroupView.visibility = if (node.isExpanded) View.VISIBLE else View.GONE

            // The click listener set in onCreateViewHolder reads this tag, so a recycled title
            // view toggles the node it was last bound to.
            holder.itemView.tag = node
        } else if (holder is ProviderViewHolder) {
            //Provider名称
            val providerName = node.getProviderAt(position).name
            holder.nameView.text = providerName

        } else if (holder is ProductViewHolder) {
            //产品
            val product = node.getProductAt(position)
            holder.nameView.text = product.name
            holder.quantityView.text = "10,000"
            holder.amountView.text = "10,000.00"
        } else if (holder is SumUpViewHolder) {
            //汇总
            holder.quantityView.text = node.quantities.get(position)
            holder.amountView.text = node.amounts.get(position)
            holder.currencyView.text = context.getString(R.string.label_brackets_text, currency)
            // Only the group's final row hides its divider: with startPosition 0 and count 8,
            // position 7 is the last sum-up row.
            holder.dividerView.visibility = if (position == node.startPosition + node.count - 1) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == titleViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_two_floors_title, parent, false)
            itemView.setOnClickListener({ view -> onTitleClick(view) })
            return CashierTitleViewHolder(itemView)
        } else if (viewType == providerViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider, parent, false)
            return ProviderViewHolder(itemView)
        } else if (viewType == productViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_product, parent, false)
            return ProductViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider_sumup, parent, false)
            return SumUpViewHolder(itemView)
        }
    }

    private fun onTitleClick(view: View) {
        val node = view.tag as TreeNodeData
        toggleExpand(node)
    }

    /**
     * 节点数据
     */

    inner class TreeNodeData(providerList: List<ServiceProvider>,
                             private val productMap: HashMap<String, MutableList<Product2>>) : TreeNode() {
        private val providerArray = SparseArray<ServiceProvider>()//Provider对象及下标
        val totalQuantity: String
        val totalAmount: String
        val quantities = SparseArray<String>()
        val amounts = SparseArray<String>()

        /**
         * Rows follow one title row at offset 0. Each provider then gets its name row, one row per
         * product and one sum-up row. Example: provider A with 2 products and B with 1 gives title
         * 0, A 1, products 2-3, sum-up 4, B 5, product 6, sum-up 7, and count 8.
         */
        init {

            //标题节点
            totalQuantity = "100,000"
            totalAmount = "100,000"
            count = 1
            for (provider in providerList) {
                //取第一条产品的货币名称作为单据的货币名称
                if (StringUtils.isBlank(currency)) {
                    // Every provider id must map to a non-empty product list; a missing key fails
                    // the !! and an empty list fails the [0] index.
                    currency = productMap[provider.id]!![0].currency
                }
                //Provider名称
                providerArray.put(count, provider)
                // Before this line count points at the provider's name row, just stored in
                // providerArray. Adding the product count plus 2 skips the name and sum-up rows,
                // so count - 1 is that provider's sum-up offset.
                count += productMap[provider.id]!!.size + 2
                //汇总信息
                quantities.put(count - 1, "12,345")
                amounts.put(count - 1, "12,345.67")
            }
        }

        override fun getViewType(position: Int): Int {
            if (position == 0) {//标题
                return titleViewType
            } else if (providerArray.get(position) == null) {//产品
                // A non-provider row is a sum-up if it is the group's last row or the next row
                // starts a provider. In the layout example, offset 4 is a sum-up because 5 is
                // provider B, while offset 3 is a product.
                return if (position - startPosition == count - 1 || providerArray.get(position + 1) != null)
                    sumUpViewType
                else
                    productViewType
            } else {//供应商
                return providerViewType
            }
        }

        /**
         * Finds the provider whose name row is the largest key below the offset and returns
         * product groupIndex - key - 1 of that provider. With keys 1 and 5, offset 3 breaks at key
         * 5 and yields A's product 1, while offset 6 passes both keys and yields B's product 0.
         * SparseArray keeps its keys ascending, which the early break depends on.
         */
        fun getProductAt(position: Int): Product2 {
            //计算Adapter的绝对position对应的供应商产品的下标
            val groupIndex = position - startPosition
            // This local hides the node's row count field.
            var count: Int
            var provider: ServiceProvider
            count = providerArray.keyAt(providerArray.size() - 1)
            provider = providerArray.get(1)
            for (i in 0..providerArray.size() - 1) {
                val key = providerArray.keyAt(i)
                if (groupIndex <= key) {
                    break
                }
                provider = providerArray.get(key)
                count = key
            }
            return productMap.get(provider.id)!!.get(groupIndex - count - 1)
        }

        /**
         * Valid only for provider rows; any other offset has no entry in providerArray.
         */
        fun getProviderAt(position: Int): ServiceProvider {
            return providerArray.get(position - startPosition)
        }
    }

    /**
     * 标题类型
     */
    class CashierTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val quantityView: TextView
        val amountView: TextView
        val arrowView: ImageView
        val detailGroupView: View

        init {
            titleView = itemView.findViewById<TextView>(R.id.tvTitle)
            quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
            amountView = itemView.findViewById<TextView>(R.id.tvAmount)
            arrowView = itemView.findViewById<ImageView>(R.id.ivArrow)
            detailGroupView = itemView.findViewById<View>(R.id.vDetailGroup)
        }
    }

    /**
     * Provider类型
     */
    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView

        init {
            // The provider layout's root view must itself be a TextView, or this cast throws.
            nameView = itemView as TextView
        }
    }

    /**
     * 产品类型
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val quantityView: TextView
        val amountView: TextView

        init {
            nameView = itemView.findViewById<TextView>(R.id.tvName)
            quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
            amountView = itemView.findViewById<TextView>(R.id.tvAmount)
        }
    }

    /**
     * Provider汇总类型
     */
    class SumUpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quantityView: TextView
        val amountView: TextView
        val currencyView: TextView
        val dividerView: View

        init {
            quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
            amountView = itemView.findViewById<TextView>(R.id.tvAmount)
            currencyView = itemView.findViewById<TextView>(R.id.tvCurrency)
            dividerView = itemView.findViewById<View>(R.id.vDivider)
        }
    }
}
