/*
 * Removes payment records from the local log table once the upload call responds. The listener
 * holds the exact list that was sent, and onResponse hands the reply to markUploaded, which
 * deletes each record by id.
 */
package auth

import listener.ResponseListener
import com.jaltavo.ew.mpos.android.model.PaymentRecord
import com.jaltavo.ew.mpos.common.api.resource.UploadLogListResponse
import dao2.LogDao
import database.DatabaseHelper

class LogUploadListener(private val logs: List<PaymentRecord>) : ResponseListener {

    override fun onResponse(result: Any?) {
        val response: UploadLogListResponse? = result as UploadLogListResponse?
        markUploaded(response)
    }

    /**
     * The response is not read; deletion depends only on the captured list, so an empty list
     * deletes nothing.
     */
    fun markUploaded(response: UploadLogListResponse?) {
        val dbHelper = DatabaseHelper.getInstance()
        val db = dbHelper.writableDatabase
        val dao = LogDao(db)

        for (record in logs) {
            // Only the logs included in the request are removed here.
            dao.deleteById(record.getId())
        }
    }

}
