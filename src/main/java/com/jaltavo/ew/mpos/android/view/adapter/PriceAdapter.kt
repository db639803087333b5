/*
 * Lists price amounts as tappable labels prefixed with the currency. ListAdapter diffs submitted
 * lists by numeric value. Each bind stores the amount in the view's tag, and the click handler
 * attached once at creation reads that tag, so a recycled view reports the amount it currently
 * shows.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import java.math.BigDecimal

class PriceAdapter(private val currency: String, private val listener: OnPriceClickListener) : ListAdapter<BigDecimal, PriceAdapter.PriceViewHolder?>(
        BigDecimalDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dtua_prices, parent, false)
        val viewHolder = PriceViewHolder(view)
        viewHolder.priceView.setOnClickListener { listener.onPriceClick(viewHolder.priceView.tag as BigDecimal) }
        return viewHolder
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        bindPrice(holder, position)
    }

    fun bindPrice(holder: PriceViewHolder, position: Int) {
        val amount = getItem(position)
        // With currency "EUR" and amount 10.50 the label reads "+ EUR 10.50"; the amount uses
        // BigDecimal.toString, so its scale is kept as given.
        val label = "+ $currency $amount"
        holder.priceView.text = label
        holder.priceView.tag = amount
    }

    class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val priceView: TextView = itemView.findViewById(R.id.tvPrice)
    }

    interface OnPriceClickListener {
        fun onPriceClick(price: BigDecimal?)
    }
}
