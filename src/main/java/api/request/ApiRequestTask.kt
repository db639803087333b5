/*
 * Logs the reference numbers of a pin-code received-confirm list request, then posts the request
 * through NetworkTask's sendRequest to the topup receivedConfirmList path. A companion flag,
 * isRunning, is shared by every instance: showProgress sets it to true and onPostExecute sets it
 * back to false, so it shows whether any call of this type is in flight.
 */
package api.request

import listener.ResponseListener
import apicallback.ErrorCallback
import app.network.http.NetworkTask
import com.jaltavo.ew.mpos.common.api.ApiResponse
import com.jaltavo.ew.mpos.common.api.topup.PinCodeReceivedConfirmListRequest
import dao2.LogDao
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap
import java.util.HashMap

class ApiRequestTask(private val request: PinCodeReceivedConfirmListRequest, listener: ResponseListener, apiExceptionListener: ErrorCallback) : NetworkTask(null, listener, apiExceptionListener, false) {
    @Throws(Exception::class)
    override fun doInBackground(): ApiResponse? {
        val logDao = LogDao
        // contentToString lists the array's elements, for example "[A, B]", rather than the
        // array's identity.
        logDao.saveLog("API", "receivedConfirmList: " + request.getRefnoArrayList().contentToString())
        // createParams supplies an empty map for this call.
        return sendRequest(request, HttpMethod.POST, ApiResponse::class.java, createParams()) as ApiResponse?
    }

    protected fun createParams(): Map<String, Any?> {
        return HashMap()
    }

    override fun getParams(): MultiValueMap<String, String>? = null

    override fun getApiPath(): String = "/topup/receivedConfirmList"

    override fun onPostExecute(response: Any?) {
        super.onPostExecute(response)
        isRunning = false
    }

    override fun showProgress() {
        super.showProgress()
        isRunning = true
    }

    companion object {
        /**
         * @return the running
         */
        var isRunning = false
            /**
             * Only this class can change the flag, through its progress and completion hooks.
             */
            private set
    }
}
