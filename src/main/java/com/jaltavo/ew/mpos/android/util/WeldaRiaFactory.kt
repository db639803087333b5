/*
 * Builds a WeldaRia SDK client authenticated with a JWT. It picks the sandbox or production
 * environment from the application's test-mode flag. It also fixes the locale, the SIM-preferred
 * network setting, a centre-bottom prompt, the payment text and the loading UI.
 */
package com.jaltavo.ew.mpos.android.util

import android.content.Context
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import io.weldaria.sdk.Environments
import io.weldaria.sdk.WeldaRia
import io.weldaria.sdk.utils.PaymentText
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.UIPosition
import java.util.Locale

abstract class WeldaRiaFactory {

    companion object {

        /**
         * Creates a WeldaRia SDK instance configured with the given JWT string.
         */
        fun createWeldaRia(context: Context, jwt: String): WeldaRia {
            return WeldaRia.Builder()
                .context(context)
                .authenticationData(AuthenticationData.Jwt(jwt))
                .environment(
                    if (EwMposApplication.getInstance().isTestMode) {
                        Environments.SANDBOX
                    } else {
                        Environments.PRODUCTION
                    }

                )
                .locale(Locale.getDefault())
                .networkConfiguration(NetworkConfiguration.SIM_PREFERRED)
                .uiPosition(UIPosition.CENTER_BOTTOM)
                .paymentText(PaymentText("يرجى تمرير الطاقة", "please tap your card"))
                .loadingUi(true)
                .build()
        }
    }
}
