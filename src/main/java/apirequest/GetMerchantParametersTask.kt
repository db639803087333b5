/*
 * Fetches the merchant's parameter list with a GET to /merchant/parameters and casts the reply to
 * the versioned response type. The listener passed in must be a ParametersUpdateListener, which
 * handles that type.
 */
package apirequest

import apicallback.ErrorCallback
import app.network.http.NetworkTask
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantParametersResponse_V_1_4_3
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class GetMerchantParametersTask(
    activity: BaseActivity?,
    listener: ParametersUpdateListener,
    apiExceptionListener: ErrorCallback,
    isFullUpdate: Boolean
) : NetworkTask(activity, listener, apiExceptionListener, isFullUpdate) {

    override fun getParams(): MultiValueMap<String, String>? {
        return null
    }

    override fun getApiPath(): String {
        return "/merchant/parameters"
    }

    override fun doInBackground(): GetMerchantParametersResponse_V_1_4_3 {
        // No request body is sent for the GET, so null is passed. The cast throws if the result is
        // null or of another type.
        return sendRequest(null, HttpMethod.GET, GetMerchantParametersResponse_V_1_4_3::class.java,
            createVariables()) as GetMerchantParametersResponse_V_1_4_3
    }

    protected fun createVariables(): Map<String, Any> {
        return HashMap()
    }
}
