/*
 * Runs a payment history report over a date range in one of three forms: payments grouped by
 * salesman, commissions grouped by day, or a flat wallet list. refreshReport places a filter view
 * in flChild. Its search button picks reportType and calls requestReport, which sends the range
 * and type. The response goes to handleReportResponse, which resets the shared lists and totals
 * and hands off to the show method for reportType. Each show method fills the RecyclerView and
 * sometimes a header. onPrintConfirmed later prints the same fields, so a printout holds whatever
 * the last non-empty response loaded.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import app.databinding.PaymentTypeBinding
import app.databinding.SummaryRowBinding
import app.databinding.WalletSummaryBindingBase
import apicallback.DialogErrorHandler
import app.report.ReportRequestTask
import app.report.print.CommissionReportPrinter
import app.report.print.MajazWalletReportPrinter
import app.report.print.PeriodSalesReportPrinter
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.view.adapter.PaymentHistoryAdapter
import com.jaltavo.ew.mpos.android.view.adapter.PaymentHistoryMajazWalletAdapter
import com.jaltavo.ew.mpos.android.view.adapter.PaymentHistoryCommissionAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.model.PaymentHistoryData
import com.jaltavo.ew.mpos.common.api.report.PaymentHistoryRequest
import com.jaltavo.ew.mpos.common.api.report.PaymentHistoryResponse
import java.math.BigDecimal

class PaymentHistoryActivity : BaseDateRangeActivity() {

    /**
     * Chooses both the show method in handleReportResponse and the printer in onPrintConfirmed;
     * only "PAYMENT", "COMMISSION" and "MAJAZ_WALLET" match a branch, and it starts as "PAYMENT".
     */
    private var reportType = "PAYMENT"
    /**
     * These four sums are built only by showCommissionReport: netPrice goes into the amount totals
     * and amount into the earn totals, split by payment mode; they are reset to zero before each
     * new load.
     */
    private var walletAmountTotal = BigDecimal.ZERO
    private var walletEarnTotal = BigDecimal.ZERO
    private var madaAmountTotal = BigDecimal.ZERO
    private var madaEarnTotal = BigDecimal.ZERO

    /**
     * Rows keyed by salesmanId, each list sorted newest first by comparePaymentDates; handed to
     * both PaymentHistoryAdapter and the period sales printer.
     */
    private val salesmanPayments = HashMap<String, ArrayList<PaymentHistoryData>>()
    /**
     * One list per distinct paymentDate, in the newest-first order of the sorted dates in
     * showCommissionReport.
     */
    private val commissionGroups = ArrayList<ArrayList<PaymentHistoryData>>()
    private val majazWalletList = ArrayList<PaymentHistoryData>()

    override fun isTimeEnabled(): Boolean {
        return false
    }

    override fun isDateRange(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.label_payment_history)
    }

    /**
     * Each branch passes the date range text shown on screen plus the data held from the last
     * load; a reportType matching no branch prints nothing.
     */
    override fun onPrintConfirmed() {
        when (reportType) {
            "PAYMENT" -> {
                PeriodSalesReportPrinter().printReport(
                    this, binding.tvDateRange.text.toString(), salesmanPayments
                )
            }
            "COMMISSION" -> {
                CommissionReportPrinter().printCommissionReport(
                    this, binding.tvDateRange.text.toString(),
                    commissionGroups, walletAmountTotal, walletEarnTotal, madaAmountTotal, madaEarnTotal
                )
            }
            "MAJAZ_WALLET" -> {
                MajazWalletReportPrinter().printReport(
                    this, binding.tvDateRange.text.toString(), majazWalletList
                )
            }
        }
    }

    override fun refreshReport() {
        // Inflated with attachToParent false and then added by hand, so the listeners can be set
        // on the binding before the view joins flChild.
        val filterBinding = DataBindingUtil.inflate<PaymentTypeBinding>(
            LayoutInflater.from(this), R.layout.activity_payment_history, binding.flChild, false
        )
        filterBinding.btnSearch.setOnClickListener { v -> onReportTypeSelected(filterBinding, v) }
        filterBinding.btnCancel.setOnClickListener { v -> onBackClicked(v) }
        binding.flChild.addView(filterBinding.root)
        binding.flChild.visibility = View.VISIBLE
        // Hides the range label and results until handleReportResponse shows them again for a
        // non-empty response.
        binding.tvDateRange.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    private fun onReportTypeSelected(binding: PaymentTypeBinding, view: View) {
        // The radio buttons are checked in this order; if none is checked, reportType keeps its
        // previous value and the request is still sent.
        when {
            binding.rbPayment.isChecked -> reportType = "PAYMENT"
            binding.rbCommission.isChecked -> reportType = "COMMISSION"
            binding.rbMajazWallet.isChecked -> reportType = "MAJAZ_WALLET"
        }
        requestReport()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun requestReport() {
        val request = PaymentHistoryRequest()
        // startCalendar and endCalendar come from the base date range activity, so the date picker
        // must have set them before a search.
        request.beginDate = DateUtils.formatCalendarDay(startCalendar)
        request.endDate = DateUtils.formatCalendarDay(endCalendar)
        request.reportType = reportType
        val task = ReportRequestTask<PaymentHistoryResponse, PaymentHistoryRequest>(
            this, request,
            { response -> handleReportResponse(response) },
            DialogErrorHandler(this),
            true
        )
        task.execute()
    }

    private fun handleReportResponse(response: PaymentHistoryResponse) {
        // An empty result only shows the no-data dialog; the earlier lists, totals and views are
        // left as they were.
        if (response.paymentHistoryList.isEmpty()) {
            ConfirmDialogFragment.Builder()
                .setContent(getString(R.string.label_no_data))
                .build()
                .showInCurrentActivity()
        } else {
            // The show methods append to these fields, so without the clears a second search would
            // mix old rows and sums into the new report.
            salesmanPayments.clear()
            commissionGroups.clear()
            majazWalletList.clear()

            walletAmountTotal = BigDecimal.ZERO
            walletEarnTotal = BigDecimal.ZERO
            madaAmountTotal = BigDecimal.ZERO
            madaEarnTotal = BigDecimal.ZERO

            binding.tvDateRange.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE

            when (reportType) {
                "PAYMENT" -> {
                    showPaymentReport(response)
                }
                "COMMISSION" -> {
                    showCommissionReport(response)
                }
                "MAJAZ_WALLET" -> {
                    showMajazWalletReport(response)
                }
            }
        }
    }

    private fun showPaymentReport(response: PaymentHistoryResponse) {
        for (data in response.paymentHistoryList) {
            // Creates a salesman's list the first time that id appears; two rows with salesman A
            // give key A with two entries.
            var list = salesmanPayments[data.salesmanId]
            if (list == null) {
                list = ArrayList()
                salesmanPayments[data.salesmanId] = list
            }
            list.add(data)
        }
        for (entry in salesmanPayments.entries) {
            val key = entry.key
            val list = entry.value
            list.sortWith { data1, data2 -> comparePaymentDates(data1, data2) }
        }
        // Hides the filter view so the grouped list takes its place.
        binding.flChild.visibility = View.GONE
        binding.recyclerView.adapter = PaymentHistoryAdapter(salesmanPayments)
    }

    // Orders "day/month" dates newest first, comparing month then day
    private fun comparePaymentDates(data1: PaymentHistoryData, data2: PaymentHistoryData): Int {
        // paymentDate needs at least two numeric parts split by "/", or split or toInt throws; for
        // "12/4" against "3/5" month 4 is below 5, so it returns 1 and "3/5" sorts first.
        val dates1 = data1.paymentDate.split("/")
        val dates2 = data2.paymentDate.split("/")
        return when {
            dates1[1].toInt() > dates2[1].toInt() -> -1
            dates1[1].toInt() < dates2[1].toInt() -> 1
            dates1[0].toInt() > dates2[0].toInt() -> -1
            dates1[0].toInt() < dates2[0].toInt() -> 1
            else -> 0
        }
    }

    private fun showCommissionReport(response: PaymentHistoryResponse) {
        // Removes the filter view so the summary header can take its place.
        binding.flChild.removeAllViews()

        val headerBinding = DataBindingUtil.inflate<WalletSummaryBindingBase>(
            LayoutInflater.from(this), R.layout.activity_payment_commission, binding.flChild, false
        )
        val dateList = ArrayList<String>()
        val commissionMap = HashMap<String, ArrayList<PaymentHistoryData>>()
        for (data in response.paymentHistoryList) {
            // dateList records each date once, when it is first seen, and commissionMap collects
            // every row for that date.
            var list = commissionMap[data.paymentDate]
            if (list == null) {
                list = ArrayList()
                dateList.add(data.paymentDate)
                commissionMap[data.paymentDate] = list
            }
            list.add(data)
            // Only the mode "WALLET" counts as wallet; any other mode, null included, goes to the
            // mada totals; a WALLET row with netPrice 100 and amount 5 adds 100 to
            // walletAmountTotal and 5 to walletEarnTotal.
            if (data.paymentMode == "WALLET") {
                walletAmountTotal = walletAmountTotal.add(data.netPrice)
                walletEarnTotal = walletEarnTotal.add(data.amount)
            } else {
                madaAmountTotal = madaAmountTotal.add(data.netPrice)
                madaEarnTotal = madaEarnTotal.add(data.amount)
            }
        }
        // Sorting the keys, not the rows, sets the order in which whole day groups go into
        // commissionGroups.
        dateList.sortWith { date1, date2 -> compareCommissionDates(date1, date2) }
        var hasWallet = false

        // The wallet section shows only when its amount plus earn is above zero; hasWallet records
        // this for the combined summary below.
        if (walletAmountTotal + walletEarnTotal > BigDecimal.ZERO) {
            hasWallet = true
            headerBinding.walletAmount.text = getString(
                R.string.label_amt_, AmountFormatter.formatTwoDecimals(walletAmountTotal)
            )
            headerBinding.walletEarn.text = getString(
                R.string.label_earn_, AmountFormatter.formatTwoDecimals(walletEarnTotal)
            )
        } else {
            headerBinding.walletSection.visibility = View.GONE
        }
        if (madaAmountTotal + madaEarnTotal > BigDecimal.ZERO) {
            headerBinding.madaAmount.text = getString(
                R.string.label_amt_, AmountFormatter.formatTwoDecimals(madaAmountTotal)
            )
            headerBinding.madaEarn.text = getString(
                R.string.label_earn_, AmountFormatter.formatTwoDecimals(madaEarnTotal)
            )

            // The combined row shows only when both sections have positive sums: wallet 100/5 with
            // mada 50/2 gives amount 150 and earn 7.
            if (hasWallet) {
                headerBinding.summaryAmount.text = getString(
                    R.string.label_amt_,
                    AmountFormatter.formatTwoDecimals(walletAmountTotal + madaAmountTotal)
                )
                headerBinding.summaryEarn.text =getString(
                    R.string.label_earn_,
                    AmountFormatter.formatTwoDecimals(walletEarnTotal + madaEarnTotal)
                )
            } else {
                headerBinding.summarySection.visibility = View.GONE
            }

        } else {
            headerBinding.madaSection.visibility = View.GONE
            headerBinding.summarySection.visibility = View.GONE
        }

        for (date in dateList) {
            // Every date in dateList has a map entry, so this adds each day group once, in sorted
            // order.
            commissionMap[date]?.let {
                commissionGroups.add(it)
            }
        }
        binding.recyclerView.adapter = PaymentHistoryCommissionAdapter(commissionGroups)

        binding.flChild.addView(headerBinding.root)
        // WRAP_CONTENT makes the header take only its own height above the list; the back handler
        // later restores the weighted fill layout.
        binding.flChild.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    // Orders "day/month" dates newest first, comparing month then day
    private fun compareCommissionDates(date1: String, date2: String): Int {
        // Both strings need at least two numeric "/" parts; "12/4" against "3/5" returns 1, so
        // "3/5" comes first.
        val dates1 = date1.split("/")
        val dates2 = date2.split("/")
        return when {
            dates1[1].toInt() > dates2[1].toInt() -> -1
            dates1[1].toInt() < dates2[1].toInt() -> 1
            dates1[0].toInt() > dates2[0].toInt() -> -1
            dates1[0].toInt() < dates2[0].toInt() -> 1
            else -> 0
        }
    }

    private fun showMajazWalletReport(response: PaymentHistoryResponse) {
        binding.flChild.removeAllViews()

        val headerBinding = DataBindingUtil.inflate<SummaryRowBinding>(
            LayoutInflater.from(this), R.layout.activity_payment_majaz_wallet, binding.flChild, false
        )
        var amountTotal = BigDecimal.ZERO
        var netAmountTotal = BigDecimal.ZERO
        for (data in response.paymentHistoryList) {
            // Null amounts or prices are skipped, so a row without them still counts in the
            // quantity but adds nothing to the sums.
            data.amount?.let {
                amountTotal = amountTotal.add(it)
            }
            data.netPrice?.let {
                netAmountTotal = netAmountTotal.add(it)
            }
        }

        // Orders "day/month/year time" dates newest first, comparing year, month, then day
        response.paymentHistoryList.sortWith(
            Comparator { data1, data2 ->
                val dates1 = data1.paymentDate.split(" ")[0].split("/")
                // Only the text before the first space is compared, split into day, month and
                // year, so two rows on the same day compare equal whatever their time.
                val dates2 = data2.paymentDate.split(" ")[0].split("/")
                when {
                    dates1[2].toInt() > dates2[2].toInt() -> -1
                    dates1[2].toInt() < dates2[2].toInt() -> 1
                    dates1[1].toInt() > dates2[1].toInt() -> -1
                    dates1[1].toInt() < dates2[1].toInt() -> 1
                    dates1[0].toInt() > dates2[0].toInt() -> -1
                    dates1[0].toInt() < dates2[0].toInt() -> 1
                    else -> 0
                }
            }
        )
        // The quantity is the count of all rows in the response.
        headerBinding.tvQty.text = getString(R.string.label_qty_, response.paymentHistoryList.size.toString())
        headerBinding.tvAmt.text = getString(
            R.string.label_amt_, AmountFormatter.formatTwoDecimals(amountTotal)
        )
        headerBinding.tvNetAmt.text = getString(R.string.label_net_amt_, AmountFormatter.formatTwoDecimals(netAmountTotal))

        // The list was cleared in handleReportResponse, so it now holds just this sorted response.
        majazWalletList.addAll(response.paymentHistoryList)
        binding.recyclerView.adapter = PaymentHistoryMajazWalletAdapter(majazWalletList)

        binding.flChild.addView(headerBinding.root)
        binding.flChild.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        // Registered with this activity as owner, so the callback is tied to its lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A visible list means a report is on screen: back clears it, restores flChild to
                // a zero-height, weight-1 fill and reopens the date picker with hasSelectedDate
                // reset; otherwise back closes the activity.
                if (binding.recyclerView.visibility == View.VISIBLE) {
                    hasSelectedDate = false
                    binding.flChild.removeAllViews()
                    binding.flChild.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F
                    )
                    binding.recyclerView.visibility = View.GONE
                    showDatePicker(true)
                } else {
                    finish()
                }
            }
        })
    }

    companion object {

        /**
         * Starts the activity from the given context with no extras; the date range is chosen on
         * screen.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, PaymentHistoryActivity::class.java))
        }
    }
}
