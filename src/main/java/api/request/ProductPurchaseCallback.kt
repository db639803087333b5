package api.request

import android.os.Bundle
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.TopupHelper
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeResponse_V_1_4_9
import dao2.ReconciliationDao
import listener.ResponseListener
import java.lang.ref.WeakReference

/**
 * Handles a successful reservation: the reservation is recorded in table_reconciliation (status
 * "R", with the bundle's transaction number, payment mode and product gencode), then either the
 * given onReserved step runs or the next screen of the purchase opens.
 *
 * index is this reservation's position among the reservations of one purchase (0 for the first).
 */
class ProductPurchaseCallback(
    activity: BaseActivity,
    private val bundle: Bundle,
    val index: Int = 0,
    private val onReserved: ((ReservePinCodeResponse_V_1_4_9) -> Unit)? = null
) : ResponseListener {

    private val activityRef = WeakReference(activity)

    override fun onResponse(result: Any?) {
        val response = result as ReservePinCodeResponse_V_1_4_9
        @Suppress("DEPRECATION")
        val product: Product2? = bundle.getParcelable("product")
        ReconciliationDao.saveReservation(
            response,
            bundle.getString("transactionNumber"),
            bundle.getString("PAYMENT_MODE"),
            product?.gencode
        )
        if (onReserved != null) {
            onReserved.invoke(response)
            return
        }
        val activity = activityRef.get() ?: return
        TopupHelper.openNextScreen(activity, bundle, response, null)
    }
}
