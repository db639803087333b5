/*
 * Hosts a payment flow that, after each payment response, either swaps in a fragment for a
 * temporary layout or for the next step, or hands the new step to the temporary-layout fragment
 * already on screen. The launch data, including the next step and the layout as Gson JSON, come in
 * through the intent.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.gson.Gson
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_4_9
import com.jaltavo.ew.mpos.common.api.model.TempLayout
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeResponse_V_1_4_9
import io.weldaria.sdk.R
import java.math.BigDecimal

class IntegrationTempLayoutActivity : PaymentHostActivity() {

    companion object {
        fun launch(
            activity: Activity,
            bundle: Bundle,
            referenceNumberList: java.util.ArrayList<String>,
            amount: BigDecimal?,
            integrationNextStep: IntegrationNextStep_V_1_4_9,
            tempLayout: TempLayout
        ) {
            val intent: Intent =
                Intent(activity, IntegrationTempLayoutActivity::class.java)
            intent.putExtras(bundle)
            intent.putStringArrayListExtra("referenceNumberList", referenceNumberList)
            intent.putExtra("amount", amount)
            intent.putExtra("nextStep", Gson().toJson(integrationNextStep))
            intent.putExtra("tempLayout", Gson().toJson(tempLayout))
            // The activity starts half a second later, through a handler bound to the calling
            // thread's looper.
            Handler().postDelayed(
                {
                    activity.startActivityForResult(intent, 10026)
                }, 500
            )

        }
    }

    override fun onPaymentResponse(integrationPinCodeResponse: IntegrationPinCodeResponse_V_1_4_9?) {
        if (validateNextStep(integrationPinCodeResponse)) {
            val fragment: BaseIntegrationFragment
            // There are four cases. A null response builds the layout fragment from the launch
            // extras, and a response with a layout builds it from the response. A response without
            // a layout whose step number is -1 gets a plain next-step fragment, and any other
            // response updates the fragment already shown. Example: no layout with step 3 takes
            // the update branch, while step -1 replaces the fragment.
            if (integrationPinCodeResponse == null || integrationPinCodeResponse.tempLayout != null || integrationPinCodeResponse.integrationNextStep.nextStepNumber == -1) {
                if (integrationPinCodeResponse == null) {
                    val nextStep = intent.getStringExtra("nextStep").orEmpty()
                    val tempLayout = intent.getStringExtra("tempLayout").orEmpty()
                    fragment =
                            IntegrationTempLayoutFragment.newInstance(nextStep, tempLayout)
                } else if (integrationPinCodeResponse.tempLayout == null) {
                    val nextStep = Gson().toJson(integrationPinCodeResponse.integrationNextStep)
                    fragment = IntegrationNextStepFragment.newInstance(nextStep)
                } else {
                    val gson = Gson()
                    val nextStep = gson.toJson(integrationPinCodeResponse.integrationNextStep)
                    val tempLayout = gson.toJson(integrationPinCodeResponse.tempLayout)
                    fragment =
                            IntegrationTempLayoutFragment.newInstance(nextStep, tempLayout)
                }

                pendingTransaction =
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.container,
                            fragment
                        ).addToBackStack(null)

                // The transaction is committed only while the activity is resumed; otherwise it is
                // kept in pendingTransaction.
                if (isResumed) {
                    pendingTransaction?.commit()
                    pendingTransaction = null
                }
            } else {
                // the fragment already shown takes the next step
                val fragmentIntegrationFinal =
                        supportFragmentManager.findFragmentById(R.id.container) as IntegrationTempLayoutFragment
                // The container must hold an IntegrationTempLayoutFragment at this point, or the
                // cast above throws ClassCastException.
                fragmentIntegrationFinal.updateNextStep(integrationPinCodeResponse.integrationNextStep)
            }
        }
    }

}
