/*
 * Issues a body-less GET to the menus path and returns the reply cast to GetMenusResponse. This
 * subclass supplies only the path, null query parameters and an empty map of URI variables, and
 * doInBackground hands these to the inherited sendRequest.
 */
package app.startup

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import listener.ResponseListener
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.configuration.GetMenusResponse
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

/**
 * The fourth base argument is true only when an activity is given, so constructing with a null
 * activity passes false.
 */
class GetMenusRequest(activity: BaseActivity?,
                      listener : ResponseListener,
                      apiExceptionListener: ErrorCallback)
        : NetworkTask(activity, listener, apiExceptionListener, activity != null) {

    override fun doInBackground(): GetMenusResponse? {
        return sendRequest(null, HttpMethod.GET, GetMenusResponse::class.java, uriVariables()) as GetMenusResponse?
    }

    override fun getApiPath(): String? {
        return "/menus"
    }

    override fun getParams(): MultiValueMap<String, String>? {
        return null
    }

    protected fun uriVariables(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        return map
    }

}
