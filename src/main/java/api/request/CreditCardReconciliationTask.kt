/*
 * Builds a reconciliation request for today's business date that carries only card-paid records,
 * and posts it to /topup/reconciliation. Each ReconciliationRecord with a non-null authCode is
 * converted through ModelConverter and grouped under that authCode string. Each group's string is
 * then parsed with Gson into the CreditCardPaymentInfo for that group. doInBackground fills in the
 * request and hands it to NetworkTask.sendRequest as a POST that expects a ReconciliationResponse,
 * with no URI variables and no query params.
 */
package api.request

import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo
import com.jaltavo.ew.mpos.common.api.model.CreditCardReconciliationLists
import com.jaltavo.ew.mpos.common.api.model.ReconciliationList
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationRequest_V_1_4_6
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationResponse
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class CreditCardReconciliationTask(
  activity: BaseActivity,
  private val list: List<ReconciliationRecord>,
  listener: ResponseListener,
  apiExceptionListener: ErrorCallback
) : NetworkTask(
  activity, listener, apiExceptionListener, true
) {

  // Records are grouped by the card payment info JSON they carry
  private fun addCreditCardLists(request: ReconciliationRequest_V_1_4_6) {
    // Keyed by the exact authCode string, so only identical strings share a group; HashMap order
    // is unspecified, so group order in the request is too.
    val cardsMap: MutableMap<String, ArrayList<ReconciliationList>> = HashMap()
    for (r in list) {
      val mappingKey = r.authCode
      // A record with a null authCode is left out of the request entirely, since this task sets no
      // plain reconciliation list.
      if (mappingKey == null) {
        continue
      }
      if (cardsMap[mappingKey] == null) {
        cardsMap[mappingKey] = ArrayList<ReconciliationList>()
      }
      cardsMap[mappingKey]?.add(ModelConverter.toReconciliationList(r))
    }
    // With no keyed records the card list field stays unset rather than empty. Keys A, A, B give
    // two entries, one holding two items.
    if (cardsMap.size > 0) {
      val gson = Gson()
      val cardLists = ArrayList<CreditCardReconciliationLists>()
      for ((key, value) in cardsMap) {
        val cardList = CreditCardReconciliationLists()
        cardList.reconciliationList = value
        // The key must be JSON for CreditCardPaymentInfo; Gson throws on malformed JSON, which
        // ends doInBackground.
        cardList.creditCardPaymentInfo =
          gson.fromJson(key, CreditCardPaymentInfo::class.java)
        cardLists.add(cardList)
      }
      request.creditCardReconciliationLists = cardLists
    }
  }

  override fun doInBackground(): ReconciliationResponse? {
    EwMposApplication.getInstance().getProfilePreferences()
    val request = ReconciliationRequest_V_1_4_6()
    request.businessDate = DateUtils.formatToday()
    request.setIsOnlySuccessfully(false)
    addCreditCardLists(request)
    return sendRequest(
      request, HttpMethod.POST, ReconciliationResponse::class.java,
      uriVariables
    )
  }

  /**
   * Empty, because the API path has no placeholders to fill.
   */
  protected val uriVariables: Map<String, Any?>
    protected get() = HashMap()

  override fun getParams(): MultiValueMap<String, String>? = null

  override fun getApiPath(): String = "/topup/reconciliation"
}
