/*
 * Shows payment history in a RecyclerView, with a header row of column labels at position 0. The
 * item count is therefore one more than the list size, and row n shows list element n − 1. Each
 * data row splits the payment date text into calendar fields, then shows the date, the time, and
 * the amount and net amount to three decimals.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.PaymentHistoryData
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale

class PaymentHistoryMajazWalletAdapter(
    private val dataList: ArrayList<PaymentHistoryData>
) : RecyclerView.Adapter<PaymentHistoryMajazWalletAdapter.PaymentHistoryViewHolder>() {

    class PaymentHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.tvDate)
        val timeView = itemView.findViewById<TextView>(R.id.tvTime)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmt)
        val netAmountView = itemView.findViewById<TextView>(R.id.tvNetAmt)
    }

    /**
     * English symbols give a comma for grouping and a dot for decimals whatever the device locale.
     * The pattern always gives three decimals, so 1234.5 becomes 1,234.500.
     */
    private val amountFormat = DecimalFormat("###,##0.000", DecimalFormatSymbols(Locale("en")))

    private fun formatAmount(decimal: BigDecimal): String {
        return try {
            val scaled = decimal.setScale(3, RoundingMode.HALF_UP)
            // A value that rounds to zero at three decimals, such as 0.0004, shows as a bare "0".
            // Any exception while scaling or formatting also gives "0".
            when (scaled.compareTo(BigDecimal.ZERO)) {
                0 -> "0"
                else -> amountFormat.format(scaled)
            }
        } catch (e: Exception) {
            "0"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payment_majaz_wallet, parent, false)
        return PaymentHistoryViewHolder(view)
    }

    override fun getItemCount() = dataList.size + 1

    override fun onBindViewHolder(holder: PaymentHistoryViewHolder, position: Int) =
            holder.bindItem(position)

    private fun PaymentHistoryViewHolder.bindItem(position: Int) {
        if (position == 0) {
            dateView.setText(R.string.label_date)
            timeView.setText(R.string.label_time)
            amountView.setText(R.string.label_amt)
            netAmountView.setText(R.string.label_net_amt)
        } else {
            val item = dataList[position - 1]
            // paymentDate is read as "day/month/year hour:minute", split at the space, the slashes
            // and the colon. The month is lowered by one because Calendar months start at 0, so a
            // month field of 3 becomes index 2. Seconds and milliseconds keep the current moment's
            // values, because the five-field set does not touch them.
            val pieces = item.paymentDate.split(" ")

            val calendar = Calendar.getInstance()
            val datePieces = pieces[0].split("/")
            val timePieces = pieces[1].split(":")
            calendar.set(datePieces[2].toInt(), datePieces[1].toInt() - 1, datePieces[0].toInt(),
                    timePieces[0].toInt(), timePieces[1].toInt())

            dateView.text = DateUtils.normalizeDateString(DateUtils.formatCalendarDate(calendar))
            timeView.text = DateUtils.formatCalendarTime(calendar)
            amountView.text = formatAmount(item.amount)
            netAmountView.text = formatAmount(item.netPrice)
        }
    }
}
