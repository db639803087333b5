/*
 * Drives an expandable RecyclerView of orders in which each order node shows a header row, then,
 * for each provider, a provider row followed by one row per order detail. Header binding records
 * the node's startPosition, and the other rows map adapter positions to node offsets through it.
 * Quantities typed into product rows pass through a per-holder QuantityTextWatcher into the
 * adapter's pendingQuantities map. The per-product download button or the header's download-all
 * action then hands those quantities to an OnQuantityChangedListener. Local stock per gencode
 * starts from PinCodeDao.countReserved when loadOrders builds the nodes, and it grows as
 * commitPendingQuantity moves pending amounts into it.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.android.viewmodel.OrderCartViewModel
import com.jaltavo.ew.mpos.common.api.order.Order
import com.jaltavo.ew.mpos.common.api.order.OrderDetail

import dao2.PinCodeDao
import database.DatabaseHelper
import tree.TreeNode

import org.apache.commons.lang3.StringUtils

import java.math.BigDecimal

class DownloadOrderAdapter(context: Context) :
    TreeNodeAdapter() {
    /**
     * View types returned by TreeNodeData.getViewType and switched on in onCreateViewHolder; a
     * header is always offset 0 within its node.
     */
    private val headerViewType = 0
    private val providerViewType = 1
    private val productViewType = 2

    /**
     * Results of computeGroupStatus, which onBindViewHolder maps to the look and clickability of
     * the download-all label.
     */
    private val defaultStatus = 0
    private val disabledStatus = 1
    private val completeStatus = 2

    // key: OrderSeqno, GenCode  |  value: Pending quantity
    private val pendingQuantities = HashMap<String, Int>()

    // key: GenCode  |  value: Downloaded quantity
    private val downloadedCounts = HashMap<String, Int>()

    /**
     * The context must be a FragmentActivity or this cast throws ClassCastException; the view
     * model is scoped to that activity, so orders and cartItems come from the activity-wide
     * instance.
     */
    private val viewModel = ViewModelProvider(context as FragmentActivity).get(OrderCartViewModel::class.java)

    /**
     * For quantity 10 with 4 already downloaded this gives 6; zero or less is treated by callers
     * as nothing remaining.
     */
    private fun getRemainingQuantity(orderDetail: OrderDetail) =
        orderDetail.quantity - orderDetail.downloadedQuantity

    /**
     * Keys look like "A1,G7"; commitPendingQuantity and the product download click split on the
     * comma, so the parts read back correctly only when neither contains a comma.
     */
    private fun makeKey(orderSeqno: String, gencode: String) = "$orderSeqno,$gencode"

    /**
     * Any detail in the cart clears isDefault, any detail with quantity remaining clears
     * isComplete, and once both are cleared the order is disabled at once. Otherwise it is
     * complete when nothing remains, even with items in the cart or with no details at all, and
     * default when nothing is in the cart. Example: detail A in the cart with 0 remaining, then B
     * not in the cart with 3 remaining, gives disabled.
     */
    private fun computeGroupStatus(treeNodeData: TreeNodeData): Int {
        var isDefault = true
        var isComplete = true
        treeNodeData.detailsByProvider.entries.forEach { (providerName, details) ->
            details.forEach {
                // Throws if the view model's cartItems has no value yet.
                if (viewModel.cartItems.value!!.contains(makeKey(treeNodeData.orderSeqno, it.gencode))) isDefault = false
                if (getRemainingQuantity(it) > 0) isComplete = false
                if (!isDefault && !isComplete) return disabledStatus
            }
        }
        return if (isComplete) completeStatus else defaultStatus
    }

    /**
     * Moves the pending amount for key into the gencode's downloaded count and returns it. With
     * pending 5 and downloaded 3 the count becomes 8 and 5 is returned; a key with nothing pending
     * returns 0. Synchronized on the adapter instance.
     */
    @Synchronized
    fun commitPendingQuantity(key: String): Int {
        val pendingQuantity = pendingQuantities[key] ?: 0
        pendingQuantities.remove(key)
        // The second part of the key is the gencode; downloadedCounts is keyed by gencode alone,
        // so the total is shared by every order holding that product.
        key.split(",")[1].let {
            downloadedCounts[it] = (downloadedCounts[it] ?: 0) + pendingQuantity
        }
        return pendingQuantity
    }

    /**
     * Inner so that it can seed the adapter's downloadedCounts while it groups the order's details
     * by provider name.
     */
    inner class TreeNodeData(order: Order, dao: PinCodeDao) : TreeNode() {
        val orderSeqno = order.orderSeqno ?: ""
        /**
         * Maps each provider row's node-relative offset to its name; SparseArray keeps keys
         * sorted, which the scan in getDetailAt relies on.
         */
        private val providerNameByPosition = SparseArray<String>()
        val detailsByProvider = HashMap<String, ArrayList<OrderDetail>>()


        init {
            order.orderDetailList.forEach {
                // Creates and stores a list the first time a provider name appears, so details
                // keep their order within each provider.
                val list = detailsByProvider[it.providerName] ?: ArrayList<OrderDetail>().also { list ->
                    detailsByProvider[it.providerName] = list
                }
                // Each gencode is read from the database once per adapter; later orders and
                // reloads reuse the stored value, including amounts added by
                // commitPendingQuantity.
                if (downloadedCounts[it.gencode] == null) downloadedCounts[it.gencode] = dao.countReserved(it.gencode)
                list.add(it)
            }

            // The header occupies position 0; each provider row is followed by its products
            count = 1
            // HashMap iteration order decides provider order. Example: provider P with 2 details
            // and Q with 1 puts P at 1 and Q at 4 and ends with count 6 (header 0, P 1, products
            // 2-3, Q 4, product 5).
            detailsByProvider.entries.forEach { (providerName, orderDetailList) ->
                providerNameByPosition.put(count, providerName)
                count += (1 + orderDetailList.size)
            }
        }

        /**
         * Expects a position relative to the node's header, as the stored offsets are
         * node-relative; any nonzero offset that is not a provider row counts as a product.
         */
        override fun getViewType(position: Int): Int {
            if (position == 0) return headerViewType
            return if (providerNameByPosition[position] == null) productViewType else providerViewType
        }

        /**
         * Converts an adapter position to a node offset, finds the last provider offset below it
         * and indexes that provider's list. With providers at 1 and 4, offset 3 gives index
         * 3-1-1=1 in the first list and offset 5 gives index 0 in the second. A provider name with
         * no list yields an empty OrderDetail.
         */
        fun getDetailAt(position: Int): OrderDetail {
            val offset = position - startPosition

            var nearestPosition = providerNameByPosition.keyAt(providerNameByPosition.size() - 1)
            var providerName = providerNameByPosition[1]

            // Keys are ascending, so the scan stops at the first provider row at or after the
            // offset.
            for (i in 0 until providerNameByPosition.size()) {
                val itemPosition = providerNameByPosition.keyAt(i)
                if (offset > itemPosition) {
                    nearestPosition = itemPosition
                    providerName = providerNameByPosition[itemPosition]
                } else {
                    break
                }
            }
            return detailsByProvider[providerName]?.get(offset - nearestPosition - 1) ?: OrderDetail()
        }

        /**
         * Meant for provider rows only, and relies on startPosition having been set by the
         * header's binding.
         */
        fun getProviderNameAt(position: Int): String = providerNameByPosition[position - startPosition]
    }

    /**
     * Receives the order number, the detail and the quantity to download when a product's download
     * button or an order's download-all action fires.
     */
    interface OnQuantityChangedListener {
        fun onQuantityChanged(orderSeqno: String, orderDetail: OrderDetail, pendingQuantity: Int)
    }

    /**
     * Rebuilds every node from the view model's orders and redraws; with no orders value it keeps
     * the current nodes. pendingQuantities and downloadedCounts are not cleared, so their entries
     * carry over a reload.
     */
    fun loadOrders() {
        if (viewModel.orders.value == null) return
        treeNodeDataList.clear()
        // The cached row count belongs to the old nodes; zero makes getItemCount sum it again.
        setItemCount(0)
        // One DAO on the readable database serves every node built in this pass.
        val dao = PinCodeDao(DatabaseHelper.getInstance().readableDatabase)
        viewModel.orders.value!!.forEach {
            treeNodeDataList.add(TreeNodeData(it, dao))
        }
        notifyDataSetChanged()
    }

    /**
     * Optional; with none set, download-all still fills pendingQuantities but nobody is notified.
     */
    private var quantityListener: OnQuantityChangedListener? = null
    fun setQuantityListener(listener: OnQuantityChangedListener) {
        this.quantityListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            headerViewType -> {
                return LayoutInflater.from(parent.context).inflate(R.layout.item_download_order, parent, false).let {
                    OrderHeaderViewHolder(it).apply {
                        // Listeners are attached once per holder and read the node from tags set
                        // in onBindViewHolder, so a recycled holder acts on whichever order it
                        // last showed.
                        it.setOnClickListener {
                            toggleExpand(it.tag as TreeNode)
                        }
                        // Sets each detail's pending quantity to all that remains, replacing any
                        // typed value, and reports it. Details with nothing remaining are skipped,
                        // so for a complete order this only redraws.
                        downloadAllView.setOnClickListener {
                            val treeNodeData = it.tag as TreeNodeData
                            treeNodeData.detailsByProvider.values.forEach {
                                it.forEach {orderDetail ->
                                    val remainingQuantity = getRemainingQuantity(orderDetail)
                                    if (remainingQuantity > 0) {
                                        pendingQuantities[makeKey(treeNodeData.orderSeqno, orderDetail.gencode)] = remainingQuantity
                                        quantityListener?.onQuantityChanged(treeNodeData.orderSeqno, orderDetail, remainingQuantity)
                                    }
                                }
                            }
                            // A full redraw, so product rows show the new pending values and the
                            // header recomputes its status.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            providerViewType -> {
                return ProviderViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_download_provider, parent, false)
                )
            }
            else -> {
                val holder = ProductViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_download_product, parent, false)
                )
                // Add listener for view download
                holder.downloadGroup.setOnClickListener {
                    // Key, detail and the pair of header position and row position come from tags
                    // written during binding.
                    val key = it.getTag(R.id.key).toString()
                    val data = it.getTag(R.id.data) as OrderDetail
                    val pairPosition = it.getTag(io.weldaria.sdk.R.id.position) as Pair<Int, Int>
                    val keys = key.split(",")
                    val pendingQuantity = pendingQuantities[key] ?: 0
                    // Nothing is reported when the row has no pending quantity.
                    if (pendingQuantity > 0) {
                        quantityListener?.onQuantityChanged(keys[0], data, pendingQuantity)
                        // The first position is the header, redrawn so its status reflects the
                        // change; the second is this row.
                        notifyItemChanged(pairPosition.first)
                        notifyItemChanged(pairPosition.second)
                    }
                }
                // Hands the watcher the adapter's own map, so typed quantities land directly in
                // pendingQuantities.
                holder.quantityWatcher.setQuantities(pendingQuantities)
                return holder

            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val treeNodeData = getDataByPosition(position) as TreeNodeData
        val context = holder.itemView.context
        if (holder is OrderHeaderViewHolder) {
            // Provider and product rows subtract this value to find their offset, so they rely on
            // the header having been bound at its current position.
            treeNodeData.startPosition = position

            // Bind tree header data
            holder.orderIdView.text = String.format(context.getString(R.string.label_order_id), treeNodeData.orderSeqno)
            holder.arrowView.isSelected = treeNodeData.isExpanded
            holder.downloadAllView.apply {
                // Default is underlined and clickable, disabled is not clickable, and complete
                // shows the complete label and stays clickable. In the default branch, assigning
                // paint.flags replaces all paint flags with the underline flag alone; the other
                // branches clear only the underline bit.
                val status = computeGroupStatus(treeNodeData)
                if (status == defaultStatus) {
                    setTextColor(ContextCompat.getColor(context, R.color.order_success_color))
                    text = context.getString(R.string.label_download_all_order)
                    paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    isEnabled = true
                } else if (status == disabledStatus) {
                    setTextColor(ContextCompat.getColor(context, R.color.input_text_color))
                    text = context.getString(R.string.label_download_all_order)
                    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    isEnabled = false
                } else if (status == completeStatus) {
                    setTextColor(ContextCompat.getColor(context, R.color.order_success_color))
                    text = context.getString(R.string.label_complete)
                    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    isEnabled = true
                }
            }

            // Attach tree header data
            holder.itemView.tag = treeNodeData
            // Both tags are read by the click listeners attached in onCreateViewHolder.
            holder.downloadAllView.tag = treeNodeData
        } else if (holder is ProviderViewHolder) {
            val providerName = treeNodeData.getProviderNameAt(position)
            holder.nameView.text = providerName
            treeNodeData.detailsByProvider[providerName]?.let{orderDetail ->
                val total = orderDetail.sumOf { downloadedCounts[it.gencode] ?: 0 }
                holder.localStockView.text = String.format(
                    context.getString(R.string.label_local_stock_quantity), AmountFormatter.formatIntegerString(total.toString())
                )
            }
        } else if (holder is ProductViewHolder) {
            treeNodeData.getDetailAt(position).let { detail ->
                holder.nameView.text = detail.productName
                holder.localStockView.text = String.format(
                    context.getString(R.string.label_local_stock_quantity), AmountFormatter.formatIntegerString(downloadedCounts[detail.gencode].toString())
                )
                holder.availableView.text = context.getString(
                    R.string.label_available_quantity, AmountFormatter.formatInteger(BigDecimal(getRemainingQuantity(detail)))
                )

                // Bind quantity view
                val key = makeKey(treeNodeData.orderSeqno, detail.gencode)
                // Bound before setText below, because setText fires the watcher, which must then
                // write under this row's key rather than the key the recycled holder had.
                holder.quantityWatcher.bind(holder.quantityEdit, key)
                val pendingQuantity = pendingQuantities[key]
                // While the field is enabled, this setText stores the same value back under key,
                // or removes key when the text is empty.
                holder.quantityEdit.setText(pendingQuantity?.toString() ?: "")
                holder.quantityEdit.tag = key

                // Bind download view
                val cartItems = viewModel.cartItems.value!!
                holder.downloadGroup.apply {
                    // A product already in the cart locks its row: the download icon gives way to
                    // a spinner and the quantity field becomes read-only, which the watcher also
                    // ignores.
                    isEnabled = !cartItems.contains(key)
                    holder.downloadIcon.visibility = if (isEnabled) View.VISIBLE else View.GONE
                    holder.progressBar.visibility = if (isEnabled) View.GONE else View.VISIBLE
                    holder.quantityEdit.isEnabled = isEnabled
                    setTag(R.id.key, key)
                    setTag(R.id.data, detail)
                    // The pair lets the click handler redraw both the header and this row.
                    setTag(io.weldaria.sdk.R.id.position, Pair(treeNodeData.startPosition, position))
                }

                // Show the spacer only below the last product of the order
                holder.spaceView.visibility = if (position - treeNodeData.startPosition == treeNodeData.count - 1) View.VISIBLE else View.GONE
            }
        }
    }

    class OrderHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderIdView: TextView = itemView.findViewById(R.id.tvOrderId)
        val downloadAllView: TextView = itemView.findViewById(R.id.tvDownloadAll)
        val arrowView: ImageView = itemView.findViewById(R.id.ivArrow)
    }

    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val localStockView: TextView = itemView.findViewById(R.id.tvLocalStock)
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val localStockView: TextView = itemView.findViewById(R.id.tvLocalStock)
        val availableView: TextView = itemView.findViewById(R.id.tvAvailable)

        val downloadGroup: View = itemView.findViewById(R.id.vDownloadGroup)
        val downloadIcon: ImageView = itemView.findViewById(R.id.ivDownload)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

        val quantityEdit: EditText = itemView.findViewById(R.id.etQuantity)
        /**
         * One watcher per holder, registered once and pointed at a new key by each bind.
         */
        val quantityWatcher = QuantityTextWatcher().apply {
            quantityEdit.addTextChangedListener(this)
        }

        val spaceView: View = itemView.findViewById(R.id.space)
    }

    /**
     * Writes the integer typed into the bound EditText into a shared map under the bound key;
     * until setQuantities is called, it writes to a private empty map.
     */
    class QuantityTextWatcher : TextWatcher {
        private var quantities = HashMap<String, Int>()

        fun setQuantities(quantities: HashMap<String, Int>) {
            this.quantities = quantities
        }

        private var editText: EditText? = null
        /**
         * Blank until the first bind, and a blank key makes afterTextChanged do nothing.
         */
        private var key: String = ""

        fun bind(editText: EditText, key: String) {
            this.editText = editText
            this.key = key
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(text: Editable) {
            // Disabled fields, such as products already in the cart, leave the map untouched.
            if (editText!!.isEnabled && !StringUtils.isBlank(key)) {
                if (text.isEmpty()) {
                    quantities.remove(key)
                } else {
                    var quantityStr = text.toString()
                    // Strip a leading zero from whole numbers
                    if (quantityStr.startsWith("0") && quantityStr.length > 1 && !quantityStr.contains(".")) {
                        // Removes one zero per pass; the setText re-enters afterTextChanged, so
                        // "007" becomes "07" and then "7", each pass storing its result. The
                        // cursor goes after the first character.
                        quantityStr = quantityStr.substring(1)
                        editText?.setText(quantityStr)
                        editText?.setSelection(1)
                    }
                    // Text that toInt cannot parse, such as a number beyond Int range or one with
                    // a decimal point, shows a dialog. It then restores the last stored value, or
                    // empty text if there is none, which the re-entered watcher writes back, and
                    // the cursor moves to the end.
                    try {
                        quantities[key] = quantityStr.toInt()
                    } catch (ex: NumberFormatException) {
                        ConfirmDialogFragment.Builder().setContentFormatted(R.string.message_too_many_quantity)
                            .setImgType(3).build().showInCurrentActivity()
                        editText?.setText(quantities[key]?.toString() ?: "")
                        editText?.setSelection(editText?.text?.length ?: 0)
                    }
                }
            }
        }
    }
}
