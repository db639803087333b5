/*
 * Fetches the server time with a body-less GET to the getServerTime path and casts the reply to
 * GetServerTimeResponse. It follows the same pattern as the menus request: the path, null
 * parameters and an empty URI-variable map are what doInBackground passes to the inherited
 * sendRequest.
 */
package app.startup

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import listener.ResponseListener
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.api.configuration.GetServerTimeResponse
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class GetServerTimeRequest(activity: BaseActivity?,
                           listener : ResponseListener,
                           apiExceptionListener: ErrorCallback)
        : NetworkTask(activity, listener, apiExceptionListener, activity != null) {

    override fun doInBackground(): GetServerTimeResponse? {
        // The cast is to a nullable type, so a null reply from sendRequest comes back as null
        // instead of throwing.
        return sendRequest(null, HttpMethod.GET, GetServerTimeResponse::class.java, uriVariables()) as GetServerTimeResponse?
    }

    override fun getApiPath(): String? {
        return "/getServerTime"
    }

    override fun getParams(): MultiValueMap<String, String>? {
        return null
    }

    protected fun uriVariables(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        return map
    }

}
