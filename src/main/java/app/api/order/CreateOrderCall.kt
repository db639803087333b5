/*
 * Posts a new order to a fixed path and returns the reply cast to CreateOrderResponse. The
 * activity, listeners and progress flag are handed to NetworkTask unchanged.
 */
package app.api.order

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.order.CreateOrderRequest
import com.jaltavo.ew.mpos.common.api.order.CreateOrderResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class CreateOrderCall(activity: BaseActivity,
                      private val request: CreateOrderRequest,
                      responseListener: ResponseListener,
                      apiExceptionListener: ErrorCallback,
                      withProgressBar: Boolean
    ) : NetworkTask(activity, responseListener, apiExceptionListener, withProgressBar) {
    /**
     * This path has no placeholder, which is why uriVariables stays empty.
     */
    override fun getApiPath(): String =
        "/order/create"

    override fun getParams(): MultiValueMap<String, String>? =
        null

    override fun doInBackground(): CreateOrderResponse {
        return sendRequest(request, HttpMethod.POST, CreateOrderResponse::class.java, uriVariables) as CreateOrderResponse
    }

    /**
     * The map is always empty, matching the placeholder-free path, yet it is still passed to
     * sendRequest.
     */
    protected val uriVariables: Map<String, Any>
        protected get() {
            val params: MutableMap<String, Any> = HashMap()
            return params
    }

}
