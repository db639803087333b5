/*
 * Picks the next integration screen after a topup prepare call. A response with a tempLayout opens
 * IntegrationTempLayoutActivity with that layout; otherwise IntegrationCollectionActivity opens.
 * Both get the stored bundle, a one-element list holding an empty string, BigDecimal.ZERO and the
 * response's integrationNextStep.
 */
package api.request

import android.os.Bundle
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.IntegrationCollectionActivity
import com.jaltavo.ew.mpos.android.IntegrationTempLayoutActivity
import com.jaltavo.ew.mpos.common.api.topup.TopupPrepareResponse_V_1_4_9
import listener.ResponseListener
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections

class TopupPrepareResultListener(
  private val activity: BaseActivity,
  private val bundle: Bundle
) : ResponseListener {

  override fun onResponse(result: Any?) {
    // The cast throws if result is null or another type.
    navigateToNextStep(result as TopupPrepareResponse_V_1_4_9)
  }

  fun navigateToNextStep(result: TopupPrepareResponse_V_1_4_9) {
    // A non-null tempLayout is the only thing that picks the template screen.
    if (result.tempLayout != null) {
      IntegrationTempLayoutActivity.launch(
        activity, this@TopupPrepareResultListener.bundle, ArrayList(
          Collections.singleton(
            ""
          )
        ), BigDecimal.ZERO, result.integrationNextStep, result.tempLayout
      )
    } else {
      IntegrationCollectionActivity.launch(activity, this@TopupPrepareResultListener.bundle, ArrayList(
        Collections.singleton(
          ""
        )
      ), BigDecimal.ZERO, result.integrationNextStep)
    }
  }
}
