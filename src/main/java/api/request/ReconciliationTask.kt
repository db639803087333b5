/*
 * Turns a list of pin code parts into one reconciliation request and posts it to the topup
 * reconciliation path. For each part, it looks up the stored pin code record in the local database
 * through PinCodeDao. It then fills an OfflineReconciliation entry with the part's gencode and
 * serial, the terminal id from profile preferences, the record's formatted creation time and the
 * record's region value. The request also carries today's business date and has the
 * only-successful flag set.
 */
package api.request

import android.database.sqlite.SQLiteDatabase
import listener.ResponseListener
import apicallback.ErrorCallback
import app.network.http.NetworkTask
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.OfflineReconciliation
import com.jaltavo.ew.mpos.common.api.order.PinCodePart2
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationRequest
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationResponse
import dao2.PinCodeDao
import database.DatabaseHelper
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap
import java.util.ArrayList
import java.util.HashMap

class ReconciliationTask(private val pinCodePart2List: List<PinCodePart2>, listener: ResponseListener, apiExceptionListener: ErrorCallback) : NetworkTask(null, listener, apiExceptionListener, false) {
    @Throws(Exception::class)
    override fun doInBackground(): ReconciliationResponse? {
        // A readable database is enough because this method only looks up pin codes.
        val db: SQLiteDatabase = DatabaseHelper.getInstance().getReadableDatabase()
        val pinCodeDao = PinCodeDao(db)
        val terminalId: String = EwMposApplication.getInstance().getProfilePreferences().getTerminalId()
        // The list holds one entry per part, in input order. An empty input list still sends a
        // request with no entries.
        val list: MutableList<OfflineReconciliation> = ArrayList()
        for (part in pinCodePart2List) {
            // Every part must match a stored record, because the result is used without a null
            // check.
            val r = pinCodeDao.findPinCode(part)
            val rec = OfflineReconciliation()
            rec.setGencode(part.getGencode())
            rec.setPincodeSerial(part.getSerial())
            rec.setTransactionTerminalId(terminalId)
            rec.setTransactionTime(DateUtils.formatFullTimestamp(r.createdAt))
            // The status is copied from the record's region field as stored.
            rec.setPinCodeStatus(r.region)
            list.add(rec)
        }

        val reconciliation = ReconciliationRequest()
        reconciliation.setBusinessDate(DateUtils.formatToday())
        reconciliation.setIsOnlySuccessfully(true)
        reconciliation.setOfflineReconciliationList(list)
        return sendRequest(reconciliation, HttpMethod.POST, ReconciliationResponse::class.java, createParams()) as ReconciliationResponse?
    }

    protected fun createParams(): Map<String, Any?> {
        return HashMap()
    }

    override fun getParams(): MultiValueMap<String, String>? = null

    override fun getApiPath(): String = "/topup/reconciliation"
}
