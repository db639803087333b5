/*
 * Shows one collapsible group of period sales in a RecyclerView: a date header row, then for each
 * service provider a provider row, its product rows and a sumup row. The single TreeNodeData node
 * maps every row's position relative to the node to a view type, and to the provider or product
 * behind it, using the positions stored in providerArray. onBindViewHolder must bind the date row
 * first, because that is where the node's startPosition is set. The other rows subtract
 * startPosition to find their place in the node.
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
import com.jaltavo.ew.mpos.common.api.model.Product

import org.apache.commons.lang3.StringUtils

import tree.TreeNode

class PeriodSalesAdapter(providerList: List<ServiceProvider>, productMap: HashMap<String, List<Product2>>
): TreeNodeAdapter() {
    /**
     * These view-type ids are what getViewType returns and what onCreateViewHolder uses to pick a
     * layout; any id other than the first three gets the sumup layout.
     */
    private var dateViewType: Int = 0
    private val providerViewType: Int = 1
    private val productViewType: Int = 2
    private val sumupViewType: Int = 3
    /**
     * Filled in while TreeNodeData is built, then shown on every sumup row.
     */
    private var currency: String = ""

    init {
        treeNodeDataList.add(TreeNodeData(providerList, productMap))
    }

    inner class TreeNodeData(providerList: List<ServiceProvider>, productMap: HashMap<String, List<Product2>>) : TreeNode() {
        private val productMap: HashMap<String, List<Product2>>
        /**
         * Maps the local position of each provider row to its provider; its keys are in ascending
         * order, which getProductAt depends on.
         */
        private val providerArray: SparseArray<ServiceProvider> = SparseArray()
        private val totalQuantity: String = "100,000"
        private val totalAmount: String = "100,000"
        /**
         * Sumup values, keyed by the sumup row's local position.
         */
        private val quantities: SparseArray<String> = SparseArray()
        private val amounts: SparseArray<String> = SparseArray()

        fun getProviderAt(position: Int): ServiceProvider {
            val pos = position - startPosition
            return providerArray.get(pos)
        }

        /**
         * The product index is the distance past the nearest provider row before pos, minus one.
         * Example: for providers with 2 and 1 products, the keys are 1 and 5; pos 3 stops at key
         * 5, keeps key 1 and returns index 3-1-1=1, the first provider's second product.
         */
        fun getProductAt(position: Int): Product2 {
            val pos = position - startPosition
            var index = providerArray.size() - 1
            var lastKeyPos = providerArray.keyAt(index)
            var lastProvider = providerArray.get(1)
            for (i in 0 until providerArray.size()) {
                val tempKey = providerArray.keyAt(i)
                if (pos <= tempKey) {
                    break
                }
                lastKeyPos = tempKey
                lastProvider = providerArray.get(lastKeyPos)
            }
            // Throws if the provider has no entry in productMap.
            return productMap.get(lastProvider.id)!!.get(pos - lastKeyPos - 1)
        }

        /**
         * A row is a sumup if it is the node's last row or the next row is a provider; with the
         * layout above, rows 4 and 7 are sumups and rows 2, 3 and 6 are products.
         */
        override fun getViewType(position: Int): Int {
            return if (position == 0) {
                dateViewType
            } else if (providerArray.get(position) != null) {
                providerViewType
            } else {
                // Next position is date or provider.
                if (position - startPosition == count - 1 || providerArray.get(position + 1) != null) {
                    sumupViewType
                } else {
                    productViewType
                }
            }
        }

        fun getQuantities(): SparseArray<String> {
            return quantities
        }

        fun getAmounts(): SparseArray<String> {
            return amounts
        }

        init {
            // Count starts at 1 for the date row at local position 0.
            this.setCount(1)
            this.productMap = productMap

            for (provider in providerList) {
                // The currency comes from the first product of the first provider whose first
                // product has a non-blank currency; an empty product list here throws.
                if (StringUtils.isBlank(currency)) {
                    currency = productMap.get(provider.id)!!.get(0).currency
                }

                // The provider row takes the current count as its position; the count then grows
                // by that row, its products and its sumup. Example: 1 gives provider 1, products
                // 2–3 and sumup 4 for two products.
                providerArray.put(count, provider)
                // Record position of each provider, count number of products of each provider, 1 is for sumup.
                this.setCount(this.count + 1 + productMap.get(provider.id)!!.size + 1)

                // Sumup values are keyed by the sumup row's local position, which is always
                // count - 1 after the update.
                quantities.put(this.count - 1, "12,345")
                amounts.put(this.count - 1, "12,345.67")
            }
        }
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById<View>(R.id.tvDate) as TextView
        val arrowView: ImageView = itemView.findViewById<View>(R.id.ivArrow) as ImageView
    }

    /**
     * The inflated provider layout itself must be a TextView, or the cast throws.
     */
    class ProviderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val providerView: TextView

        init {
            providerView = itemView as TextView
        }
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<View>(R.id.tvName) as TextView
        val quantityView: TextView = itemView.findViewById<View>(R.id.tvQuantity) as TextView
        val amountView: TextView = itemView.findViewById<View>(R.id.tvAmount) as TextView
    }

    class ProviderSumupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quantityView: TextView = itemView.findViewById<View>(R.id.tvQuantity) as TextView
        val amountView: TextView = itemView.findViewById<View>(R.id.tvAmount) as TextView
        val currencyView: TextView = itemView.findViewById<View>(R.id.tvCurrency) as TextView
        val dividerView: View = itemView.findViewById<View>(R.id.vDivider)
    }

    /**
     * The tag is set when the date row is bound, so a click toggles the node that row belongs to.
     */
    private fun onDateClicked (itemView: View) {
        toggleExpand(itemView.tag as TreeNodeData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == dateViewType) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_date, parent, false)
            view.setOnClickListener{ onDateClicked(it) }
            holder = DateViewHolder(view)
        } else if (viewType == providerViewType) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider, parent, false)
            holder = ProviderViewHolder(view)
        } else if (viewType == productViewType) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_product, parent, false)
            holder = ProductViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider_sumup, parent, false)
            holder = ProviderSumupViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val treeNodeData: TreeNodeData = getDataByPosition(position) as TreeNodeData
        val context = holder.itemView.context
        if (holder is DateViewHolder) {
            // Later rows in the node read this value to turn adapter positions into local ones.
            treeNodeData.startPosition = position
            holder.dateView.text = "7777/77/77"
            holder.arrowView.isSelected = treeNodeData.isExpanded
            holder.itemView.tag = treeNodeData
        } else if (holder is ProviderViewHolder) {
            // getProviderAt relies on this row's position being a key of providerArray.
            holder.providerView.text = treeNodeData.getProviderAt(position).name
        } else if (holder is ProductViewHolder) {
            val product: Product = treeNodeData.getProductAt(position)
            holder.nameView.text = product.name
            holder.quantityView.text = "10,000"
            holder.amountView.text = "10,000.00"
        } else if (holder is ProviderSumupViewHolder) {
            holder.quantityView.text = treeNodeData.getQuantities().get(position)
            holder.amountView.text = treeNodeData.getAmounts().get(position)
            holder.currencyView.text = context.getString(R.string.label_brackets_text, currency)
            // The divider is hidden only on the node's last row.
            holder.dividerView.visibility = if (position == treeNodeData.startPosition + treeNodeData.count - 1) View.GONE else View.VISIBLE
        }
    }
}
