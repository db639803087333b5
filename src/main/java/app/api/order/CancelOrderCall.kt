/*
 * Posts a cancel request for one order and returns the reply cast to CancelOrderResponse. The
 * request goes as the body, and the orderId fills the placeholder in the path. The activity,
 * listeners and progress-bar flag go straight to NetworkTask, which calls these overrides.
 */
package app.api.order

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.order.CancelOrderRequest
import com.jaltavo.ew.mpos.common.api.order.CancelOrderResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class CancelOrderCall(activity: BaseActivity,
                      private val request: CancelOrderRequest,
                      private val orderId: String,
                      responseListener: ResponseListener,
                      apiExceptionListener: ErrorCallback,
                      withProgressBar: Boolean
    ) : NetworkTask(activity, responseListener, apiExceptionListener, withProgressBar) {
    /**
     * The braces mark a placeholder whose name matches the key set in uriVariables.
     */
    override fun getApiPath(): String =
        "/order/cancel/{orderId}"

    override fun getParams(): MultiValueMap<String, String>? =
        null

    override fun doInBackground(): CancelOrderResponse {
        return sendRequest(request, HttpMethod.POST, CancelOrderResponse::class.java, uriVariables) as CancelOrderResponse
    }

    /**
     * The map is built fresh on each read and holds the single orderId entry.
     */
    protected val uriVariables: Map<String, Any>
        protected get() {
            val params: MutableMap<String, Any> = HashMap()
            params["orderId"] = orderId
            return params
    }

}
