/*
 * Lists transactions for a date range one day and one page at a time, and can hand the whole range
 * to a report screen. The day row from DateAdapter picks the day, and the pager and
 * PagePopupWindow pick the page. Every such choice ends in loadPage, which builds a paged request
 * for that day and runs it through TransactionsTask. onTransactionsLoaded writes the result count,
 * the page count (voidCount) and the current page (refundCount) into TransactionPagingViewModel,
 * whose observers refresh the page label, the pager and the day row. The filter dialog holds the
 * product, cashier and serial filters that each request reads.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.TransactionListBinding2
import app.report.TransactionsTask
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.VoucherTransaction
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.DateAdapter
import com.jaltavo.ew.mpos.android.view.adapter.TransactionListAdapter
import com.jaltavo.ew.mpos.android.view.adapter.TransactionPagerAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.android.view.dialog.PagePopupWindow
import com.jaltavo.ew.mpos.android.view.dialog.TransactionSearchDialog
import com.jaltavo.ew.mpos.android.viewmodel.TransactionPagingViewModel
import com.jaltavo.ew.mpos.common.api.report.GetTransactionsResponse_V_1_4_8
import com.jaltavo.ew.mpos.common.api.report.TransactionRequest
import com.jaltavo.ew.mpos.common.api.report.TransactionRequest_V_1_4_2
import java.util.Calendar

class TransactionPagingActivity : BaseActivity() {

    private lateinit var binding: TransactionListBinding2
    private lateinit var viewModel: TransactionPagingViewModel
    private lateinit var transactionDateAdapter: DateAdapter
    private lateinit var viewPagerAdapter: TransactionPagerAdapter

    private lateinit var pageSelectPopupWindow: PagePopupWindow

    /**
     * Rows per page, read from the settings on first use. The same number sets the request size,
     * the row offset and the page-count arithmetic, and a non-numeric setting makes toInt throw at
     * the first load.
     */
    private val columnCount: Int by lazy { settings.getMpValue("TRANS_RECORDS_DISPLAY", "10").toInt() }

    /**
     * Lives as long as the activity, so the filters and dates it holds are still there when it is
     * reopened.
     */
    private val dateRangeDialog = TransactionSearchDialog()

    private val transactionListAdapter = TransactionListAdapter()


    companion object {

        fun start(context: Context) {
            val intent = Intent(context, TransactionPagingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * setupAdapters must run first because the listeners and observers use the adapters and the
     * popup it creates. loadPage(0) comes last so that observers are attached before the first
     * response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_paging)
        binding.lifecycleOwner = this
        setupAdapters()
        setupTitleBarAndListeners()
        observeViewModel()
        loadPage(0)
    }

    private fun setupAdapters() {
        viewModel = ViewModelProvider(this).get(TransactionPagingViewModel::class.java)

        // Page numbers from the popup are passed straight to loadPage as 1-based pages.
        pageSelectPopupWindow = PagePopupWindow(this) {
            binding.tvPagerSelector.text = String.format("%d/%d", it, pageSelectPopupWindow.pageCount)
            viewModel.refundCount.value = it
            loadPage(it)
        }

        // Choosing a day scrolls the row to it and reloads from the first page, since page numbers
        // from the previous day no longer apply.
        transactionDateAdapter = DateAdapter {
            binding.rvDate.layoutManager?.scrollToPosition(it)
            loadPage(0)
        }
        // startDate must already hold a value when the view model is created, or the !! throws.
        // The initial day row runs from it to the current time.
        transactionDateAdapter.setDateRange(viewModel.startDate.value!!, Calendar.getInstance())

        dateRangeDialog.setListener(object : TransactionSearchDialog.SearchListener {
            override fun onSearch(beginCalendar: Calendar, endCalendar: Calendar) {
                // Each assignment fires the observers below at once while the activity is active.
                // startDate goes first, so its observer briefly pairs the new start with the old
                // end until the endDate observer sets the final range.
                viewModel.startDate.value = beginCalendar
                viewModel.endDate.value = endCalendar
                loadPage(0)
            }
        })

        viewPagerAdapter = TransactionPagerAdapter {
            viewModel.refundCount.value = it
            loadPage(it)
        }
    }

    /**
     * An index of 0 means a fresh load, which also resets the current page to 1 when the results
     * arrive. Any other index is a 1-based page number. The first and last days of the range are
     * clipped to the chosen start and end times, and days in between are sent whole.
     */
    private fun loadPage(index: Int) {
        val dateString = transactionDateAdapter.selectedDate
        val itemCount = transactionDateAdapter.itemCount
        val jumpToFirstPage = (index == 0)

        // if only one item, use the exact begin/end date
        val beginDate: String
        val endDate: String
        if (itemCount == 1) {
            beginDate = DateUtils.formatCalendarMinute(viewModel.startDate.value)
            endDate = DateUtils.formatCalendarMinute(viewModel.endDate.value)
        } else {
            val cal: Calendar
            // first date: from the begin time to 23:59 of that day
            if (DateUtils.formatCalendarDate(viewModel.startDate.value) == dateString) {
                // Example: if the range starts at 14:30 and its first day is selected, the request
                // covers 14:30 to 23:59 of that day.
                cal = Calendar.getInstance()
                beginDate = DateUtils.formatCalendarMinute(viewModel.startDate.value)
                viewModel.startDate.value?.let {
                    cal.set(it.get(Calendar.YEAR),
                            it.get(Calendar.MONTH),
                            it.get(Calendar.DAY_OF_MONTH), 23, 59)
                }
                endDate = DateUtils.formatCalendarMinute(cal)
            }
            // last date: from 00:00 of that day to the end time
            else if (DateUtils.formatCalendarDate(viewModel.endDate.value) == dateString) {
                endDate = DateUtils.formatCalendarMinute(viewModel.endDate.value)
                cal = Calendar.getInstance()
                viewModel.endDate.value?.let {
                    cal.set(
                        it.get(Calendar.YEAR),
                        it.get(Calendar.MONTH),
                        it.get(Calendar.DAY_OF_MONTH),
                        0,
                        0
                    )
                }
                // Example: if the range ends at 09:15 and its last day is selected, the request
                // covers 00:00 to 09:15 of that day.
                beginDate = DateUtils.formatCalendarMinute(cal)
            }
            // dates in between use the whole selected day
            else {
                // A middle day is sent as the same string for begin and end. That string comes
                // from formatDay, not from the minute format used in the branches above.
                beginDate = DateUtils.formatDay(DateUtils.parseDate(dateString))
                endDate = beginDate
            }
        }

        val request = TransactionRequest_V_1_4_2()
        // Row offset: index 0 and index 1 both give offset 0. With 10 rows per page, page 3 gives
        // 10 * 2 = 20.
        request.index = columnCount * if (jumpToFirstPage) index else index - 1
        request.columnCount = columnCount
        request.beginDate = beginDate
        request.endDate = endDate
        request.searchProductName = dateRangeDialog.getProductName()
        request.cashierName = dateRangeDialog.getCashierName()
        request.serial = dateRangeDialog.getSerialNo()

        fetchTransactions(request, jumpToFirstPage)
    }

    private fun fetchTransactions(request: TransactionRequest, jumpToFirstPage: Boolean) {
        // The response is cast to GetTransactionsResponse_V_1_4_8, so any other response type
        // throws ClassCastException inside the callback.
        TransactionsTask(
                    this,
                    request,
                    { response -> onTransactionsLoaded(jumpToFirstPage, response as GetTransactionsResponse_V_1_4_8) },
                    ErrorCallback(),
                    true
            ).execute()
    }

    private fun observeViewModel() {
        // Both date observers rebuild the day row from the pair of dates and read the other date
        // with !!. Neither date may therefore be null once these observers run.
        viewModel.startDate.observe(this, Observer {
            // update start date
            transactionDateAdapter.setDateRange(
                it,
                viewModel.endDate.value!!
                )
            // need to set the new start date to the dialog so when re-opening the dialog can show it
            dateRangeDialog.setBeginCalendar(it)
            // keep the last day in view
            binding.rvDate.scrollToPosition(transactionDateAdapter.itemCount - 1)
        })
        viewModel.endDate.observe(this, Observer {
            // update end date
            transactionDateAdapter.setDateRange(
                viewModel.startDate.value!!,
                it
            )
            // need to set the new end date to the dialog so when re-opening the dialog can show it
            dateRangeDialog.setEndCalendar(it)
            // keep the last day in view
            binding.rvDate.scrollToPosition(transactionDateAdapter.itemCount - 1)
        })
        viewModel.transactionCount.observe(this, Observer {

        })
        // voidCount carries the total page count here. It is pushed to the popup, which lists the
        // choosable pages, and to the pager adapter.
        viewModel.voidCount.observe(this, Observer {
            if (this::pageSelectPopupWindow.isInitialized) {
                pageSelectPopupWindow.pageCount = it
            }
            viewPagerAdapter.setTotalCount(it)
            binding.viewpager.adapter?.notifyDataSetChanged()
        })
        // refundCount carries the current 1-based page, and this observer is the one place that
        // syncs the popup, the pager and the label to it. The label total is read from voidCount,
        // so voidCount must be updated before refundCount.
        viewModel.refundCount.observe(this, Observer {
            pageSelectPopupWindow.selectedPage = it
            viewPagerAdapter.setSelectedPosition(it)
            binding.tvPagerSelector.text = String.format("%d/%d", it, viewModel.voidCount.value)
            binding.viewpager.adapter?.notifyDataSetChanged()
        })
    }

    private fun setupTitleBarAndListeners() {
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null)

        binding.componentTitleBar.findViewById<TextView>(R.id.componentTitleBarText)
            .setText(R.string.title_bar_text_transactions)
        binding.componentTitleBar.findViewById<TextView>(R.id.componentTitleBarRightButton)
            .setOnClickListener {
                showFilterDialog()
            }

        binding.ivPrint.setOnClickListener {
            requestTransactions()
        }
        binding.tvPagerSelector.setOnClickListener {
            // The popup opens anchored to the selector and sized to match it.
            pageSelectPopupWindow.showWithSize(it, binding.tvPagerSelector.width, binding.tvPagerSelector.height)
        }
        binding.ivPrevPage.setOnClickListener {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1)
        }
        binding.ivNextPage.setOnClickListener {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1)
        }

        binding.rvDate.adapter = transactionDateAdapter
        binding.rvTransaction.adapter = transactionListAdapter
        binding.viewpager.adapter = viewPagerAdapter
        // keep the last day in view
        binding.rvDate.scrollToPosition(transactionDateAdapter.itemCount - 1)
    }

    /**
     * Unlike loadPage, this asks for the whole range to the minute, with no row offset, page size
     * or serial filter. Every returned transaction goes into the report.
     */
    private fun requestTransactions() {
        val request = TransactionRequest()
        request.beginDate = DateUtils.formatCalendarMinute(viewModel.startDate.value)
        request.endDate = DateUtils.formatCalendarMinute(viewModel.endDate.value)
        request.searchProductName = dateRangeDialog.getProductName()
        request.cashierName = dateRangeDialog.getCashierName()
        TransactionsTask(
            this,
            request,
            { response -> openTransactionReport(response as GetTransactionsResponse_V_1_4_8) },
            ErrorCallback(),
            true
        ).execute()
    }

    private fun openTransactionReport(response: GetTransactionsResponse_V_1_4_8) {
        // An empty result shows a notice instead of opening an empty report.
        if (response.transactionList.isEmpty()) {
            ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContentFormatted(R.string.message_no_transactions_can_be_printed_on_the_day)
                .build().showInCurrentActivity()
        } else {
            val list = ArrayList<Any>()
            for (transaction in response.transactionList) {
                list.add(ModelConverter.toTransactionModel(transaction))
            }
            // The dialog's failed-transactions flag is passed on so the report can apply the same
            // choice.
            TransactionPeriodReportActivity.startReport(this@TransactionPagingActivity, list, dateRangeDialog.isContainFailed())
        }
    }

    private fun showFilterDialog() {
        dateRangeDialog.show(supportFragmentManager, "")
    }

    /**
     * voidCount is set before refundCount so that the refundCount observer's label uses the new
     * page count. Example: 25 results at 10 per page gives 25 / 10 = 2, plus 1 for the remainder,
     * so 3 pages; 30 results give exactly 3. An empty result still counts as one page.
     */
    private fun onTransactionsLoaded(switchToFirstPage: Boolean, response: GetTransactionsResponse_V_1_4_8) {
        if (response.transactionList.size == 0) {
            setEmptyViewVisible(true)
            // no results: zero transactions on a single page
            viewModel.transactionCount.value = 0
            viewModel.voidCount.value = 1
        } else {
            setEmptyViewVisible(false)
            // update the transaction count
            viewModel.transactionCount.value = response.resultCount
            // update total page count
            viewModel.voidCount.value = (response.resultCount / columnCount) + if ((response.resultCount % columnCount == 0)) 0 else 1
        }

        // a fresh load always jumps to the first page
        if (switchToFirstPage) {
            // Page choices skip this step because they have already set refundCount before
            // loading.
            viewModel.refundCount.value = 1
        }

        // Totals come from the response, not from the rows of this page. The earn figure is face
        // value minus net price, so 100.00 face value and 92.50 net price shows 7.50.
        with(binding.vTotalGroup) {
            findViewById<TextView>(R.id.tvFaceValue).text = AmountFormatter.formatTwoDecimals(response.totalOfFaceValue)
            findViewById<TextView>(R.id.tvNetPriceValue).text = AmountFormatter.formatTwoDecimals(response.totalOfNetPrice)
            findViewById<TextView>(R.id.tvEarnValue).text = AmountFormatter.formatTwoDecimals(response.totalOfFaceValue.subtract(response.totalOfNetPrice))
        }

        val list = ArrayList<VoucherTransaction>()
        for (transaction in response.transactionList) {
            list.add(ModelConverter.toTransactionModel(transaction))
        }
        // The list adapter receives only the rows of the current page.
        transactionListAdapter.setDataList(list)
    }

    /**
     * The empty message and the list are always shown opposite each other.
     */
    private fun setEmptyViewVisible(visible: Boolean) {
        binding.tvNoItem.visibility = if (visible) View.VISIBLE else View.GONE
        binding.rvTransaction.visibility = if (!visible) View.VISIBLE else View.GONE
    }

    /**
     * All three error paths share showError, which also switches to the empty view so that rows
     * from an earlier load are hidden.
     */
    inner class ErrorCallback : apicallback.ErrorCallback {
        private fun showError(e: Exception) {
            setEmptyViewVisible(true)
            // if no page is selected yet, close this screen once the dialog is confirmed
            val dialog = ConfirmDialogFragment.Builder()
                    .setImgType(3)
                    .setContent(ErrorMessageUtils.getErrorMessage(e))
                    .build()
            // A successful fresh load sets refundCount to 1, so only errors that come before any
            // page is set close the screen. Later errors just show the dialog.
            val page = viewModel.refundCount.value
            if (page != null && page == 0) {
                dialog.setListener(FinishOnDismissListener(this@TransactionPagingActivity))
            }
            dialog.showInActivity(this@TransactionPagingActivity)
        }

        override fun handleError(e: Exception) {
            showError(e)
        }

        override fun handleApiError(e: com.jaltavo.ew.mpos.common.api.ApiException) {
            showError(e)
        }

        override fun handleApiNotice(e: com.jaltavo.ew.mpos.common.api.ApiException) {
            showError(e)
        }

        /**
         * Confirming the dialog finishes the given activity rather than only dismissing the
         * dialog.
         */
        inner class FinishOnDismissListener(private val activity: TransactionPagingActivity) : ConfirmDialogFragment.OnConfirmClickListener {
            override fun onConfirm() {
                activity.finish()
            }
        }
    }
}
