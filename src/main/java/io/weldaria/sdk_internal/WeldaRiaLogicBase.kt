/*
 * Runs SDK operations against a separately installed payment plugin app. At construction it picks
 * the plugin package, restores the stored login session and passes configuration to
 * ServiceCommunication. Each transaction and query operation first builds suspend fallbacks for
 * three cases: an unsupported Android level, a missing or outdated plugin, and a rejected session.
 * Each fallback switches to the main thread. The operation then checks the Android level and then
 * the plugin, in that order, before calling ServiceCommunication on Dispatchers.Default with a
 * callback that hands the reply Bundle and those fallbacks to a handler. The login session string
 * is the shared state: login stores it, logout blanks it, and most calls send it.
 */
package io.weldaria.sdk_internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import androidx.work.WorkManager
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.CancelListener
import io.weldaria.sdk.utils.listeners.CheckSessionListener
import io.weldaria.sdk.utils.listeners.CompatibilityListener
import io.weldaria.sdk.utils.listeners.GetReconcileListener
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import io.weldaria.sdk.utils.listeners.GetTransactionListener
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import io.weldaria.sdk.utils.listeners.LogoutListener
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.ReconcileListener
import io.weldaria.sdk.utils.listeners.RefundListener
import io.weldaria.sdk.utils.listeners.ReversalListener
import io.weldaria.sdk.utils.listeners.SessionListener
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener
import io.weldaria.sdk_internal.data.DataEnvironments
import io.weldaria.sdk_internal.hiddenApp.ServiceCommunication
import io.weldaria.sdk_internal.utils.shareUrl.startShareUrlService
import io.weldaria.sdk_internal.utils.shareUrl.stopShareUrlService
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses must supply install(). The constructor parameters without val (dataEnvironment,
 * uiConfiguration, debugMode, networkConfiguration, devApi) are read only while the instance is
 * being initialised and are not kept as fields.
 */
