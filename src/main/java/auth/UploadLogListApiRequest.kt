/*
 * Uploads all locally stored payment log records to the server and removes them afterwards.
 * uploadPendingLogs reads every row through LogDao, wraps the list in a request and executes it.
 * doInBackground converts each record with ModelConverter and POSTs the batch. The same list
 * instance goes to LogUploadListener, so exactly the sent records are the ones deleted.
 */
package auth

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.PaymentRecord
import com.jaltavo.ew.mpos.common.api.model.LogList
import com.jaltavo.ew.mpos.common.api.resource.UploadLogListRequest
import com.jaltavo.ew.mpos.common.api.resource.UploadLogListResponse
import dao2.LogDao
import database.DatabaseHelper
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class UploadLogListApiRequest(private val pendingLogs : List<PaymentRecord>,
                              apiExceptionListener: ErrorCallback)
    : NetworkTask(null, LogUploadListener(pendingLogs), apiExceptionListener, false) {

    override fun doInBackground(): UploadLogListResponse? {
        // With nothing pending, no call is made and an empty UploadLogListResponse is returned
        // instead of null.
        if (pendingLogs.isEmpty()) {
            return UploadLogListResponse()
        }

        val uploadLogList : MutableList<LogList> = mutableListOf()
        // Records keep their order, so three pending records yield a three-entry uploadLogList.
        for (paymentRecord in pendingLogs) {
            val logList = ModelConverter.toLogList(paymentRecord)
            uploadLogList.add(logList)
        }
        val request = UploadLogListRequest()
        request.uploadLogList = uploadLogList

        return sendRequest(request, HttpMethod.POST, UploadLogListResponse::class.java, uriVariables()) as UploadLogListResponse?
    }

    override fun getApiPath(): String? {
        return "/uploadLogList"
    }

    override fun getParams(): MultiValueMap<String, String>? {
        return null
    }

    protected fun uriVariables(): Map<String, Any> {
        return HashMap()
    }

    companion object {

        fun uploadPendingLogs(apiExceptionListener: ErrorCallback) {
            val dbHelper = DatabaseHelper.getInstance()
            val db = dbHelper.writableDatabase
            val dao = LogDao(db)
            // The cast is unchecked: the elements returned by cursorToList are assumed to be
            // PaymentRecord.
            @Suppress("UNCHECKED_CAST")
            val logs = dao.cursorToList(dao.queryAll()) as List<PaymentRecord>

            val request = UploadLogListApiRequest(logs, apiExceptionListener)
            request.execute()
        }

    }
}
