/*
 * Holds the date range and the totals for the offline PIN code sales report. The init block sets
 * the default range from the profile setting DAYS_OF_TRANSACTION and a resource flag. Each search
 * turns the range or a chosen day into start and end milliseconds. It then runs the DAO report on
 * the IO dispatcher inside viewModelScope and writes the totals back to results or searchResults.
 */
package com.jaltavo.ew.mpos.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.TransactionTotals
import com.jaltavo.ew.mpos.android.util.DateUtils
import database.DatabaseHelper
import dao2.PinCodeDao

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionPagingViewModel : ViewModel() {

    val startDate: MutableLiveData<Calendar> =  MutableLiveData()
    val endDate: MutableLiveData<Calendar> =  MutableLiveData()
    val transactionCount: MutableLiveData<Int> =  MutableLiveData()
    val voidCount: MutableLiveData<Int> =  MutableLiveData()
    val refundCount: MutableLiveData<Int> =  MutableLiveData()
    val results: MutableLiveData<TransactionTotals> =  MutableLiveData()
    val searchResults: MutableLiveData<TransactionTotals> =  MutableLiveData()


    init {
        val preferences = EwMposApplication.getInstance().profilePreferences
        // With the default setting "3", the shift passed is 2. The set call then moves the time to
        // 00:00 but leaves the current seconds and milliseconds as they are.
        var startDateCalendar = DateUtils.shiftedNowCalendar(true, preferences.getMpValue("DAYS_OF_TRANSACTION", "3")!!.toInt() - 1)
        startDateCalendar.set(startDateCalendar[Calendar.YEAR],
            startDateCalendar[Calendar.MONTH],
            startDateCalendar[Calendar.DAY_OF_MONTH],
            0,
            0)
        startDate.setValue(startDateCalendar)
        val endDateCalendar = Calendar.getInstance()
        val resources = EwMposApplication.getInstance().resources
        // When the resource flag turns off time search, the end moves to 23:59 today. Otherwise it
        // stays at the moment of construction.
        if (resources != null && !resources.getBoolean(R.bool.config_enable_transaction_search_time)) {
            endDateCalendar.set(endDateCalendar.get(Calendar.YEAR),
                endDateCalendar.get(Calendar.MONTH),
                endDateCalendar.get(Calendar.DAY_OF_MONTH),
                23,
                59)
        }
        endDate.setValue(endDateCalendar)
        transactionCount.setValue(0)
        voidCount.setValue(0)
        refundCount.setValue(0)
        results.setValue(TransactionTotals())
    }

    private suspend fun loadPinCodeTransactionDetail(startTimestamp: Long, endTimestamp: Long, productName: String, cashierName: String): TransactionTotals {
        // The query runs on the IO dispatcher. withContext resumes in viewModelScope's main
        // dispatcher, so the callers' setValue runs on the main thread.
        return withContext(Dispatchers.IO){
            val database = DatabaseHelper.getInstance().readableDatabase
            PinCodeDao(database).getSalesReport(startTimestamp, endTimestamp, productName, cashierName)
        }
    }

    fun searchAllOfflineTransaction(productName: String, cashierName: String) {
        // A missing date falls back to 0 milliseconds.
        val startTime = startDate.getValue()?.timeInMillis ?: 0L
        val endTime = endDate.getValue()?.timeInMillis ?: 0L
        viewModelScope.launch {
            searchResults.setValue(loadPinCodeTransactionDetail(startTime, endTime, productName, cashierName))
        }
    }

    fun searchOfflineTransaction(selectDate: String, enabledPicker: Boolean, productName: String, cashierName: String) {
        // With the picker enabled, this parsed value is replaced by the stored range. In the other
        // branch, a middle day covers startTime plus 86,399,999 ms, which is one day less one
        // millisecond.
        var startTime = DateUtils.parseTimeMillis(selectDate)
        var endTime = 0L
        if (enabledPicker) {
            startTime = startDate.getValue()?.timeInMillis ?: 0L
            endTime = endDate.getValue()?.timeInMillis ?: 0L
        } else {
            // On the first or last day of the range, the picked start or end time bounds the search
            if (DateUtils.formatCalendarDate(startDate.getValue()) == selectDate) {
                val end = Calendar.getInstance()
                startDate.getValue()?.let {
                    endTime = it.timeInMillis
                }
                startDate.getValue()?.let {
                    end.set(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH], 23, 59)
                }
                // endTime briefly holds the start millis, so these two assignments must stay in
                // this order.
                startTime = endTime
                endTime = end.timeInMillis
            } else if (DateUtils.formatCalendarDate(endDate.getValue()) == selectDate) {
                // On the last day, the search runs from 00:00 of that day up to the picked end
                // time.
                val start = Calendar.getInstance()
                endDate.getValue()?.let { endTime = it.timeInMillis }
                endDate.getValue()?.let {
                    start.set(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH], 0, 0)
                }
                startTime = start.timeInMillis
            } else {
                // Whole selected day
                endTime = startTime + 86400000 - 1
            }
        }
        viewModelScope.launch {
            // Date-based searches write to results, while searchAllOfflineTransaction writes to
            // searchResults.
            results.setValue(loadPinCodeTransactionDetail(startTime, endTime, productName, cashierName))
        }
    }
}
