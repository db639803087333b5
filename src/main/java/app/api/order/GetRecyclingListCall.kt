/*
 * Fetches the recycling list with a body-less GET on a fixed path and casts the reply to
 * GetRecyclingListResponse. It has no activity and no progress bar, and its path has no
 * placeholders. As a result, both getParams and uriVariables carry nothing.
 */
package app.api.order

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.common.api.order.GetRecyclingListResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class GetRecyclingListCall(responseListener: ResponseListener,
                           apiExceptionListener: ErrorCallback
    ) : NetworkTask(null, responseListener, apiExceptionListener, false) {
    override fun getApiPath(): String =
        "/order/getRecyclingList"

    override fun getParams(): MultiValueMap<String, String>? =
        null

    override fun doInBackground(): GetRecyclingListResponse {
        return sendRequest(null, HttpMethod.GET, GetRecyclingListResponse::class.java, uriVariables) as GetRecyclingListResponse
    }

    /**
     * The map is empty on every read because the path has no braces to fill.
     */
    protected val uriVariables: Map<String, Any>
        protected get() {
            val params: MutableMap<String, Any> = HashMap()
            return params
    }

}
