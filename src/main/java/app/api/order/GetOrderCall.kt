/*
 * Fetches orders of one type with a GET that sends no body, since null is passed as the request.
 * The type goes into the path, and the reply is cast to GetOrderResponse. The activity, listeners
 * and progress flag go to NetworkTask.
 */
package app.api.order

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.order.GetOrderResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class GetOrderCall(activity: BaseActivity,
                   private val orderType: String,
                   responseListener: ResponseListener,
                   apiExceptionListener: ErrorCallback,
                   withProgressBar: Boolean
    ) : NetworkTask(activity, responseListener, apiExceptionListener, withProgressBar) {
    override fun getApiPath(): String =
        "/getOrder/{orderType}"

    override fun getParams(): MultiValueMap<String, String>? =
        null

    override fun doInBackground(): GetOrderResponse {
        return sendRequest(null, HttpMethod.GET, GetOrderResponse::class.java, uriVariables) as GetOrderResponse
    }

    /**
     * Maps the orderType placeholder to the string given to the constructor.
     */
    protected val uriVariables: Map<String, Any>
        protected get() {
            val params: MutableMap<String, Any> = HashMap()
            params["orderType"] = orderType
            return params
    }

}
