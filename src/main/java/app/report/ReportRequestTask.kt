/*
 * Runs one report call on top of NetworkTask. The request's runtime class selects a ROUTES entry:
 * its path answers getApiPath, and its response class goes to sendRequest. The caller's typed
 * listener is wrapped in a ResponseListener that casts each result to Resp before calling it. No
 * query parameters are ever sent.
 */
package app.report

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.ApiConstant
import com.jaltavo.ew.mpos.common.api.report.PaymentHistoryRequest
import com.jaltavo.ew.mpos.common.api.report.PaymentHistoryResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.LinkedMultiValueMap
import org.springframework.util.MultiValueMap

/**
 * POSTs a report request and hands the parsed response to the listener. The path and the response
 * class are looked up from the request's class in ROUTES.
 */
class ReportRequestTask<Resp : Any, Req : Any>(
    activity: BaseActivity,
    private val request: Req,
    listener: (Resp) -> Unit,
    errorCallback: ErrorCallback,
    showProgress: Boolean
) : NetworkTask(activity, ResponseListener {
    /**
     * Resp is erased at run time, so this cast checks nothing. A Resp that differs from the
     * route's response class is not caught at this point.
     */
    @Suppress("UNCHECKED_CAST")
    listener(it as Resp)
}, errorCallback, showProgress) {
    // The map is keyed by exact class, so a subclass of a mapped request finds no entry and the
    // constructor throws.
    private val route: Pair<String, Class<*>> = ROUTES[request.javaClass]
        ?: throw IllegalArgumentException("No report path for " + request.javaClass.name)
    // Never filled, so getParams always returns an empty map.
    private val queryParams: MultiValueMap<String, String> = LinkedMultiValueMap()

    override fun doInBackground(): Any? {
        return sendRequest(request, HttpMethod.POST, route.second, null)
    }

    override fun getParams(): MultiValueMap<String, String> = queryParams

    override fun getApiPath(): String = route.first

    companion object {
        /**
         * Holds a single route. A new report type needs an entry here that pairs its request class
         * with a path and a response class.
         */
        private val ROUTES: Map<Class<*>, Pair<String, Class<*>>> = mapOf(
            PaymentHistoryRequest::class.java to
                    (ApiConstant.UriPath.REPORT_GET_PAYMENT_HISTORY to PaymentHistoryResponse::class.java)
        )
    }
}
