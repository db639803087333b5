/*
 * Fills in NetworkTask for one fixed GET. It sends no body, no path variables and an empty query
 * map. The listener and error handler it is given go straight to NetworkTask.
 */
package app.report

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.ApiConstant
import com.jaltavo.ew.mpos.common.api.report.GetListOfUnpaidMicroCreditResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.LinkedMultiValueMap
import org.springframework.util.MultiValueMap

/**
 * GETs the merchant's unpaid micro credits from /report/unpaidMicroCredits; the listener receives
 * a GetListOfUnpaidMicroCreditResponse.
 */
class UnpaidCreditsRequestTask(
    context: BaseActivity,
    successHandler: ResponseListener,
    errorHandler: ErrorCallback,
    showIndicator: Boolean
) : NetworkTask(context, successHandler, errorHandler, showIndicator) {
    /**
     * Never filled, so getParams always returns an empty map.
     */
    private val queryParams: MultiValueMap<String, String> = LinkedMultiValueMap()

    override fun doInBackground(): GetListOfUnpaidMicroCreditResponse? {
        // Passes a null body and null path variables; only the response class is given.
        return sendRequest(null, HttpMethod.GET, GetListOfUnpaidMicroCreditResponse::class.java, null)
    }

    override fun getParams(): MultiValueMap<String, String> = queryParams

    override fun getApiPath(): String = ApiConstant.UriPath.REPORT_GET_LIST_OF_UNPAID_MICRO_CREDIT
}