abstract class WeldaRiaLogicBase(

    private val context: Context,
    private val authenticationData: AuthenticationData,
    private val locale: Locale,
    dataEnvironment: DataEnvironments,
    uiConfiguration: UIConfiguration,
    debugMode: Boolean,
    networkConfiguration: NetworkConfiguration,
    devApi: DevApi,
) {
    companion object {
        /**
         * SharedPreferences key under which updateLoginSession stores the session string and from
         * which init restores it.
         */
        private const val LOGIN_SESSION_UUID = "login_session_uuid"
    }

    protected var isForceUpdate: Boolean = false
    /**
     * When true, setup and every operation's plugin check take the install path even though the
     * plugin package is present.
     */
    protected var isUpdateNeeded: Boolean = false

    /**
     * Computed once during construction. An installed plugin that appears or disappears later does
     * not change this value for the life of the instance.
     */
    protected val paymentPlugin =
        backwardSupportPluginPackageName(dataEnvironment)

    /**
     * Chooses which plugin package to talk to. Example: for PRODUCTION, if the environment's
     * plugin package is installed, its name is used; if getPackageInfo throws
     * NameNotFoundException, the fixed fallback name is returned instead.
     */
    private fun backwardSupportPluginPackageName(environments: DataEnvironments): String {
        return when (environments) {
            DataEnvironments.PRODUCTION, DataEnvironments.STAGING -> {
                try {
                    // getPackageInfo is called only to see whether it throws; its result is
                    // ignored.
                    context.packageManager.getPackageInfo(environments.pluginPackageName, 0)
                    environments.pluginPackageName
                } catch (e: PackageManager.NameNotFoundException) {
                    "io.weldaria.softpos"
                }
            }

            // These environments use their own package name without any install check, so
            // isPackageExist decides later whether it is present.
            DataEnvironments.SANDBOX, DataEnvironments.TESTING -> {
                environments.pluginPackageName
            }
        }
    }

    /**
     * Declared with its null initialiser before the init block so that the value init reads from
     * preferences is not overwritten; Kotlin runs initialisers and init blocks in declaration
     * order. Null means no session has been stored, and an empty string is what logout writes.
     */
    private var loginSession: String? = null

    init {
        // Launched in a scope that is not tied to any lifecycle, so construction does not wait for
        // it and nothing cancels it.
        CoroutineScope(Dispatchers.Default).launch {
            // WorkManager calls on a background thread; any failure is ignored.
            try {
                // cancelAllWork runs before pruneWork, so cancelled work can be among the finished
                // work that pruning then removes.
                WorkManager.getInstance(context).cancelAllWork()
                WorkManager.getInstance(context).pruneWork()
            } catch (e: Throwable) {
            }
        }
        // sharedPreferences is a getter, so it can be used here even though it is declared below.
        loginSession = sharedPreferences.getString(LOGIN_SESSION_UUID, null)
        // Runs during construction, before any operation on this instance can call
        // ServiceCommunication. debugMode is passed as the loadingUi setting.
        ServiceCommunication.setConfigurationValue(
            setPaymentPlugin = paymentPlugin,
            loadingUi = debugMode,
            setUIConfiguration = uiConfiguration,
            setNetworkConfiguration = networkConfiguration,
            setDevApi = devApi,
        )

    }

    /**
     * Looks up the same private preferences file on every access instead of caching the instance.
     */
    protected val sharedPreferences: SharedPreferences
        get() {
            return context.getSharedPreferences(
                "weldaria-sdk-shared-preferences",
                Context.MODE_PRIVATE
            )
        }

    /**
     * Only setup calls this; each operation repeats the same condition inline.
     */
    private fun isInstallRequired(): Boolean {
        return !isPackageExist() || isUpdateNeeded
    }

    /**
     * Called by setup on the main thread. A true result lets setup continue to setupAuthenticated;
     * false makes setup report SetupFailure.NotInstalled.
     */
    internal abstract suspend fun install(): Boolean

    /**
     * Requires Android 8.0 (API 26) or newer.
     */
    private fun isSupportedSdk(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    }

    /**
     * Returns true for the listed models without consulting the NFC adapter. The match is
     * case-sensitive, which is why both "P12" and "p12" appear. Any other model, or a null model,
     * counts as supported only if a default NfcAdapter exists.
     */
    private fun nfcSupported(): Boolean {
        Build.MODEL?.let {
            when (it) {
                "Nano 6", "N910 Pro", "P5", "P8", "e5", "e7", "F20", "P12", "S30", "e11", "p12", "F300", "F600", "UN20", "X800", "rk3399-Android10" -> return true
            }
        }
        return NfcAdapter.getDefaultAdapter(context) != null
    }


    /**
     * commit() writes synchronously, which the lint rule warns about. The value is on disk before
     * the in-memory field changes and before the login callback continues to onSuccess.
     */
    @SuppressLint("ApplySharedPref")
    private fun updateLoginSession(loginSession: String) {
        sharedPreferences.edit()
            .putString(LOGIN_SESSION_UUID, loginSession).commit()
        // The field is what later calls send, so it must be updated together with the stored
        // value.
        this.loginSession = loginSession
    }

    /**
     * Checks for the package chosen at construction, which is not necessarily the environment's
     * own plugin name.
     */
    protected fun isPackageExist(): Boolean {
        return try {
            context.packageManager.getPackageInfo(paymentPlugin, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    /**
     * Unlike the other operations, setup does not check the Android level; it only checks for
     * install or update.
     */
    suspend fun setup(enableUiDismiss: Boolean, listener: SetupListener) {
        // Wraps the authenticated path so both branches below can run it on the main thread.
        val authenticated = suspend {
            withContext(Dispatchers.Main) {
                setupAuthenticated(enableUiDismiss, listener)
            }
        }
        if (isInstallRequired()) {
            // install() and the failure callback both run on the main thread. A false result from
            // install stops setup before the authenticated path runs.
            withContext(Dispatchers.Main) {
                if (install())
                    authenticated()
                else
                    listener.onSetupFailed(SetupFailure.NotInstalled)
            }
        } else
            authenticated()
    }

    /**
     * Skips the Android-level and plugin checks. It sends the current session, which may be null
     * or empty, and leaves the outcome to handleLoginBundle. finishTimeOut defaults to 30.
     */
    suspend fun login(
        finishTimeOut: Long = 30,
        enableUiDismiss: Boolean,
        onSuccess: suspend () -> Unit,
        onInvalidStatus: suspend (statusError: List<StatusCheckError>) -> Unit,
        onError: suspend (statusError: String) -> Unit,
    ) {

        // Used when the reply says the plugin must be updated. It calls loginAfterInstallCheck
        // with this instance and the original arguments so that login can be retried through that
        // path.
        val onPluginUpdateRequired = suspend {
            withContext(Dispatchers.Main) {
                loginAfterInstallCheck(
                    this@WeldaRiaLogicBase, finishTimeOut, enableUiDismiss, onSuccess, onInvalidStatus, onError,
                )
            }
        }
        // Stores the session returned in the reply before calling the caller's onSuccess, so
        // onSuccess already sees the new session in place.
        val onLoginSuccess: suspend (String) -> Unit = { loginSession: String ->
            updateLoginSession(loginSession)
            onSuccess()
        }

        // The handler gets four continuations: success, invalid status, error, and plugin update
        // required.
        val callback: suspend (Bundle) -> Unit = { handleLoginBundle(it, onLoginSuccess, onInvalidStatus, onError, onPluginUpdateRequired) }
        ServiceCommunication.login(
            context,
            loginSession,
            authenticationData,
            locale,
            finishTimeOut,
            enableUiDismiss,
            callback
        )
    }

    /**
     * Follows the same order as the transaction operations, but has no not-authenticated fallback;
     * the reply goes only to handleLogoutBundle.
     */
    suspend fun logout(enableUiDismiss: Boolean, listener: LogoutListener) {
        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                notifyLogoutUnsupportedVersion(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                logoutAfterInstallCheck(this@WeldaRiaLogicBase, enableUiDismiss, listener)
            }
        }
        // On success the stored session becomes an empty string rather than null. Later calls
        // therefore send "" until login stores a new session.
        val onSuccess = { updateLoginSession("") }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        // Same condition as isInstallRequired, written inline.
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            ServiceCommunication.logout(context, loginSession, enableUiDismiss, { handleLogoutBundle(it, onSuccess, listener) })
        }


    }

    /**
     * transactionId may be null and is passed through as given. The reply is routed by
     * handlePurchaseBundle, which also receives the not-authenticated and install fallbacks.
     */
    suspend fun purchase(
        transactionId: UUID?,
        amount: Long,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        listener: PurchaseListener
    ) {
        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                PurchaseOnUnsupportedVersion(listener)
            }
        }
        // The install fallback carries all purchase arguments to purchaseAfterInstall, so the same
        // purchase can be retried after installation.
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                purchaseAfterInstall(
                    transactionId,
                    amount,
                    customerReferenceNumber,
                    enableReceiptUi,
                    enableReversal,
                    enableUiDismiss,
                    finishTimeOut,
                    listener
                )
            }
        }
        val notAuthenticated =
            suspend {
                withContext(Dispatchers.Main) {
                    purchaseOnNotAuthenticated(
                        enableUiDismiss,
                        transactionId,
                        amount,
                        customerReferenceNumber,
                        enableReceiptUi,
                        enableReversal,
                        finishTimeOut,
                        listener
                    )
                }
            }

        // Built before the checks, but only used if both checks pass and the request is sent.
        val callback: suspend (Bundle) -> Unit = { handlePurchaseBundle(it, notAuthenticated, installRequired, listener) }

        // The Android-level check comes first, so an old device gets the unsupported result even
        // when the plugin is missing.
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        // Runs the request on Dispatchers.Default while the fallbacks run on Main. This call
        // suspends until that block finishes.
        withContext(Dispatchers.Default) {
            // payment is shared with refund and its arguments are positional. Purchase sends
            // "purchase" and passes null, false and null in the slots where refund passes
            // transactionUuid, enableEditableRefundAmountUi and adminPin.
            ServiceCommunication.payment(
                context,
                loginSession,
                transactionId, "purchase",
                amount,
                locale,
                null,
                customerReferenceNumber,
                enableReceiptUi,
                enableReversal,
                false,
                enableUiDismiss,
                finishTimeOut,
                null,
                callback,
            )
        }


    }

    /**
     * Runs a payment session by sessionId. Its install fallback only reports a failure through
     * installRequiredSessionFailure; it carries no arguments for a retry.
     */
    suspend fun paymentSession(
        sessionId: String,
        finishTimeOut: Long,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        enableUiDismiss: Boolean,
        listener: SessionListener
    ) {
        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                unsupportedVersionSessionFailure(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                installRequiredSessionFailure(listener)
            }
        }
        val notAuthenticated =
            suspend {
                withContext(Dispatchers.Main) {
                    notAuthenticatedSessionFailure(
                        enableUiDismiss,
                        sessionId,
                        finishTimeOut,
                        enableReceiptUi,
                        enableReversal,
                        listener
                    )
                }
            }
        val callback: suspend (Bundle) -> Unit = { handleSessionBundle(it, notAuthenticated, installRequired, listener) }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        // Arguments are positional, so their order must match ServiceCommunication.session. Here
        // enableUiDismiss comes before enableReversal, which is the reverse of this method's
        // parameter order. The third argument is null.
        withContext(Dispatchers.Default) {
            ServiceCommunication.session(
                context,
                loginSession,
                null,
                sessionId,
                finishTimeOut,
                enableReceiptUi,
                enableUiDismiss,
                enableReversal,
                callback,
            )
        }
    }


    /**
     * transactionUuid may be null. The fallbacks here are action objects: each is constructed with
     * the request data and then invoked.
     */
    suspend fun reversal(
        transactionUuid: String?,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        listener: ReversalListener
    ) {

        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                // The unsupported action is invoked with no arguments.
                ReversalUnsupportedVersionAction(listener)()
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                // Invoked with `this`, which inside withContext is the CoroutineScope running on
                // Main.
                ReversalInstallRequiredAction(
                    base = this@WeldaRiaLogicBase,
                    transactionUuid = transactionUuid,
                    enableReceiptUi = enableReceiptUi,
                    enableUiDismiss = enableUiDismiss,
                    finishTimeOut = finishTimeOut,
                    listener = listener
                )(this)
            }
        }
        val notAuthenticated = suspend {
            withContext(Dispatchers.Main) {
                ReversalNotAuthenticatedAction(
                    base = this@WeldaRiaLogicBase,
                    enableUiDismiss = enableUiDismiss,
                    transactionUuid = transactionUuid,
                    enableReceiptUi = enableReceiptUi,
                    finishTimeOut = finishTimeOut,
                    listener = listener
                )(this)
            }
        }
        // handleReversalResponse gets the same three kinds of routing as purchase: reply,
        // not-authenticated fallback and install fallback.
        val callback: suspend (Bundle) -> Unit = { handleReversalResponse(it, notAuthenticated, installRequired, listener) }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            ServiceCommunication.reversal(
                context,
                loginSession,
                transactionUuid,
                enableReceiptUi,
                enableUiDismiss,
                finishTimeOut,
                locale,
                callback,
            )
        }
    }

    /**
     * Shares ServiceCommunication.payment with purchase. It additionally sends the original
     * transactionUuid, the editable-amount flag and the optional adminPin.
     */
    suspend fun refund(
        transactionId: UUID?,
        amount: Long,
        transactionUuid: String?,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        enableEditableRefundAmountUi: Boolean,
        enableReversal: Boolean,
        finishTimeOut: Long,
        adminPin: String?,
        listener: RefundListener
    ) {

        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                refundOnUnsupportedVersion(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                // Passes every refund argument to refundOnInstallRequired, so the full request is
                // available after installation.
                refundOnInstallRequired(
                    base = this@WeldaRiaLogicBase,
                    transactionId = transactionId,
                    amount = amount,
                    transactionUuid = transactionUuid,
                    customerReferenceNumber = customerReferenceNumber,
                    enableReceiptUi = enableReceiptUi,
                    enableUiDismiss = enableUiDismiss,
                    enableEditableRefundAmountUi = enableEditableRefundAmountUi,
                    enableReversal = enableReversal,
                    finishTimeOut = finishTimeOut,
                    adminPin = adminPin,
                    listener = listener
                )
            }
        }
        val notAuthenticated =
            suspend {
                withContext(Dispatchers.Main) {
                    refundOnNotAuthenticated(
                        base = this@WeldaRiaLogicBase,
                        enableUiDismiss = enableUiDismiss,
                        transactionId = transactionId,
                        amount = amount,
                        transactionUuid = transactionUuid,
                        customerReferenceNumber = customerReferenceNumber,
                        enableReceiptUi = enableReceiptUi,
                        enableEditableRefundAmountUi = enableEditableRefundAmountUi,
                        enableReversal = enableReversal,
                        finishTimeOut = finishTimeOut,
                        adminPin = adminPin,
                        listener = listener
                    )
                }
            }

        // refundResponse receives the reply together with the two fallbacks.
        val callback: suspend (Bundle) -> Unit = { refundResponse(it, notAuthenticated, installRequired, listener) }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            ServiceCommunication.payment(
                context,
                loginSession,
                transactionId,
                "refund",
                amount,
                locale,
                transactionUuid,
                customerReferenceNumber,
                enableReceiptUi,
                enableReversal,
                enableEditableRefundAmountUi,
                enableUiDismiss,
                finishTimeOut,
                adminPin,
                callback,
            )
        }
    }

    /**
     * reconcileId is non-null here, unlike the transaction ids in purchase and refund.
     */
    suspend fun reconcile(
        reconcileId: UUID,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        adminPin: String?,
        finishTimeOut: Long,
        listener: ReconcileListener
    ) {

        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                reconcileUnsupportedVersion(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                reconcileInstallRequired(
                    reconcileId = reconcileId,
                    enableReceiptUi = enableReceiptUi,
                    enableUiDismiss = enableUiDismiss,
                    adminPin = adminPin,
                    finishTimeOut = finishTimeOut,
                    listener = listener
                )
            }
        }
        val notAuthenticated = suspend {
            withContext(Dispatchers.Main) {
                reconcileNotAuthenticated(
                    enableUiDismiss,
                    reconcileId,
                    enableReceiptUi,
                    adminPin,
                    finishTimeOut,
                    listener
                )
            }
        }
        val callback: suspend (Bundle) -> Unit = { handleReconcileBundle(it, notAuthenticated, installRequired, listener) }

        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            // reconcile takes reconcileId before loginSession, unlike the other
            // ServiceCommunication calls, which take the session first.
            ServiceCommunication.reconcile(
                context,
                reconcileId,
                loginSession,
                enableReceiptUi,
                enableUiDismiss,
                adminPin,
                finishTimeOut,
                locale,
                callback,
            )
        }
    }


    /**
     * Performs no Android-level or plugin check and sends no login session. It names the plugin
     * package explicitly, and the result goes straight to the listener.
     */
    suspend fun requestCancel(cancelWithReverse: Boolean, listener: CancelListener) {

        withContext(Dispatchers.Default) {
            ServiceCommunication.requestCancel(
                cancelWithReverse = cancelWithReverse,
                context = context,
                pluginPackageName = paymentPlugin,
                listener = listener,
            )
        }

    }

    /**
     * Passes the value through unchanged; null is accepted.
     */
    fun setProxyMetaData(proxyMetaData: String?) =
        ServiceCommunication.setProxyMetaData(proxyMetaData)

    /**
     * Extension call on the stored Context. time may be null, and the listener is handed over as
     * given.
     */
    fun startShareUrlService(url: String, time: Long?, listener: ShareUrlServiceListener) {
        context.startShareUrlService(url, time, listener)
    }

    fun stopShareUrlService() {
        context.stopShareUrlService()
    }

    /**
     * Looks up one transaction. Its fallbacks receive this instance along with the request
     * arguments.
     */
    suspend fun getTransactionByUuid(
        transactionUuid: String,
        enableReceiptUi: Boolean,
        finishTimeOut: Long,
        listener: GetTransactionListener
    ) {

        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                handleUnsupportedVersion(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                handleInstallRequired(
                    base = this@WeldaRiaLogicBase,
                    transactionUuid = transactionUuid,
                    enableReceiptUi = enableReceiptUi,
                    finishTimeOut = finishTimeOut,
                    listener = listener
                )
            }
        }
        val notAuthenticated = suspend {
            withContext(Dispatchers.Main) {
                handleNotAuthenticated(
                    base = this@WeldaRiaLogicBase,
                    transactionUuid = transactionUuid,
                    enableReceiptUi = enableReceiptUi,
                    finishTimeOut = finishTimeOut,
                    listener = listener
                )
            }
        }
        // Named arguments keep the routing explicit, because the handler takes the listener and
        // the bundle before the fallbacks.
        val callback: suspend (Bundle) -> Unit = {
            handleGetTransactionByUuidBundle(
            listener = listener, bundle = it,
            onNotAuthenticated = notAuthenticated,
            onInstallRequired = installRequired
        ) }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            ServiceCommunication.getTransactionByUuid(
                context,
                loginSession,
                transactionUuid,
                locale,
                enableReceiptUi,
                finishTimeOut,
                callback
            )
        }
    }

    /**
     * Paged query. startDate, endDate and customerReferenceNumber are optional and are forwarded
     * as they are, including null.
     */
    suspend fun getTransactionsList(
        page: Int,
        pageSize: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        customerReferenceNumber: String?,
        listener: GetTransactionPageListener
    ) {
        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                transactionsListOnUnsupportedVersion(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                transactionsListOnInstallRequired(
                    page = page,
                    pageSize = pageSize,
                    startDate = startDate,
                    endDate = endDate,
                    customerReferenceNumber = customerReferenceNumber,
                    listener = listener
                )
            }
        }
        val notAuthenticated = suspend {
            withContext(Dispatchers.Main) {
                transactionsListOnNotAuthenticated(
                    page = page,
                    pageSize = pageSize,
                    startDate = startDate,
                    endDate = endDate,
                    customerReferenceNumber = customerReferenceNumber,
                    listener = listener
                )
            }
        }
        val callback: suspend (Bundle) -> Unit = {
            handleTransactionsListBundle(
            listener = listener, bundle = it,
            onNotAuthenticated = notAuthenticated,
            onInstallRequired = installRequired
        ) }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        // Named arguments map startDate and endDate onto startTime and endTime, and loginSession
        // onto sessionUuid.
        withContext(Dispatchers.Default) {
            ServiceCommunication.getTransactionsList(
                context,
                sessionUuid = loginSession,
                startTime = startDate,
                endTime = endDate,
                page = page,
                pageSize = pageSize,
                locale = locale,
                customerReferenceNumber = customerReferenceNumber,
                callback = callback
            )
        }
    }

    /**
     * Uses the GetReconcileListener forms of reconcileUnsupportedVersion and
     * handleReconcileBundle; the arguments decide which function with those names is called.
     */
    suspend fun getReconciliationByUuid(
        reconciliationUuid: String,
        enableReceiptUi: Boolean,
        finishTimeOut: Long,
        listener: GetReconcileListener
    ) {
        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                reconcileUnsupportedVersion(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                reconcileAfterInstall(
                    reconciliationUuid = reconciliationUuid,
                    enableReceiptUi = enableReceiptUi,
                    finishTimeOut = finishTimeOut,
                    getReconcileListener = listener
                )
            }
        }
        val notAuthenticated = suspend {
            withContext(Dispatchers.Main) {
                reconcileOnNotAuthenticated(
                    reconciliationUuid = reconciliationUuid,
                    enableReceiptUi = enableReceiptUi,
                    finishTimeOut = finishTimeOut,
                    getReconcileListener = listener
                )
            }
        }
        val callback: suspend (Bundle) -> Unit = {
            handleReconcileBundle(
            getReconcileListener = listener, bundle = it,
            onNotAuthenticated = notAuthenticated,
            onInstallRequired = installRequired
        ) }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            ServiceCommunication.getReconciliationByUuid(
                context,
                loginSession,
                reconciliationUuid,
                locale,
                enableReceiptUi = enableReceiptUi,
                finishTimeOut = finishTimeOut,
                callback = callback
            )
        }
    }


    /**
     * Paged reconciliation query with an optional date range.
     */
    suspend fun getReconciliationListPage(
        page: Int,
        pageSize: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        listener: GetReconciliationPageListener
    ) {
        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                handleUnsupportedVersionReconciliation(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                handleInstallRequiredReconciliation(
                    base = this@WeldaRiaLogicBase,
                    page = page,
                    pageSize = pageSize,
                    startDate = startDate,
                    endDate = endDate,
                    listener = listener
                )
            }
        }

        val notAuthenticated = suspend {
            withContext(Dispatchers.Main) {
                handleNotAuthenticatedReconciliation(
                    base = this@WeldaRiaLogicBase,
                    page = page,
                    pageSize = pageSize,
                    startDate = startDate,
                    endDate = endDate,
                    listener = listener
                )
            }
        }
        val callback: suspend (Bundle) -> Unit = {
            handleReconciliationListPageBundle(
            listener = listener, bundle = it,
            onNotAuthenticated = notAuthenticated,
            onInstallRequired = installRequired
        ) }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            // Arguments are positional: page comes before the dates, and pageSize comes after
            // them, so reordering them silently changes the request.
            ServiceCommunication.getReconciliationListPage(
                context,
                loginSession,
                page,
                startDate,
                endDate,
                pageSize,
                locale,
                callback
            )
        }
    }


    /**
     * Has no not-authenticated fallback and sends no stored session. The reply goes only to
     * userSessionBundle.
     */
    suspend fun getUserSession(listener: CheckSessionListener) {
        val unsupported = suspend {
            withContext(Dispatchers.Main) {
                notifyUnsupportedSdkVersion(listener)
            }
        }
        val installRequired = suspend {
            withContext(Dispatchers.Main) {
                userSessionOnInstallRequired(listener)
            }
        }
        if (!isSupportedSdk()) {
            unsupported()
            return
        }
        if (isPackageExist().not() || isUpdateNeeded) {
            installRequired()
            return
        }
        withContext(Dispatchers.Default) {
            ServiceCommunication.getUserSession(
                context,
                { userSessionBundle(it, listener) }
            )
        }

    }

    /**
     * Runs both checks and collects every failure, so the list can hold zero, one or two entries.
     * Example: an Android 7 device with no NFC adapter and an unlisted model reports both
     * UNSUPPORTED_ANDROID_SDK and UNSUPPORTED_NFC.
     */
    suspend fun deviceCompatibility(listener: CompatibilityListener) {
        val disabledList = arrayListOf<DeviceCompatibility>()

        if (!isSupportedSdk()) {
            disabledList.add(DeviceCompatibility.UNSUPPORTED_ANDROID_SDK)
        }
        if (!nfcSupported()) {
            disabledList.add(DeviceCompatibility.UNSUPPORTED_NFC)
        }
        // Main.immediate runs the block at once if the caller is already on the main thread. The
        // call inside is the two-argument deviceCompatibility, not this method.
        withContext(Dispatchers.Main.immediate) {
            deviceCompatibility(disabledList, listener)
        }
    }
}
