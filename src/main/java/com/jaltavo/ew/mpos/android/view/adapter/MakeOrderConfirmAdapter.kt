/*
 * Shows an order-confirmation list as a two-level tree in a RecyclerView, where each service
 * provider is a header row and its cart items are child rows beneath it. The constructor pairs
 * each provider with its cart items in a TreeNodeData held in the inherited treeNodeDataList.
 * Binding records each header's adapter position, so product rows can find their item by offset.
 * Click listeners are attached once per holder and read the node and position from view tags set
 * at bind time. Deleting a provider or product updates the tree, the visible row count and the
 * RecyclerView notifications, then clears the matching quantities in the activity-scoped
 * ProviderProductViewModel.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CartItem
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.viewmodel.ProviderProductViewModel

import tree.TreeNode

/**
 * The context must be a FragmentActivity, and every provider must have an entry in productMap
 * under its id, or the !! in init throws a NullPointerException.
 */
class MakeOrderConfirmAdapter(
    context: Context,
    providerList: List<ServiceProvider>,
    productMap: HashMap<String, List<CartItem>>
) : TreeNodeAdapter() {

    /**
     * View-type values returned by TreeNodeData.getViewType and compared again in
     * onCreateViewHolder to choose the layout.
     */
    private val providerViewType = 0
    private val productViewType = 1
    private val viewModel: ProviderProductViewModel

    init {
        // The view model is obtained from the activity, so it is shared with anything else that
        // gets the same view model class from that activity.
        viewModel = ViewModelProvider(
            context as FragmentActivity
        ).get(
            ProviderProductViewModel::class.java
        )
        val itr = providerList.iterator()
        while (itr.hasNext()) {
            val provider = itr.next()
            val productList = productMap[provider.id]
            // Rows appear in the order of providerList.
            treeNodeDataList.add(TreeNodeData(provider, productList!!))
        }
    }

    /**
     * Sums item quantities over the providers still in the tree, so deleted products and providers
     * are left out. For example, providers with items of 2 and 1 and of 4 give 7.
     */
    fun getTotalQuantity(): Int {
        var quantity = 0
        val it = treeNodeDataList.iterator()
        while (it.hasNext()) {
            val treeNodeData: TreeNodeData = it.next() as TreeNodeData
            for (cartItem in treeNodeData.productList) {
                quantity += cartItem.quantity
            }
        }
        return quantity
    }

    inner class TreeNodeData(
        val provider: ServiceProvider,
        val productList: List<CartItem>
    ) : TreeNode() {
        /**
         * Total shown in the provider header, kept in step by the product delete handler.
         */
        var quantity: Int = 0


        init {
            for (item in productList) {
                quantity += item.quantity
            }
            // The provider header row plus one row per product
            count = productList.size + 1
        }

        /**
         * headerPosition is the row's offset inside this node: 0 is the provider header, and any
         * other offset is a product row.
         */
        override fun getViewType(headerPosition: Int): Int {
            return if (headerPosition == 0) providerViewType else productViewType
        }

    }

    /**
     * The visible count is filled in lazily: while it is zero, it is built by adding each node's
     * visibleCount. With no nodes left, it stays 0.
     */
    override fun getItemCount(): Int {
        if (getVisibleCount() == 0) {
            for (data in treeNodeDataList) {
                setItemCount(getVisibleCount() + data.visibleCount)
            }
        }
        return getVisibleCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val treeNodeData: TreeNodeData = getDataByPosition(position) as TreeNodeData
        if (holder is ProviderViewHolder) {
            // Saved so the product rows below this header, and both delete handlers, can turn an
            // adapter position into a product index.
            treeNodeData.startPosition = position
            ViewUtils.loadProductImage(
                holder.getProviderImage(),
                treeNodeData.provider.fileId,
                treeNodeData.provider.defaultImageName
            )
            holder.getQuantityView().setText(
                String.format(
                    holder.itemView.context.getString(R.string.label_provider_quantity),
                    AmountFormatter.formatIntegerString(treeNodeData.quantity.toString())
                )
            )
            holder.getArrowView().setSelected(treeNodeData.isExpanded)
            val itemView: View = holder.itemView
            // Holders are recycled and their listeners are made only once, so the current node
            // travels to the click handlers through these tags.
            itemView.tag = treeNodeData
            holder.getDeleteView().setTag(treeNodeData)
        } else if (holder is ProductViewHolder) {
            // For example, a header bound at 5 and a product row at 7 give index 1.
            val productIndex: Int = position - treeNodeData.startPosition - 1
            val cartItem: CartItem = treeNodeData.productList[productIndex]
            holder.getNameView().setText(cartItem.product.name)
            holder.getQuantityView().setText(cartItem.quantity.toString())
            // The position is captured at bind time, and the delete handlers notify later rows as
            // changed so these tags are rebound with fresh positions.
            holder.getDeleteIcon().setTag(io.weldaria.sdk.R.id.position, position)
            holder.getDeleteIcon().setTag(R.id.data, treeNodeData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view.
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        if (providerViewType == viewType) {
            val view: View = inflater.inflate(R.layout.item_make_order_confirm_provider, parent, false)
            val holder = ProviderViewHolder(view)
            view.setOnClickListener {
                val dataHelper: TreeNode = it.tag as TreeNode
                toggleExpand(dataHelper)
            }
            holder.getDeleteView()
                .setOnClickListener {
                    val data: TreeNodeData = it.tag as TreeNodeData
                    // A collapsed node shows only its header, so one row goes. An expanded node
                    // removes its header and every product row, which is its count.
                    val count: Int = if (data.isExpanded) data.count else 1 //Item count
                    val position: Int = data.startPosition
                    treeNodeDataList.remove(data)
                    setItemCount(getVisibleCount() - count)
                    notifyItemRangeRemoved(position, count)
                    val itemCount: Int = getItemCount()
                    // Rebinds the rows from the deleted position onward, so their stored positions
                    // and startPosition values are refreshed.
                    notifyItemRangeChanged(position, itemCount - position + count - 1)
                    shiftPositions(position, -count)
                    val itProduct = data.productList.iterator()
                    // Clears the quantity of every item of the removed provider in the shared view
                    // model.
                    while (itProduct.hasNext()) viewModel.clearProductQuantity(itProduct.next())
                }
            return holder
        } else {
            val view: View = inflater.inflate(R.layout.item_make_order_confirm_product, parent, false)
            val holder = ProductViewHolder(view)
            holder.getDeleteIcon()
                .setOnClickListener {
                    val position: Int = it.getTag(io.weldaria.sdk.R.id.position) as Int
                    val data: TreeNodeData = it.getTag(R.id.data) as TreeNodeData
                    val productIndex: Int = position - data.startPosition - 1
                    val cartItem: CartItem = data.productList[productIndex]
                    // Deleting a provider's only product removes its header as well, so two rows
                    // disappear.
                    val removeCount: Int =
                        if (data.productList.size == 1) 2 else 1 //If original size is 1, this becomes 0
                    if (data.productList.size == 1) {
                        treeNodeDataList.remove(data)
                        // A sole product sits directly under its header, so the header is at
                        // position - 1.
                        notifyItemRangeRemoved(position - 1, 2)
                    } else {
                        (data.productList as ArrayList<CartItem>).remove(cartItem)
                        data.quantity = data.quantity - cartItem.quantity
                        data.count = data.count - 1
                        // Rebinds the header so it shows the reduced quantity.
                        notifyItemChanged(data.startPosition)
                        notifyItemRemoved(position)
                    }
                    setItemCount(getVisibleCount() - removeCount)
                    val itemCount: Int = getItemCount()
                    notifyItemRangeChanged(position, itemCount - position + removeCount - 1)
                    shiftPositions(position, -removeCount)
                    viewModel.clearProductQuantity(cartItem)
                }
            return holder
        }
    }

    /**
     * Looks up the header's views once at creation and reuses them on every rebind.
     */
    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivProvider: ImageView
        private val ivArrow: ImageView
        private val tvQuantity: TextView
        private val tvDelete: TextView

        fun getArrowView(): ImageView {
            return ivArrow
        }

        fun getProviderImage(): ImageView {
            return ivProvider
        }

        fun getDeleteView(): TextView {
            return tvDelete
        }

        fun getQuantityView(): TextView {
            return tvQuantity
        }

        init {
            ivProvider = itemView.findViewById(R.id.ivProvider)
            ivArrow = itemView.findViewById(R.id.ivArrow)
            tvQuantity = itemView.findViewById(R.id.tvQuantity)
            tvDelete = itemView.findViewById(R.id.tvDelete)
        }
    }

    /**
     * Looks up the product row's views once at creation and reuses them on every rebind.
     */
    class ProductViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val productName: TextView
        private val quantityText: TextView
        private val deleteIcon: ImageView
        fun getDeleteIcon(): ImageView {
            return deleteIcon
        }

        fun getNameView(): TextView {
            return productName
        }

        fun getQuantityView(): TextView {
            return quantityText
        }

        init {
            productName = itemView.findViewById(R.id.tvProduct)
            quantityText = itemView.findViewById(R.id.tvQuantity)
            deleteIcon = itemView.findViewById(R.id.ivDelete)
        }
    }
}
