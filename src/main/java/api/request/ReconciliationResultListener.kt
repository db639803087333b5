/*
 * Handles a reconciliation response by deleting the records just sent from the local table, then
 * either closing the cycle or sending the next batch. Batch size comes from the RECON_PER_TRANS
 * profile value. While records remain, a new OfflineReconciliationTask is started with a fresh
 * listener of this class, so batches chain until getRecentReconciliations returns an empty list.
 * At that point a report is printed, the reconciliation alarm is rescheduled and the last
 * reconciliation time is saved.
 */
package api.request

import app.report.print.ReconciliationPrinter
import apicallback.DialogErrorHandler
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationResponse
import dao2.BaseDao
import dao2.ReconciliationDao
import database.DatabaseHelper
import listener.ResponseListener
import java.lang.ref.WeakReference

class ReconciliationResultListener(
  activity: BaseActivity,
  private val reconciliationList: List<ReconciliationRecord>
) : ResponseListener {

  /**
   * Held weakly; if the activity has been collected, the next batch is not sent.
   */
  private val activityRef: WeakReference<BaseActivity?>

  init {
    this.activityRef = WeakReference<BaseActivity?>(activity)
  }

  override fun onResponse(result: Any?) {
    // The cast throws if result is null or not a ReconciliationResponse.
    handleReconciliation(result as ReconciliationResponse)
  }

  fun handleReconciliation(result: ReconciliationResponse) {
    val activity = activityRef.get()
    val dbh = DatabaseHelper.getInstance()
    val db = dbh.getWritableDatabase()
    val reconciliationDao: BaseDao = ReconciliationDao(db)
    // Deletion does not depend on the response contents, and it must come before the next query so
    // the same records are not fetched again.
    for (r in reconciliationList) {
      reconciliationDao.deleteById(r.id)
    }
    val app: EwMposApplication = EwMposApplication.getInstance()
    val perTransValue: String = app.getProfilePreferences().getMpValue(
      "RECON_PER_TRANS",
      "10"
    )
    // toInt throws NumberFormatException on a non-integer setting; the default gives a count of
    // 10.
    val perTrans = perTransValue.toInt()
    @Suppress("UNCHECKED_CAST")
    val nextList: List<ReconciliationRecord> = ReconciliationDao.getRecentReconciliations(perTrans) as List<ReconciliationRecord>
    if (nextList.isEmpty()) {
      val printer = ReconciliationPrinter(false)
      printer.printReconciliation(EwMposApplication.getInstance())

      EwMposApplication.getInstance().scheduleReconciliationAlarm()
      EwMposApplication.getInstance().getProfilePreferences()
        .edit()
        .setLastReconciliationTimeNow()
        .apply()
    } else {
      // more records are pending: reconcile the next batch
      if (activity != null) {
        val listener: ResponseListener = ReconciliationResultListener(activity, nextList)
        val errorCallback: ErrorCallback = DialogErrorHandler(false)

        // Its listener holds nextList, so those records are deleted when this batch returns.
        OfflineReconciliationTask(activity, nextList, listener, errorCallback).execute()
      }
    }
  }
}
