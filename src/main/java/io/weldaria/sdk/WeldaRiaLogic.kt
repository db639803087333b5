/*
 * Implements install for the SDK logic: every constructor argument passes unchanged to
 * WeldaRiaLogicBase, then install starts GoogleInstallActivity with an InstallListener and
 * suspends until that listener reports a result. The listener's properties are getters on this
 * object, so each read reflects the state at the moment the activity asks.
 */
package io.weldaria.sdk

import android.content.Context
import io.weldaria.sdk.install.GoogleInstallActivity
import io.weldaria.sdk.install.InstallListener
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk_internal.WeldaRiaLogicBase
import io.weldaria.sdk_internal.data.DataEnvironments
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow

class WeldaRiaLogic(
    private val context: Context,
    private val authenticationData: AuthenticationData,
    private val locale: Locale,
    private val dataEnvironment: DataEnvironments,
    private val uiConfiguration: UIConfiguration,
    private val loadingUi: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val devApi: DevApi,

    ) : WeldaRiaLogicBase(
    context,
    authenticationData,
    locale,
    dataEnvironment,
    uiConfiguration,
    loadingUi,
    networkConfiguration,
    devApi,
) {

    override suspend fun install(): Boolean {
        // Default capacity is rendezvous, so the listener's send suspends until install is waiting
        // to receive.
        val isInstalled = Channel<Boolean>()



        GoogleInstallActivity.startActivity(
            context, dataEnvironment, uiConfiguration,
            object : InstallListener {

                override suspend fun onInstallCompleted(installed: Boolean) {


                    isInstalled.send(installed)


                }

                override val isMustInstall: Boolean
                    get() = !isPackageExist()

                override val paymentPluginName: String
                    get() = paymentPlugin
                // The qualified this is required; a bare locale here would resolve to this
                // property itself and recurse.
                override val locale: Locale
                    get() = this@WeldaRiaLogic.locale


            })

        // Returns only the first reported value; install stays suspended if onInstallCompleted is
        // never called.
        return isInstalled.receiveAsFlow().first()
    }

}
