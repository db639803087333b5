/*
 * Moves this terminal from an old serial number to a new one when the device identifier has
 * changed. reset compares the stored imei preference with the current device unique id. Only when
 * the two differ and a stored value exists does it build a POST body with both values and run the
 * request. On response, the listener writes the current id into the profile preferences as the
 * device id. The request passes no activity and false to NetworkTask, and errors go to a
 * DialogErrorHandler built with false.
 */
package auth

import app.network.http.NetworkTask
import apicallback.DialogErrorHandler
import apicallback.ErrorCallback
import listener.ResponseListener
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.common.api.authentication.ShiftTerminalSnRequest
import com.jaltavo.ew.mpos.common.api.authentication.ShiftTerminalSnResponse
import org.apache.commons.lang3.StringUtils
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class ShiftTerminalSnApiRequest(private val request: ShiftTerminalSnRequest,
                                listener : ResponseListener,
                                apiExceptionListener: ErrorCallback)
        : NetworkTask(null, listener, apiExceptionListener, false) {

    override fun doInBackground(): ShiftTerminalSnResponse? {
        return sendRequest(request, HttpMethod.POST, ShiftTerminalSnResponse::class.java, uriVariables()) as ShiftTerminalSnResponse?
    }

    override fun getApiPath(): String? {
        return "/shiftTerminalSn"
    }

    override fun getParams(): MultiValueMap<String, String>? {
        return null
    }

    protected fun uriVariables(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        return map
    }

    companion object {

        fun reset() {
            val request = ShiftTerminalSnRequest()

            val application = EwMposApplication.getInstance()
            val oldTerminalSn = application.profilePreferences.imei
            val newTerminalSn = application.getDeviceUniqueId()
            // If the stored value is blank or equals the current id, no request is made; with
            // stored A and current B, the body carries old A and new B.
            if (newTerminalSn != oldTerminalSn && !StringUtils.isBlank(oldTerminalSn)) {
                request.oldTerminalSn = oldTerminalSn
                request.newTerminalSn = newTerminalSn

                val listener = ResponseListener { result ->
                    val response = result as ShiftTerminalSnResponse?
                    saveTerminalSn(application, response)
                }

                ShiftTerminalSnApiRequest(request, listener, DialogErrorHandler(false)).execute()
            }
        }

        private fun saveTerminalSn(application : EwMposApplication, response : ShiftTerminalSnResponse?) {
            // Only the current device id is written; the response contents are not read.
            application.profilePreferences.beginEdit()
                .setDeviceId(application.getDeviceUniqueId())
                .apply()
        }

    }
}
