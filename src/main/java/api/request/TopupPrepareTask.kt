/*
 * Posts a caller-built TopupPrepareRequest to /topup/prepare and returns the
 * TopupPrepareResponse_V_1_4_9 from sendRequest, which TopupPrepareResultListener uses to choose
 * the next screen.
 */
package api.request

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.topup.TopupPrepareRequest
import com.jaltavo.ew.mpos.common.api.topup.TopupPrepareResponse_V_1_4_9
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class TopupPrepareTask(
  activity: BaseActivity,
  private val request: TopupPrepareRequest,
  listener: ResponseListener,
  apiExceptionListener: ErrorCallback,
  retryDisabled: Boolean
) : NetworkTask(
  activity, listener, apiExceptionListener, retryDisabled
) {

  /**
   * The request is sent as given, with no URI variables or query params.
   */
  override fun doInBackground(): TopupPrepareResponse_V_1_4_9? {
    return sendRequest(
      request, HttpMethod.POST, TopupPrepareResponse_V_1_4_9::class.java,
      uriVariables
    )
  }

  /**
   * Empty, because /topup/prepare has no placeholders.
   */
  protected val uriVariables: Map<String, Any?>
    protected get() = HashMap()

  override fun getParams(): MultiValueMap<String, String>? = null

  override fun getApiPath(): String = "/topup/prepare"
}
