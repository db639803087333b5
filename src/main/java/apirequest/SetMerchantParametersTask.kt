/*
 * POSTs a versioned set-parameters request to /merchant/parameters, the same path that
 * GetMerchantParametersTask reads with GET. The reply is cast to the plain ApiResponse type. The
 * caller's listener and isFullUpdate flag go straight to NetworkTask, and this class needs a
 * non-null activity.
 */
package apirequest

import apicallback.ErrorCallback
import listener.ResponseListener
import app.network.http.NetworkTask
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.ApiResponse
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantParametersRequest_V_1_4_0
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

/**
 * Task to set merchant parameters on backend.
 */
class SetMerchantParametersTask constructor(
    activity: BaseActivity,
    private val request: SetMerchantParametersRequest_V_1_4_0,
    listener: ResponseListener,
    apiExceptionListener: ErrorCallback,
    isFullUpdate: Boolean
) : NetworkTask(activity, listener, apiExceptionListener, isFullUpdate) {

    /**
     * Returns null, so no extra parameters go with the POST body.
     */
    override fun getParams(): MultiValueMap<String, String>? {
        return null
    }

    override fun getApiPath(): String {
        return "/merchant/parameters"
    }

    override fun doInBackground(): ApiResponse {
        // The cast throws if sendRequest yields null or an object that is not an ApiResponse.
        return sendRequest(request, HttpMethod.POST, ApiResponse::class.java, createVariables()) as ApiResponse
    }

    /**
     * Returns an empty map, so sendRequest is given no variables.
     */
    protected fun createVariables(): Map<String, Any> {
        return HashMap()
    }
}
