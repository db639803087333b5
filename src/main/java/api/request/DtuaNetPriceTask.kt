/*
 * Posts a caller-built CalculateDtuaNetPriceRequest unchanged to /providers/calculateDtuaNetPrice
 * and returns the CalculateDtuaNetPriceResponse from sendRequest.
 */
package api.request

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceRequest
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

/**
 * Passes null instead of an activity, and false for the flag that ShiftActionTask and
 * TopupPrepareTask call retryDisabled.
 */
class DtuaNetPriceTask(
  private val request: CalculateDtuaNetPriceRequest,
  listener: ResponseListener,
  apiExceptionListener: ErrorCallback
) : NetworkTask(
  null, listener, apiExceptionListener, false
) {

  override fun doInBackground(): CalculateDtuaNetPriceResponse? {
    return sendRequest(
      request, HttpMethod.POST, CalculateDtuaNetPriceResponse::class.java,
      uriVariables
    )
  }

  /**
   * Empty, because the path has no placeholders.
   */
  protected val uriVariables: Map<String, Any?>
    protected get() = HashMap()

  override fun getParams(): MultiValueMap<String, String>? = null

  override fun getApiPath(): String = "/providers/calculateDtuaNetPrice"
}
