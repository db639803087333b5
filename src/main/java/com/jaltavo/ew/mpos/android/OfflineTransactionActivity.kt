/*
 * Shows offline transactions for one day picked from a date range, and builds a report for the
 * whole range. A DateAdapter strip lists the days from the view model's startDate to endDate.
 * Tapping a day or changing the range in TransactionSearchDialog calls loadTransactions, and the
 * answer comes back through results to fill the list, the empty state and three totals. Observers
 * of startDate and endDate rebuild the strip and keep the dialog's calendars in step. ivPrint
 * searches the whole range, and searchResults then opens OfflineTransactionReportActivity or shows
 * a dialog when nothing was found.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.TransactionListBinding2
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.TransactionSummary
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.DateAdapter
import com.jaltavo.ew.mpos.android.view.adapter.OfflinePinCodeAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.android.view.dialog.TransactionSearchDialog
import com.jaltavo.ew.mpos.android.viewmodel.TransactionPagingViewModel
import java.util.Calendar

class OfflineTransactionActivity : BaseActivity() {
    private lateinit var binding: TransactionListBinding2
    private lateinit var viewModel: TransactionPagingViewModel
    private lateinit var transactionDateAdapter: DateAdapter
    private val columnCount by lazy {
        mProfilePreferences.getMpValue(
            "TRANS_RECORDS_DISPLAY",
            "10"
        ).toInt()
    }

    private val dateRangeDialog = TransactionSearchDialog()

    private val transactionAdapter = OfflinePinCodeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_paging)
        binding.lifecycleOwner = this
        // Order matters: setupTransactionList creates viewModel and transactionDateAdapter, which
        // setupViews and observeViewModel read as lateinit properties and would throw on if run
        // first.
        setupTransactionList()
        setupViews()
        observeViewModel()
        loadTransactions()
    }

    private fun setupTransactionList() {
        viewModel = ViewModelProvider(this).get(TransactionPagingViewModel::class.java)


        // Tapping a day scrolls the strip to that position and reloads the list, which reads the
        // adapter's selectedDate.
        transactionDateAdapter = DateAdapter {
            val rv = binding.rvDate
            rv.layoutManager?.scrollToPosition(it)
            loadTransactions()
        }
        // startDate and endDate must both hold values when the activity is created, or the !! here
        // and in the observers throws. The strip ends at the current time until the endDate
        // observer rebuilds it.
        transactionDateAdapter.setDateRange(viewModel.startDate.value!!, Calendar.getInstance())

        dateRangeDialog.setListener(object : TransactionSearchDialog.SearchListener {
            override fun onSearch(beginCalendar: Calendar, endCalendar: Calendar) {
                // Each assignment fires its observer, so the strip is rebuilt twice, first with
                // the new start and the old end.
                viewModel.startDate.value = beginCalendar
                viewModel.endDate.value = endCalendar
                loadTransactions()
                // Warn when the selected range is longer than three days
                if (endCalendar.timeInMillis - beginCalendar.timeInMillis > 259200000L) {
                    Toast.makeText(
                        this@OfflineTransactionActivity,
                        R.string.message_stock_search_over_day,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }


    /**
     * Shows the progress bar, which only the results observer hides. The second argument is true
     * only when the strip holds a single day.
     */
    private fun loadTransactions() = binding.run {
        progressBar.visibility = View.VISIBLE
        viewModel.searchOfflineTransaction(
            transactionDateAdapter.selectedDate,
            transactionDateAdapter.itemCount == 1,
            dateRangeDialog.getProductName(),
            dateRangeDialog.getCashierName()
        )
    }



    /**
     * Searches the whole range rather than one day; the answer arrives through searchResults, not
     * results, and the progress bar is not shown.
     */
    private fun refreshTransactions() {
        viewModel.searchAllOfflineTransaction(dateRangeDialog.getProductName(), dateRangeDialog.getCashierName())
    }

    private fun setupViews() = binding.run {
        ViewUtils.setFinishOnClick(this@OfflineTransactionActivity, R.id.componentTitleBarPrevButton, null)
        (componentTitleBar.findViewById<View>(R.id.componentTitleBarText) as TextView).setText(R.string.title_bar_text_transactions)
        val rightBtn =
            componentTitleBar.findViewById<TextView>(R.id.componentTitleBarRightButton)
        rightBtn.setOnClickListener { showDateRangePicker() }
        ivPrint.setOnClickListener { refreshTransactions() }
        // The paging controls in this layout stay hidden on this screen.
        tvPageLabel.visibility = View.GONE
        tvPagerSelector.visibility = View.GONE
        ivPrevPage.visibility = View.GONE
        ivNextPage.visibility = View.GONE
        viewpager.visibility = View.GONE
        rvTransaction.adapter = transactionAdapter
        rvDate.adapter = transactionDateAdapter
        // Starts the strip at its last day, the end of the range.
        rvDate.scrollToPosition(transactionDateAdapter.itemCount - 1)
    }

    private fun updateEmptyState(show: Boolean) = binding.run {
        tvNoItem.visibility = if (show) View.VISIBLE else View.GONE
        rvTransaction.visibility = if (!show) View.VISIBLE else View.GONE
    }

    private fun showDateRangePicker() {
        dateRangeDialog.show(supportFragmentManager, "")
    }

    /**
     * Setup LiveData Observations
     */
    private fun observeViewModel() = viewModel.run {
        // LiveData delivers its current value when observation starts, so these run once at
        // startup as well as on each change.
        startDate.observe(this@OfflineTransactionActivity){
            transactionDateAdapter.setDateRange(it, viewModel.endDate.value!!)
            this@OfflineTransactionActivity.dateRangeDialog.setBeginCalendar(it)
            binding.rvDate.scrollToPosition(transactionDateAdapter.itemCount - 1)
        }
        endDate.observe(this@OfflineTransactionActivity){
            transactionDateAdapter.setDateRange(viewModel.startDate.value!!,it)
            this@OfflineTransactionActivity.dateRangeDialog.setEndCalendar(it)
            binding.rvDate.scrollToPosition(transactionDateAdapter.itemCount - 1)
        }

        results.observe(this@OfflineTransactionActivity) {
            // The progress bar is hidden before the null check, so a null result still ends the
            // loading state.
            binding.progressBar.visibility = View.GONE
            it?:return@observe
            updateEmptyState(it.items.isEmpty())
            binding.vTotalGroup.run {
                findViewById<TextView>(R.id.tvFaceValue).text = AmountFormatter.formatTwoDecimals(it.total)
                findViewById<TextView>(R.id.tvNetPriceValue).text = AmountFormatter.formatTwoDecimals(it.fee)
                findViewById<TextView>(R.id.tvEarnValue).text = AmountFormatter.formatTwoDecimals(it.tax)
            }

            // At runtime only the ArrayList class is checked; if items is any other list type,
            // this throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            transactionAdapter.setDataList(it.items as ArrayList<TransactionSummary>)
        }
        searchResults.observe(this@OfflineTransactionActivity) {
            // A null or empty result shows a dialog and opens no report.
            if (it == null || it.items.isEmpty()) {
                ConfirmDialogFragment.Builder()
                    .setImgType(3)
                    .setContentFormatted(R.string.message_no_transactions_can_be_printed_on_the_day)
                    .build()
                    .showInCurrentActivity()

                return@observe
            }

            // Both ends of the range are read from the view model at the moment the result
            // arrives.
            val start = DateUtils.formatCalendarDateTime(viewModel.startDate.value)
            val end = DateUtils.formatCalendarDateTime(viewModel.endDate.value)
            OfflineTransactionReportActivity.startReport(this@OfflineTransactionActivity, it, start, end)
        }

    }


    companion object {
        /**
         * Opens the screen with no extras, so the range comes from the view model's initial
         * values.
         */
        fun start(context: Context) {
            val intent = Intent(context, OfflineTransactionActivity::class.java)
            context.startActivity(intent)
        }
    }
}
