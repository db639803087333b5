/*
 * Posts a confirmation that one order was received and returns the reply cast to
 * ConfirmReceivedOrderResponse. The orderId fills the path through uriVariables. It passes a null
 * activity and false for the progress flag, so it is built without any screen.
 */
package app.api.order

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.common.api.order.ConfirmReceivedOrderRequest
import com.jaltavo.ew.mpos.common.api.order.ConfirmReceivedOrderResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class ConfirmReceivedOrderCall(private val request: ConfirmReceivedOrderRequest,
                               private val orderId: String,
                               responseListener: ResponseListener,
                               apiExceptionListener: ErrorCallback
    ) : NetworkTask(null, responseListener, apiExceptionListener, false) {
    override fun getApiPath(): String =
        "/order/confirmReceived/{orderId}"

    override fun getParams(): MultiValueMap<String, String>? =
        null

    /**
     * The request object is sent as the body, while the id travels only in the path.
     */
    override fun doInBackground(): ConfirmReceivedOrderResponse {
        return sendRequest(request, HttpMethod.POST, ConfirmReceivedOrderResponse::class.java, uriVariables) as ConfirmReceivedOrderResponse
    }

    protected val uriVariables: Map<String, Any>
        protected get() {
            val params: MutableMap<String, Any> = HashMap()
            params["orderId"] = orderId
            return params
    }

}
