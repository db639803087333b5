/*
 * Hosts a payment flow and, once a payment response arrives, puts a fragment for the integration's
 * next step in the container. The next step comes from the response, or, when the response is
 * null, from the JSON passed in at launch.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_4_9
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeResponse_V_1_4_9
import io.weldaria.sdk.R
import java.math.BigDecimal

class IntegrationCollectionActivity : PaymentHostActivity() {

    companion object {
        fun launch(
            activity: Activity,
            bundle: Bundle,
            referenceNumberList: java.util.ArrayList<String>,
            amount: BigDecimal?,
            integrationNextStep: IntegrationNextStep_V_1_4_9
        ) {
            // The next step travels as Gson JSON text, while the amount goes in as a serializable
            // extra and may be null.
            val intent: Intent = Intent(activity, IntegrationCollectionActivity::class.java)
            intent.putExtras(bundle)
            intent.putStringArrayListExtra("referenceNumberList", referenceNumberList)
            intent.putExtra("amount", amount)
            intent.putExtra("nextStep", Gson().toJson(integrationNextStep))
            activity.startActivityForResult(intent, 10026)
        }
    }

    override fun onPaymentResponse(integrationPinCodeResponse: IntegrationPinCodeResponse_V_1_4_9?) {
        val nextStep: String
        if (integrationPinCodeResponse == null) {
            nextStep = intent.getStringExtra("nextStep").orEmpty()
        } else {
            nextStep = Gson().toJson(integrationPinCodeResponse.integrationNextStep)
        }

        // The next step is worked out first, but the fragment is shown only if validateNextStep
        // accepts the response.
        if (validateNextStep(integrationPinCodeResponse)) {
            pendingTransaction =
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        IntegrationNextStepFragment.newInstance(nextStep)
                    ).addToBackStack(null)

            // The transaction is committed at once only while the activity is resumed; otherwise
            // it is kept in pendingTransaction rather than committed.
            if (isResumed) {
                pendingTransaction?.commit()
                pendingTransaction = null
            }
        }
    }

}
