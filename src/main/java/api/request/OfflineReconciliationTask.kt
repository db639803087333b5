/*
 * Builds and posts a reconciliation request that combines offline-sold vouchers from the local
 * database with plain and card-paid sale records. doInBackground first loads the unreconciled sold
 * PinCodeRecords and maps each one to an offline entry tagged with the profile's terminal id.
 * addReconciliationLists then splits the source records: those with a non-blank authCode are
 * grouped by it and parsed as card payment info, and the rest go to the plain list. The request is
 * posted to /topup/reconciliation with isOnlySuccessfully set to true.
 */
package api.request

import android.database.sqlite.SQLiteDatabase
import app.network.http.NetworkTask
import apicallback.ErrorCallback
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.android.model.PinCodeRecord
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo
import com.jaltavo.ew.mpos.common.api.model.CreditCardReconciliationLists
import com.jaltavo.ew.mpos.common.api.model.OfflineReconciliation_V_1_2_1
import com.jaltavo.ew.mpos.common.api.model.ReconciliationList
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationRequest_V_1_4_6
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationResponse
import dao2.PinCodeDao
import database.DatabaseHelper
import listener.ResponseListener
import org.springframework.http.HttpMethod
import org.springframework.util.MultiValueMap

class OfflineReconciliationTask(
  activity: BaseActivity,
  private val sourceList: List<ReconciliationRecord>,
  listener: ResponseListener,
  apiExceptionListener: ErrorCallback
) : NetworkTask(
  activity, listener, apiExceptionListener, true
) {

  /**
   * The terminal id is passed in, so it is read once per load instead of once per voucher.
   * productName fills gencode and region fills pinCodeStatus.
   */
  private fun toOfflineReconciliation(item: PinCodeRecord, terminalId: String): OfflineReconciliation_V_1_2_1 {
    val reconciliation = OfflineReconciliation_V_1_2_1()
    reconciliation.gencode = item.productName
    reconciliation.pincodeSerial = item.serial
    reconciliation.transactionTerminalId = terminalId
    reconciliation.transactionTime = DateUtils.formatFullTimestamp(item.createdAt)
    reconciliation.pinCodeStatus = item.region
    return reconciliation
  }

  /**
   * Collects every voucher PinCodeDao returns as unreconciled for STATUS_SOLD. With none, an empty
   * list is still set on the request.
   */
  private fun loadOfflineRecords(): ArrayList<OfflineReconciliation_V_1_2_1> {
    val db: SQLiteDatabase = DatabaseHelper.getInstance().getReadableDatabase()
    val voucherDao = PinCodeDao(db)
    val terminalId = EwMposApplication.getInstance().getProfilePreferences().getTerminalId()
    val result = ArrayList<OfflineReconciliation_V_1_2_1>()
    for (voucher in voucherDao.getUnreconciled(PinCodeDao.STATUS_SOLD)) {
      result.add(toOfflineReconciliation(voucher, terminalId))
    }
    return result
  }

  // Records with card payment info are grouped by its JSON, the rest go to the plain list
  private fun addReconciliationLists(request: ReconciliationRequest_V_1_4_6) {
    val rsAll = ArrayList<ReconciliationList>()
    val cardsMap: MutableMap<String, ArrayList<ReconciliationList>> = HashMap()
    for (r in sourceList) {
      // Records whose receiptNote is SR and whose transactionStatus is C are dropped from both
      // lists.
      if ("SR" == r.receiptNote && "C" == r.transactionStatus) {
        continue
      }
      val mappingKey = r.authCode
      // Unlike CreditCardReconciliationTask, a null or blank authCode sends the record to the
      // plain list instead of dropping it; a key of only spaces counts as blank.
      if (mappingKey.isNullOrBlank()) {
        rsAll.add(ModelConverter.toReconciliationList(r))
      } else {
        if (cardsMap[mappingKey] == null) {
          cardsMap[mappingKey] = ArrayList<ReconciliationList>()
        }
        cardsMap[mappingKey]?.add(ModelConverter.toReconciliationList(r))
      }
    }
    // The plain list is set even when empty. The card lists are set only when at least one keyed
    // record exists; for example, keys null, X, X give one plain item and one card group of two.
    request.reconciliationList = rsAll
    if (cardsMap.size > 0) {
      val gson = Gson()
      val cardLists = ArrayList<CreditCardReconciliationLists>()
      for ((key, value) in cardsMap) {
        val cardList = CreditCardReconciliationLists()
        cardList.reconciliationList = value
        // Gson throws on a key that is not valid CreditCardPaymentInfo JSON, which ends
        // doInBackground.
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
    request.setIsOnlySuccessfully(true)
    // Offline vouchers are attached before the source records are split.
    request.offlineReconciliationList = loadOfflineRecords()
    addReconciliationLists(request)
    return sendRequest(
      request, HttpMethod.POST, ReconciliationResponse::class.java,
      uriVariables
    )
  }

  protected val uriVariables: Map<String, Any?>
    protected get() = HashMap()

  override fun getParams(): MultiValueMap<String, String>? = null

  override fun getApiPath(): String = "/topup/reconciliation"
}
