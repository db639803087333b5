/*
 * Shows a merchant's balance history in a RecyclerView as one header row, a run of dated balance
 * rows and one footer row, all taken from a single untyped list fixed at construction.
 * getItemViewType picks a row kind from the position alone. onCreateViewHolder inflates the layout
 * and holder for that kind. onBindViewHolder then dispatches on the holder's class, casts the list
 * entry to the matching model and fills the views.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils
import listitem.MerchantBalanceFooter
import listitem.MerchantBalanceHeader
import listitem.MerchantBalanceRow
import java.math.BigDecimal

/**
 * Rows are untyped and their kind comes only from position. Index 0 must hold a
 * MerchantBalanceHeader and the last index a MerchantBalanceFooter, or the casts in
 * onBindViewHolder throw ClassCastException.
 */
class MerchantBalanceAdapter(private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes passed from getItemViewType to onCreateViewHolder; they only need to differ
     * from one another.
     */
    private val headerViewType = 0
    private val itemViewType = 1
    private val footerViewType = 2

    override fun getItemCount(): Int {
        return items.size
    }

    // First row is the header, last row the footer, everything in between is a balance item.
    override fun getItemViewType(position: Int): Int {
        // With one item, position 0 is both first and last and the header test wins, so no footer
        // is drawn. With two items there is a header and a footer and no balance rows.
        return if (position == 0) headerViewType else if (position == items.size - 1) footerViewType else itemViewType
    }

    /**
     * Dispatches on the holder's class rather than on the view type, relying on onCreateViewHolder
     * having built the holder that matches the position's type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is HeaderViewHolder) {
            val header = items[position] as MerchantBalanceHeader
            // Both dates must be strings in the "yyyy-MM-dd HH:mm:ss" pattern; each is parsed,
            // reformatted by DateUtils.formatDate and joined with " ~ " to show the period's start
            // and end.
            holder.dateView.text = "%s ~ %s".format(
                    DateUtils.formatDate(DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss", header.startDate)),
                    DateUtils.formatDate(DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss", header.endDate)))
            // toPlainString prints the value without an exponent, so a balance stored as 1E+3
            // shows as 1000; it is not rounded, so its own scale is kept.
            holder.balanceValueView.text = header.balance.toPlainString()
        } else if (holder is ItemViewHolder) {
            val item = items[position] as MerchantBalanceRow
            val balance = item.merchantBalance
            holder.dateView.text = DateUtils.formatDate(DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss", balance.date))

            // Each of the three amounts is shown only when it is above zero, so 0, 0.00 and
            // negative values are hidden. Both branches set visibility because holders are
            // recycled, and a row without a payment must not keep a value that an earlier row made
            // visible.
            balance.paymentAmount.let {
                if (it.compareTo(BigDecimal.ZERO) > 0) {
                    holder.payValue.text = "+%s".format(AmountFormatter.formatTwoDecimals(it))
                    holder.payLabel.visibility = View.VISIBLE
                    holder.payValue.visibility = View.VISIBLE
                } else {
                    holder.payLabel.visibility = View.GONE
                    holder.payValue.visibility = View.GONE
                }
            }

            // Sold amounts are prefixed with a minus sign, while payments and claims get a plus.
            // For example, 12.5 is shown as "-" followed by AmountFormatter's two-decimal text.
            balance.soldAmount.let {
                if (it.compareTo(BigDecimal.ZERO) > 0) {
                    holder.soldValue.text = "-%s".format(AmountFormatter.formatTwoDecimals(it))
                    holder.soldLabel.visibility = View.VISIBLE
                    holder.soldValue.visibility = View.VISIBLE
                } else {
                    holder.soldLabel.visibility = View.GONE
                    holder.soldValue.visibility = View.GONE
                }
            }
            // Claims follow the same show-if-positive rule as payments, also with a plus prefix.
            balance.claimAmount.let {
                if (it.compareTo(BigDecimal.ZERO) > 0) {
                    holder.claimValue.text = "+%s".format(AmountFormatter.formatTwoDecimals(it))
                    holder.claimLabel.visibility = View.VISIBLE
                    holder.claimValue.visibility = View.VISIBLE
                } else {
                    holder.claimLabel.visibility = View.GONE
                    holder.claimValue.visibility = View.GONE
                }
            }
        } else if (holder is FooterViewHolder) {
            val footer = items[position] as MerchantBalanceFooter
            // Unlike the balance rows, the footer balance is not passed through AmountFormatter,
            // so it shows the value's own scale.
            holder.balanceView.text = footer.balance.toPlainString()
        }
    }

    /**
     * Any view type other than header or footer falls through to the balance item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.merchant_balance_list_header, parent, false))
        } else if (viewType == footerViewType) {
            FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.merchant_balance_list_footer, parent, false))
        } else ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.merchant_balance_list_item, parent, false))
    }

    /**
     * The views are looked up once per holder, and each bind only sets their text and visibility.
     */
    internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        val balanceValueView = itemView.findViewById<TextView>(R.id.tvBalanceValue)
    }

    internal class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        val payLabel = itemView.findViewById<TextView>(R.id.tvPayLabel)
        val payValue = itemView.findViewById<TextView>(R.id.tvPayValue)
        val soldLabel = itemView.findViewById<TextView>(R.id.tvSoldLabel)
        val soldValue = itemView.findViewById<TextView>(R.id.tvSoldValue)
        val claimLabel = itemView.findViewById<TextView>(R.id.tvClaimLabel)
        val claimValue = itemView.findViewById<TextView>(R.id.tvClaimValue)
    }

    internal class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val balanceView = itemView.findViewById<TextView>(R.id.tvBalance)
    }
}
