/*
 * Asks for the ticket layout with a GET whose path carries the stored last-update time, and
 * returns the reply without a cast, possibly null. TicketLayoutResultListener saves that reply. It
 * then stores the time, in seconds, that this call reads the next time it runs.
 */
package app.api.order

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.common.api.order.GetTicketLayoutResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

/**
 * Requests the ticket layout, passing the last stored ticket layout update time.
 */
class GetTicketLayoutCall(responseListener: ResponseListener,
                          apiExceptionListener: ErrorCallback
    ) : NetworkTask(null, responseListener, apiExceptionListener, false) {
    override fun getApiPath(): String =
        "/getTicketLayout/{ticketLayoutLastUpdateTime}"

    override fun getParams(): MultiValueMap<String, String>? =
        null

    /**
     * Unlike the other calls, the result is returned as the nullable type rather than cast.
     */
    override fun doInBackground(): GetTicketLayoutResponse? {
        return sendRequest(null, HttpMethod.GET, GetTicketLayoutResponse::class.java, uriVariables)
    }

    protected val uriVariables: Map<String, Any>
        protected get() {
            val params: MutableMap<String, Any> = HashMap()
            // The value is read from preferences on each access, so it reflects the latest save at
            // the time doInBackground runs.
            params["ticketLayoutLastUpdateTime"] = EwMposApplication.getInstance().profilePreferences.lastUpdateTicketTime
            return params
    }

}
