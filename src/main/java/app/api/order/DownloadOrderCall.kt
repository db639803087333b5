/*
 * Posts a download request for one order and casts the reply to DownloadOrderResponse. The orderId
 * goes into the path through uriVariables, and the request object is sent as the body. It runs
 * with no activity and no progress bar.
 */
package app.api.order

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.common.api.order.DownloadOrderRequest
import com.jaltavo.ew.mpos.common.api.order.DownloadOrderResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class DownloadOrderCall(private val request: DownloadOrderRequest,
                        private val orderId: String,
                        responseListener: ResponseListener,
                        apiExceptionListener: ErrorCallback
    ) : NetworkTask(null, responseListener, apiExceptionListener, false) {
    override fun getApiPath(): String =
        "/order/download/{orderId}"

    override fun getParams(): MultiValueMap<String, String>? =
        null

    override fun doInBackground(): DownloadOrderResponse {
        return sendRequest(request, HttpMethod.POST, DownloadOrderResponse::class.java, uriVariables) as DownloadOrderResponse
    }

    /**
     * The key must stay equal to the placeholder name in getApiPath.
     */
    protected val uriVariables: Map<String, Any>
        protected get() {
            val params: MutableMap<String, Any> = HashMap()
            params["orderId"] = orderId
            return params
    }

}
