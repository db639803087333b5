/*
 * Searches detailed sales over a chosen date-time range and shows the results grouped by provider,
 * split into wallet and non-wallet payments. onViewReady inflates a search form into flChild, and
 * its date fields open a date picker and then a time picker that write into the shared
 * startCalendar and endCalendar. Search builds a request from the radio choice and provider text,
 * then runs DetailedSalesTask. populateResults rebuilds the two maps and summaries and swaps the
 * form for the list. Back from the list rebuilds the form, and printing reads the same maps, so it
 * always reflects the last search that returned rows.
 */
package com.jaltavo.ew.mpos.android

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import app.databinding.SearchFilterBinding
import app.report.DetailedSalesTask
import app.report.print.SalesReportPrinter
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.view.adapter.DetailedSalesAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.model.DetailedSalesData
import com.jaltavo.ew.mpos.common.api.report.DetailedSalesRequest
import com.jaltavo.ew.mpos.common.api.report.DetailedSalesResponse
import java.util.Calendar

class DetailedSalesActivity : BaseDateRangeActivity() {

    /**
     * Rows whose paymentMode is exactly "WALLET", keyed by providerName and filled only by
     * populateResults; the adapter and the printer both read it.
     */
    private val walletByProvider = HashMap<String, ArrayList<DetailedSalesData>>()
    private val walletSummary = DetailedSalesAdapter.SalesSummary()
    /**
     * Every row with any other payment mode, including MADA, grouped the same way.
     */
    private val otherByProvider = HashMap<String, ArrayList<DetailedSalesData>>()
    private val otherSummary = DetailedSalesAdapter.SalesSummary()

    override fun isTimeEnabled(): Boolean =
        true

    override fun isDateRange() = true

    override fun getTitleText(): String = getString(R.string.label_detailed_sales)

    /**
     * The calendar and label change only after a time is picked, so cancelling the time dialog
     * leaves both untouched. Seconds keep their old value, and the clock is 24-hour.
     */
    private fun showDatePicker(tv: TextView, cal: Calendar) {
        DatePickerDialog(this,
            { _, year, month, day ->
                TimePickerDialog(this,
                    { _, hour, minute ->
                        cal.set(year, month, day, hour, minute)
                        tv.text = DateUtils.formatCalendarDateTime(cal)
                    },
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
                .show()
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            .show()
    }

    private fun fetchDetailedSales(transactionType: String, providerId: String) {
        // Both ends are sent at minute precision from the shared calendars; the typed provider
        // text goes into providerName as typed, even when empty.
        val request = DetailedSalesRequest().apply {
            beginDate = DateUtils.formatCalendarMinute(startCalendar)
            endDate = DateUtils.formatCalendarMinute(endCalendar)
            this.transactionType = transactionType
            this.providerName = providerId
        }

        DetailedSalesTask(this, request, { response ->
            populateResults(response)
        }, DialogErrorHandler(this), true).execute()
    }

    private fun populateResults(response: DetailedSalesResponse) {
        // Returning before the clears below keeps the previous results on screen and available for
        // printing.
        if (response.detailedSalesList.isEmpty()) {
            ConfirmDialogFragment.Builder()
                .setContent(getString(R.string.label_no_data))
                .build()
                .showInCurrentActivity()
            return
        }

        // Clearing first stops a new search from adding its totals onto the last one.
        walletByProvider.clear()
        walletSummary.reset()
        otherByProvider.clear()
        otherSummary.reset()

        // Example: two WALLET rows for provider A with qty 2 and 3 and amount 10 and 5 put both
        // rows under walletByProvider["A"], with walletSummary count 5 and amount 15. Amount and
        // earn are summed with add, not +.
        for (item in response.detailedSalesList) {
            val targetMap = if (item.paymentMode == "WALLET") walletByProvider else otherByProvider
            val targetSummary = if (item.paymentMode == "WALLET") walletSummary else otherSummary
            var products = targetMap[item.providerName]
            if (products == null) {
                products = ArrayList<DetailedSalesData>()
                targetMap[item.providerName] = products
            }
            products.add(item)
            targetSummary.count += item.qty
            targetSummary.amount = targetSummary.amount.add(item.amount)
            targetSummary.earn = targetSummary.earn.add(item.earn)
        }

        // Hides the search form and shows the header and results in its place.
        binding.flChild.visibility = View.GONE
        binding.tvDateRange.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.adapter = DetailedSalesAdapter(walletByProvider, walletSummary, otherByProvider, otherSummary)
    }

    override fun refreshReport() {
    }

    override fun onViewReady() {

        // The range comes from the form rather than the base picker, so a date is treated as
        // chosen from the start.
        hasSelectedDate = true

        // Inflated with attachToRoot false and then added to flChild by hand further down.
        val searchBinding: SearchFilterBinding = DataBindingUtil.inflate(
            android.view.LayoutInflater.from(this), R.layout.activity_detailed_sales, this.binding.flChild, false
        )

        // The labels come from the current calendars, so a rebuilt form still shows the range of
        // the last search.
        searchBinding.tvDateBegin.text = DateUtils.formatCalendarDateTime(startCalendar)
        searchBinding.tvDateBegin.setOnClickListener { onStartDateClick(it) }

        searchBinding.tvDateEnd.text = DateUtils.formatCalendarDateTime(endCalendar)
        searchBinding.tvDateEnd.setOnClickListener { onEndDateClick(it) }

        searchBinding.btnSearch.setOnClickListener { onSearchClick(searchBinding, it) }

        searchBinding.btnCancel.setOnClickListener { onCloseClick(it) }

        this.binding.flChild.addView(searchBinding.root)
        this.binding.flChild.visibility = View.VISIBLE
        this.binding.tvDateRange.visibility = View.GONE
        this.binding.recyclerView.visibility = View.GONE

        // Back from the results returns to the search form
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A visible list means results are showing, so the old form is removed before
                // onViewReady adds a new one; otherwise back closes the screen.
                if (this@DetailedSalesActivity.binding.recyclerView.visibility == View.VISIBLE) {
                    this@DetailedSalesActivity.binding.flChild.removeAllViews()
                    this@DetailedSalesActivity.onViewReady()
                } else {
                    this@DetailedSalesActivity.finish()
                }
            }
        })
    }

    private fun onStartDateClick(view: View) {
        showDatePicker(view as TextView, startCalendar)
    }

    private fun onEndDateClick(view: View) {
        showDatePicker(view as TextView, endCalendar)
    }

    private fun onSearchClick(searchBinding: SearchFilterBinding, view: View) {
        updateDateLabel()
        // If no radio button is checked, the search falls back to "ALL".
        val transactionType = when {
            searchBinding.rbAll.isChecked -> "ALL"
            searchBinding.rbWallet.isChecked -> "WALLET"
            searchBinding.rbMada.isChecked -> "MADA"
            else -> "ALL"
        }
        val provider = searchBinding.etProviderName.text.toString()
        fetchDetailedSales(transactionType, provider)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun onPrintConfirmed() {
        // Before any search that returns rows, the maps and summaries passed here are empty.
        val printer = SalesReportPrinter()
        val startDateStr = DateUtils.formatCalendarDateTime(startCalendar)
        val endDateStr = DateUtils.formatCalendarDateTime(endCalendar)
        printer.printPeriodSalesReport(this, startDateStr, endDateStr,
            walletByProvider, walletSummary, otherByProvider, otherSummary)
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, DetailedSalesActivity::class.java))
        }

    }

}
