/*
 * Shows service providers in a grid or list, each row with a logo, a name and an optional count
 * badge, and reports taps to a listener. displayType chooses the layout when a holder is created,
 * and in the holder it decides whether the logo is hidden or resized. Badge counts are looked up
 * by provider id at bind time, and setBadgeCounts redraws every row. Each bind stores the provider
 * in the row view's tag, and the click handler set at creation reads it back.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.viewmodel.ProviderProductViewModel

class ProviderAdapter(private val displayType: String, private val imageSize: Int) : ListAdapter<ServiceProvider, ProviderAdapter.ProviderViewHolder>(
        OrderItemDiffCallback
) {
    private var clickListener: OnProviderClickListener? = null
    private var badgeCounts = HashMap<String, Int>()
    /**
     * Assigned on each onCreateViewHolder from the hosting activity, which requires parent.context
     * to be a FragmentActivity or the cast throws.
     */
    private lateinit var viewModel: ProviderProductViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        viewModel = ViewModelProvider(parent.context as FragmentActivity).get(ProviderProductViewModel::class.java)

        var layoutId = R.layout.item_order_select_provider_grid
        // Only "PTL" uses the list layout; every other display type gets the grid layout.
        if ("PTL" == displayType) {
            layoutId = R.layout.item_order_select_provider_list
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The listener is read at tap time, so setClickListener can be called after rows already
        // exist; while it is null, taps do nothing.
        view.setOnClickListener { clickedView -> clickListener?.onProviderClick(clickedView.tag as ServiceProvider) }
        return ProviderViewHolder(view, displayType, imageSize)
    }

    fun interface OnProviderClickListener {
        fun onProviderClick(product: ServiceProvider)
    }

    fun setClickListener(listener: OnProviderClickListener?) {
        clickListener = listener
    }

    /**
     * The given map itself is kept, not copied, and every row is rebound to show the new counts.
     */
    fun setBadgeCounts(badgeCounts: HashMap<String, Int>) {
        this.badgeCounts = badgeCounts
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        bindProvider(holder, position)
    }

    fun bindProvider(holder: ProviderViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.tag = item
        ViewUtils.loadProductImage(holder.logoView, item.fileId, item.defaultImageName)
        holder.nameView.text = item.name
        // The badge is shown only for providers with a positive count.
        if (badgeCounts.containsKey(item.id) && badgeCounts[item.id]!! > 0) {
            holder.badgeView.text = badgeCounts[item.id].toString()
            holder.badgeView.visibility = View.VISIBLE
        } else {
            holder.badgeView.visibility = View.GONE
        }
    }

    class ProviderViewHolder(itemView: View, displayType: String, imageSize: Int) : RecyclerView.ViewHolder(itemView) {
        val logoView: ImageView = itemView.findViewById(R.id.ivProvider)
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val badgeView: TextView = itemView.findViewById(R.id.tvBadge)

        init {
            // "T" shows text only; "PT" and "P" show the logo at the given size.
            if ("T" == displayType) {
                logoView.visibility = View.GONE
            } else if ("PT" == displayType || "P" == displayType) {
                // The logo becomes a square of imageSize by imageSize pixels; other display types
                // keep the size from the layout.
                logoView.layoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize)
            }
        }
    }
}
