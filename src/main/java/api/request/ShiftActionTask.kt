/*
 * Posts a caller-built ShiftActionRequest to /topup/shift/{shiftId}, fills the placeholder from
 * the shiftId constructor value through uriVariables, and returns the ShiftActionResponse.
 */
package api.request

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.topup.ShiftActionRequest
import com.jaltavo.ew.mpos.common.api.topup.ShiftActionResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

/**
 * retryDisabled is passed through to NetworkTask unchanged.
 */
class ShiftActionTask(
  activity: BaseActivity,
  private val request: ShiftActionRequest,
  private val shiftId: String,
  listener: ResponseListener,
  apiExceptionListener: ErrorCallback,
  retryDisabled: Boolean
) : NetworkTask(
  activity, listener, apiExceptionListener, retryDisabled
) {

  override fun doInBackground(): ShiftActionResponse? {
    return sendRequest(
      request,
      HttpMethod.POST,
      ShiftActionResponse::class.java,
      uriVariables
    )
  }

  protected val uriVariables: Map<String, Any?>
    protected get() {
      // The key must match the {shiftId} placeholder in getApiPath; a new map is built on each
      // read.
      val vars = HashMap<String, Any?>()
      vars["shiftId"] = shiftId
      return vars
    }

  override fun getParams(): MultiValueMap<String, String>? = null

  override fun getApiPath(): String = "/topup/shift/{shiftId}"
}
