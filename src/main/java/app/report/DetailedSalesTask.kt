/*
 * A NetworkTask that POSTs a DetailedSalesRequest to the report path in ApiConstant. It passes the
 * result, cast to DetailedSalesResponse, to the Kotlin function given as listener. The begin and
 * end dates are also sent as query parameters, read from the request each time getParams runs.
 */
package app.report

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.ApiConstant
import com.jaltavo.ew.mpos.common.api.report.DetailedSalesRequest
import com.jaltavo.ew.mpos.common.api.report.DetailedSalesResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.LinkedMultiValueMap
import org.springframework.util.MultiValueMap

/**
 * POSTs the detailed sales request to /report/queryDetailedSales and hands the parsed
 * DetailedSalesResponse to the listener.
 */
class DetailedSalesTask(
    activity: BaseActivity,
    private val request: DetailedSalesRequest,
    listener: (DetailedSalesResponse) -> Unit,
    errorCallback: ErrorCallback,
    showProgress: Boolean
) : NetworkTask(activity, ResponseListener { listener(it as DetailedSalesResponse) }, errorCallback, showProgress) {
    // A single map is reused for every getParams call.
    private val queryParams: MultiValueMap<String, String> = LinkedMultiValueMap()

    override fun doInBackground(): DetailedSalesResponse? {
        return sendRequest(request, HttpMethod.POST, DetailedSalesResponse::class.java, null)
    }

    override fun getParams(): MultiValueMap<String, String> {
        // set replaces any earlier value, so repeated calls keep one beginDate and one endDate
        // instead of adding duplicates.
        queryParams.set("beginDate", request.beginDate)
        queryParams.set("endDate", request.endDate)
        return queryParams
    }

    // The path comes from the shared constant rather than a literal.
    override fun getApiPath(): String = ApiConstant.UriPath.REPORT_GET_DETAILED_SALES
}
