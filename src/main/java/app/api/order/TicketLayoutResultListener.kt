package app.api.order

import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.common.api.order.GetTicketLayoutResponse
import com.jaltavo.ew.mpos.common.api.order.Ticket
import dao2.TicketCache
import database.DatabaseHelper
import database.TransactionUtils
import listener.ResponseListener

class TicketLayoutResultListener: ResponseListener {
    override fun onResponse(`object`: Any?) {
        // A null or differently typed result throws here.
        saveTicketLayout(`object` as GetTicketLayoutResponse)
    }

    fun saveTicketLayout(result: GetTicketLayoutResponse) {
        val preferences = EwMposApplication.getInstance().profilePreferences
        // Seconds, not milliseconds, matching the value sent in the getTicketLayout path; if it is
        // not later than the stored time, nothing is saved.
        val newUpdateTime = (System.currentTimeMillis() / 1000)
        // Store the new update time and save all tickets in one transaction
        if (preferences.lastUpdateTicketTime < newUpdateTime) {
            val db: SQLiteDatabase = DatabaseHelper.getInstance().writableDatabase
            val ticketDao = TicketCache(db)
            TransactionUtils.runInTransaction(db,
                {
                    saveTickets(result, ticketDao)
                    // Applied only once every ticket is saved, so a failed save leaves the stored
                    // time and the tickets are asked for again.
                    preferences.beginEdit()
                        .setLastUpdateTicketTime(newUpdateTime)
                        .apply()
                }
            )

        }
    }

    private fun saveTickets(result: GetTicketLayoutResponse, ticketDao: TicketCache) {
        for (sourceRateModel: Ticket in result.ticketList) {
            val targetRateModel = ModelConverter.toTicketModel(sourceRateModel)
            ticketDao.save(targetRateModel, null)
        }
    }
}
