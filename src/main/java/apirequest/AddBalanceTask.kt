/*
 * Sends an add-balance request to the merchant endpoint as a NetworkTask. doInBackground logs the
 * transaction number and amount paid, then POSTs the request body and casts the reply to
 * AddBalanceResponse.
 */
package apirequest

import apicallback.ErrorCallback
import listener.ResponseListener
import app.network.http.NetworkTask
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.saleschain.AddBalanceRequest
import com.jaltavo.ew.mpos.common.api.saleschain.AddBalanceResponse
import dao2.LogDao
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

/**
 * The base task always gets true as its last argument here, while the parameter tasks let the
 * caller pass that flag.
 */
class AddBalanceTask(
    activity: BaseActivity?,
    private val request: AddBalanceRequest,
    listener: ResponseListener,
    apiExceptionListener: ErrorCallback
) : NetworkTask(activity, listener, apiExceptionListener, true) {


    override fun getParams(): MultiValueMap<String, String>? {
        return null
    }

    override fun getApiPath(): String {
        return "/merchant/addBalance"
    }

    override fun doInBackground(): AddBalanceResponse {
        LogDao.log("API", "addBalance: ${request.txno}, ${request.amountPaid}")
        // The cast throws if sendRequest yields null or an object of another type.
        return sendRequest(request, HttpMethod.POST,
            AddBalanceResponse::class.java, createVariables()) as AddBalanceResponse
    }

    /**
     * Returns an empty map, so sendRequest is given no variables.
     */
    protected fun createVariables(): Map<String, Any> {
        return HashMap()
    }
}
