package task

import app.network.http.NetworkTask
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.common.api.tool.ParseMrzRequest
import com.jaltavo.ew.mpos.common.api.tool.ParseMrzResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

/**
 * Sends a scanned MRZ to the server to be parsed. With a transaction reference number the server
 * also stores the MRZ texts on that transaction's document. Errors are shown in a dialog only when
 * the caller shows progress, that is, when it waits for the parsed result.
 */
class ParseMrzTask(
  private val request: ParseMrzRequest,
  activity: BaseActivity?,
  listener: ResponseListener?,
  showProgress: Boolean
) : NetworkTask(
  activity, listener, DialogErrorHandler(showProgress), showProgress
) {

  override fun doInBackground(): ParseMrzResponse? {
    return sendRequest(request, HttpMethod.POST, ParseMrzResponse::class.java, HashMap<String, Any?>())
  }

  override fun getParams(): MultiValueMap<String, String>? = null

  override fun getApiPath(): String = "/tool/parseMrz"
}
