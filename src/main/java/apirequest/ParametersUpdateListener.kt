/*
 * Replaces the locally stored merchant parameters with those in a fetched response. First every
 * preference whose key starts with MP_ is removed, then each received name/value pair is written,
 * and the edit is applied once at the end.
 */
package apirequest

import listener.ResponseListener
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.app.MposPreferences
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantParametersResponse_V_1_4_3

open class ParametersUpdateListener : ResponseListener {

    override fun onResponse(resp: Any?) {
        // Any response that is not GetMerchantParametersResponse_V_1_4_3, including null, fails
        // this cast and throws.
        handleResponse(resp as GetMerchantParametersResponse_V_1_4_3)
    }

    fun handleResponse(response: GetMerchantParametersResponse_V_1_4_3) {
        // clean up old parameters
        val prefs: MposPreferences = EwMposApplication.getInstance().profilePreferences.beginEdit()
        val mp = prefs.all as Map<*, *>?
        if (mp != null) {
            for (entry in mp.entries) {
                // Each key is cast to String, so a non-string key would throw.
                val key = entry.key as String
                // Only MP_-prefixed keys are cleared, and other profile preferences are kept.
                if (key.startsWith("MP_")) {
                    prefs.removePreference(key)
                }
            }
        }
        prefs.enableUpdateMerchantParams()

        // The old MP_ entries were cleared first, so a parameter missing from this response is not
        // restored.
        for (mup in response.getParameterList()) {
            prefs.setMpValue(mup.name, mup.value)
        }
        prefs.apply()
    }
}
