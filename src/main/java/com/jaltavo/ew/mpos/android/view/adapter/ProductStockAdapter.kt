/*
 * Shows stock reconciliation totals as collapsible groups, one for each map entry passed to
 * setDetailMap. Each ProductStockNode holds one list of ReconciliationTotals and lays out a
 * provider header, a local-quantity row and one row per detail. The sums it computes in init feed
 * the header and local-quantity rows. Binding a header records the group's start position, from
 * which detail rows find their index and last-row spacing. Tapping a header toggles its group, and
 * showDownloadable decides whether pending counts are shown.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ReconciliationTotals
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.ViewUtils

import tree.TreeNode

import java.math.BigDecimal

class ProductStockAdapter(
    private val showDownloadable: Boolean,
) : TreeNodeAdapter() {
    private var providerViewType = 0
    private val localQuantityViewType = providerViewType + 1
    private val productViewType = localQuantityViewType + 1

    /**
     * Appends one group per map entry in the map's iteration order and refreshes the whole list.
     * Groups added by earlier calls stay in place.
     */
    fun setDetailMap(detailMap: HashMap<String, ArrayList<ReconciliationTotals>>) {
        for (entry in detailMap.entries) {
            @Suppress("UNUSED_VARIABLE")
            val merchantId = entry.key
            val details = entry.value
            treeNodeDataList.add(ProductStockNode(details))
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = getDataByPosition(position) as ProductStockNode
        if (holder is ProviderStockViewHolder) {
            // Detail rows derive their index from startPosition, so it is recorded here when the
            // header is bound.
            node.startPosition = position
            // The first detail's batchNumber serves both as the image key and as the suffix of the
            // fallback image name.
            ViewUtils.loadProductImage(holder.providerImageView, node.providerImageKey,
                "provider_default_image_${node.providerImageKey}")
            val quantityText = String.format(holder.itemView.context.getText(R.string.label_provider_quantity).toString(), AmountFormatter.formatInteger(BigDecimal(node.totalQuantity)))
            holder.quantityView.text = quantityText
            holder.arrowView.isSelected = node.isExpanded
            // onProviderClick reads this tag to find which group to toggle.
            holder.itemView.tag = node
        } else if (holder is LocalQuantityViewHolder) {
            val quantityText = String.format(holder.itemView.context.getText(R.string.label_local_stock_quantity).toString(), AmountFormatter.formatInteger(BigDecimal(node.rowCount)))
            holder.quantityView.text = quantityText
        } else if (holder is ProductStockViewHolder) {
            // Subtracting 2 skips the header and local-quantity rows: with startPosition 10,
            // position 12 shows detail 0.
            val index = position - node.startPosition - 2
            val detail = node.stockDetails[index]
            holder.nameView.text = detail.date
            val downloadText = String.format(holder.itemView.context.getText(R.string.label_downloadable).toString(),
                if (showDownloadable) AmountFormatter.formatInteger(BigDecimal(detail.pendingCount)) else "N/A")
            holder.downloadQuantityView.text = downloadText
            val localText = String.format(holder.itemView.context.getText(R.string.label_local).toString(), AmountFormatter.formatInteger(BigDecimal(detail.approvedCount)))
            holder.localQuantityView.text = localText
            // The spacer appears only under the group's last row; with 3 details (count 5), that
            // is offset 4.
            holder.spaceView.visibility = if (position - node.startPosition == node.count - 1) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == providerViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_order_stock_provider, parent, false)
            itemView.setOnClickListener { view -> onProviderClick(view) }
            ProviderStockViewHolder(itemView)
        } else if (viewType == localQuantityViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_order_stock_local_quantity, parent, false)
            LocalQuantityViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_order_stock_product, parent, false)
            ProductStockViewHolder(itemView)
        }
    }

    private fun onProviderClick(view: View) {
        val node = view.tag as TreeNode
        toggleExpand(node)
    }

    /**
     * 节点数据
     */
    inner class ProductStockNode (productStockDetailList: ArrayList<ReconciliationTotals>) : TreeNode() {
        val stockDetails = productStockDetailList
        val providerImageKey: String
        private val stockCode: String
        var totalQuantity = 0
            private set
        var rowCount = 0
            private set

        init {
            // One provider row, one local-quantity row, then one row per detail. For example, 3
            // details give count 5.
            count = productStockDetailList.size + 2
            // The list must be non-empty, since the header data comes from its first element.
            providerImageKey = productStockDetailList[0].batchNumber
            stockCode = productStockDetailList[0].merchantId

            // Two details with pending/approved counts of 2/3 and 1/4 give rowCount 7 (approved
            // counts only) and totalQuantity 10 (both counts).
            for (details in productStockDetailList) {
                rowCount += details.approvedCount
                totalQuantity += (details.pendingCount + details.approvedCount)
            }
        }

        /**
         * Offsets 0 and 1 are the fixed header rows; every later offset is a detail row.
         */
        override fun getViewType(position: Int): Int {
            return if (position == 0)          //Provider Image
                providerViewType
            else if (position == 1)
                localQuantityViewType
            else    //产品
                productViewType
        }
    }

    /**
     * 供应商类型
     */
    class ProviderStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val providerImageView = itemView.findViewById<ImageView>(R.id.ivProvider)
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val arrowView = itemView.findViewById<ImageView>(R.id.ivArrow)
    }

    /**
     * 供应商: Local Quantity 类型
     */
    class LocalQuantityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
    }


    /**
     * 产品: Date Downloadable Local 类型
     */
    class ProductStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tvProductName)
        val downloadQuantityView = itemView.findViewById<TextView>(R.id.tvDownloadQuantity)
        val localQuantityView = itemView.findViewById<TextView>(R.id.tvLocalQuantity)
        val spaceView = itemView.findViewById<View>(R.id.space)
    }
}
