/*
 * Wraps a single shared WeldaRiaLogic payment engine behind a per-instance coroutine API. Most
 * public operations launch a coroutine on this instance's scope, resolve the shared logic through
 * the companion, delegate to it, and turn any uncaught exception into the listener's
 * GeneralFailure callback. The proxy and share-URL calls instead run directly on the caller's
 * thread. The companion holds one logic object under one lock: the first instance that needs it
 * builds it from its own settings, close() drops it, and updateAuthentication() drops and rebuilds
 * it. Instances come from the Builder or the deprecated public constructor, and both end in the
 * private constructor.
 */
package io.weldaria.sdk

import android.content.Context

import io.weldaria.sdk.utils.PaymentText
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CancelFailure
import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.enums.VerticalUI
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

import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so the Builder and the deprecated constructor are the only
 * ways in. environments, position and text are plain parameters that are read only by the field
 * initializers below. authenticationData is a var so that updateAuthentication can swap it before
 * the shared logic is rebuilt.
 */
class WeldaRia private constructor(
    private val context: Context,
    private var authenticationData: AuthenticationData,
    private val locale: Locale,
    environments: Environments,
    position: UIPosition,
    text: PaymentText,
    private val loadingUi: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val devApi: DevApi
) {
    @Deprecated("")
    @JvmOverloads
    constructor(
        context: Context,
        authenticationData: AuthenticationData,
        locale: Locale = Locale.getDefault(),
        environment: Environments = Environments.STAGING,
        uiPosition: UIPosition = UIPosition.DEFAULT,
        paymentText: PaymentText = PaymentText(),
        loadingUi: Boolean = true
    ) : this(
        context,
        authenticationData,
        locale,
        environment,
        uiPosition,
        paymentText,
        loadingUi,
        NetworkConfiguration.DEFAULT,
        DevApi(null,null)
    )

    /**
     * A SupervisorJob means one failed call does not cancel the scope or its sibling calls, so
     * later operations on this instance still launch.
     */
    private val job: Job = SupervisorJob()

    /**
     * Launched blocks, and the failure callbacks sent from their exception handlers, run on the
     * Default background pool and not on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + job)

    /**
     * This maps the public environment one-to-one onto the internal DataEnvironments. The when is
     * exhaustive, so adding an Environments value will not compile until a mapping is added here.
     */
    private val dataEnvironments = when(environments) {
        Environments.STAGING -> DataEnvironments.STAGING
        Environments.SANDBOX -> DataEnvironments.SANDBOX
        Environments.TESTING -> DataEnvironments.TESTING
        Environments.PRODUCTION -> DataEnvironments.PRODUCTION
    }

    /**
     * Both axes are taken from the single UIPosition once, at construction, and then fed into
     * uiConfiguration below.
     */
    private val horizontalUI: HorizontalUI = UIConfiguration.getHorizontalUI(position)
    private val verticalUI: VerticalUI =  UIConfiguration.getVerticalUI(position)

    /**
     * Built once at construction. Later changes to position or text need a new WeldaRia instance.
     */
    val uiConfiguration = UIConfiguration(
        horizontalUI,
        verticalUI,
        text.paymentTextAr,
        text.paymentTextEn
    )
    /**
     * Each access goes through the companion, so after close() on any instance the next call
     * rebuilds the logic from this instance's current fields.
     */
    private val weldariaLogic: WeldaRiaLogic
        get() {

            // All of this instance's settings are passed in, but they only take effect if no
            // shared logic exists yet.
            return getWeldaRiaLogicOrCreate(
                context,
                authenticationData,
                locale,
                dataEnvironments,
                uiConfiguration,
                loadingUi,
                networkConfiguration,
                devApi
            )
        }

    /**
     * Cancelling the scope is permanent. Calls launched afterwards on this instance never run
     * their block and never reach the listener. Dropping the shared logic also affects every other
     * WeldaRia instance.
     */
    fun close() {
        scope.cancel()
        deleteWeldariaLogic()
    }

    fun deviceCompatibility(listener: CompatibilityListener) {
        // Each launching method follows this pattern. An exception escaping the block reaches this
        // handler and becomes a single GeneralFailure callback. Cancellation of the scope is not
        // passed to the handler, so a call cut short by close() produces no callback at all.
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onDeviceIncompatible(CompatibilityFailure.GeneralFailure)
            }
        ) {
            // The getter is evaluated inside the coroutine, so an exception thrown while building
            // WeldaRiaLogic is also reported as GeneralFailure instead of reaching the caller.
            weldariaLogic.deviceCompatibility(listener)
        }
    }

    /**
     * Garbage collection of any WeldaRia instance cancels its own scope and keeps the logic
     * shared with still-live instances.
     */
    protected fun finalize() {
        scope.cancel()
    }


    /**
     * The defaults (no receipt UI, finishTimeOut of 30) are passed to the logic unchanged; no
     * conversion happens here.
     */
    fun getReconciliationByUuid(
        reconciliationUuid: String,
        enableReceiptUi: Boolean = false,
        finishTimeOut: Long = 30L,
        listener: GetReconcileListener
    ) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onFailure(GetDataFailure.GeneralFailure)
            }
        ) {
            weldariaLogic.getReconciliationByUuid(
                reconciliationUuid,
                enableReceiptUi,
                finishTimeOut,
                listener
            )
        }
    }

    /**
     * Null start or end dates are passed through as null; this layer does no date or paging
     * validation.
     */
    fun getReconciliationListPage(
        page: Int,
        pageSize: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        listener: GetReconciliationPageListener
    ) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onFailure(GetDataFailure.GeneralFailure)
            }
        ) {
            weldariaLogic.getReconciliationListPage(
                page,
                pageSize,
                startDate,
                endDate,
                listener
            )
        }
    }

    fun getTransactionByUuid(
        transactionUuid: String,
        enableReceiptUi: Boolean = false,
        finishTimeOut: Long = 30L,
        listener: GetTransactionListener
    ) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onFailure(GetDataFailure.GeneralFailure)
            }
        ) {
            weldariaLogic.getTransactionByUuid(transactionUuid ,enableReceiptUi,finishTimeOut, listener)
        }
    }

    fun getTransactionListPage(
        page: Int,
        pageSize: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        customerReferenceNumber: String? = null,
        listener: GetTransactionPageListener
    ) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onFailure(GetDataFailure.GeneralFailure)
            }
        ) {

            // This delegates to getTransactionsList. customerReferenceNumber defaults to null
            // here, so Kotlin callers can skip it, but Java callers must still pass every
            // argument.
            weldariaLogic.getTransactionsList(page,pageSize,startDate,endDate,customerReferenceNumber,listener )
        }
    }

    fun getUserSession(listener: CheckSessionListener) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onSessionFailed(SessionFailure.GeneralFailure)
            }
        ) {
            weldariaLogic.getUserSession(listener)
        }
    }

    fun logout(listener: LogoutListener) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onLogoutFailed(LogoutFailure.GeneralFailure)
            }
        ) {
            // logout always passes the constant true as its first argument; this API does not
            // expose that flag.
            weldariaLogic.logout(true, listener)
        }
    }


    /**
     * Unlike reconcile, a null transactionId is handed to the logic as null and no id is generated
     * at this layer.
     */
    fun purchase(
        amount: Long,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean = true,
        enableReversal: Boolean,
        finishTimeOut: Long,
        transactionId: UUID? = null,
        enableUiDismiss: Boolean = true,
        listener: PurchaseListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onPurchaseFailed(PurchaseFailure.GeneralFailure)
        }) {
            // The logic's parameter order differs from this signature: enableUiDismiss comes
            // before finishTimeOut. Keep the positions in step when adding or reordering
            // parameters.
            weldariaLogic.purchase(
                transactionId  ,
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

    fun reconcile(
        reconcileId: UUID? = null,
        enableReceiptUi: Boolean = true,
        adminPin: String? = null,
        finishTimeOut: Long,
        enableUiDismiss: Boolean = true,
        listener: ReconcileListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onReconcileFailed(ReconcileFailure.GeneralFailure)
        }) {
           // When no id is given, a fresh random UUID is made inside the coroutine for each call.
           // For example, two calls with null get two different ids, and the caller never sees
           // either one here.
           val reconcileId = reconcileId ?: UUID.randomUUID()

            weldariaLogic.reconcile(reconcileId, enableReceiptUi, enableUiDismiss, adminPin, finishTimeOut, listener)
        }
    }

    fun refund(
        amount: Long,
        transactionUuid: String?,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean = true,
        enableReversal: Boolean,
        enableEditableRefundAmountUi: Boolean = true,
        finishTimeOut: Long,
        transactionId: UUID? = null,
        adminPin: String? = null,
        enableUiDismiss: Boolean = true,
        listener: RefundListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onRefundFailed(RefundFailure.GeneralFailure)
        }) {

            // The order here is transactionId, amount, transactionUuid, customerReferenceNumber,
            // enableReceiptUi, enableUiDismiss, enableEditableRefundAmountUi, enableReversal,
            // finishTimeOut, adminPin. This differs from the public signature, and several
            // adjacent Booleans would swap silently if moved.
            weldariaLogic.refund(transactionId ,amount  ,  transactionUuid  , customerReferenceNumber  ,enableReceiptUi, enableUiDismiss,enableEditableRefundAmountUi,enableReversal, finishTimeOut, adminPin , listener)
        }
    }

    fun requestCancel(
        cancelWithReverse: Boolean,
        listener: CancelListener
    ) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onCancelFailure(CancelFailure.GeneralFailure)
            }
        ) {
            // The cancel request is its own coroutine on the same scope, so launching it does not
            // wait for an in-flight purchase or refund coroutine to finish.
            weldariaLogic.requestCancel(cancelWithReverse, listener)
        }
    }

    fun reverse(
        transactionUuid: String?,
        enableReceiptUi:Boolean = true,
        finishTimeOut: Long,
        enableUiDismiss:Boolean=true,
        listener: ReversalListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onReversalFailed(ReversalFailure.GeneralFailure)
        }) {
            weldariaLogic.reversal(transactionUuid, enableReceiptUi,enableUiDismiss, finishTimeOut,  listener)
        }
    }

    fun session(
        sessionId: String,
        enableReceiptUi:Boolean,
        enableReversal: Boolean,
        finishTimeOut: Long,
        enableUiDismiss:Boolean = true,
        listener: SessionListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onSessionFailed(SessionFailure.GeneralFailure)
        }) {
            // finishTimeOut moves to second position here, ahead of the three Boolean flags.
            weldariaLogic.paymentSession(sessionId,finishTimeOut, enableReceiptUi, enableReversal,enableUiDismiss, listener)
        }
    }

    fun setProxyMetaData(
        proxyMetaData: String?
    ) {
        // This runs synchronously on the caller's thread with no exception handler, so exceptions
        // reach the caller. It still works after close() and can rebuild the shared logic from
        // this instance's fields.
        weldariaLogic.setProxyMetaData(proxyMetaData)
    }

    fun setup(
        setupListener: SetupListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            setupListener.onSetupFailed(SetupFailure.GeneralFailure)
        }) {
            // setup always passes the constant true as its first argument.
            weldariaLogic.setup(true, setupListener)
        }
    }

    fun startShareUrlService(
        url: String,
        timeout: Long? = null,
        listener: ShareUrlServiceListener
    ) {
        // Like setProxyMetaData, this is synchronous, has no handler, and is not stopped by
        // cancelling this instance's scope.
        weldariaLogic.startShareUrlService(url,timeout, listener)
    }

    fun stopShareUrlService() {
        weldariaLogic.stopShareUrlService()
    }

    /**
     * The shared logic is rebuilt at once with these credentials, so a call from another instance
     * can't rebuild it from its own older ones first. All instances share that rebuilt object.
     */
    fun updateAuthentication(authenticationData: AuthenticationData) {
        // The new credentials must be stored before the rebuild, because the getter builds the
        // logic from this instance's fields.
        this.authenticationData = authenticationData
        // WeldaRia here is the companion object. That is the same monitor the companion's
        // @Synchronized methods lock on, and it is reentrant, so the nested delete and create
        // calls can run inside this block.
        synchronized(WeldaRia) {
            deleteWeldariaLogic()
            weldariaLogic
        }
    }

    /**
     * The Builder collects the same settings as the constructors. Context, authenticationData and
     * environment have no defaults and must be set before build(); the other fields start at the
     * same defaults the deprecated constructor uses.
     */
    class Builder {
        private var _context: Context? = null
        private var _authenticationData: AuthenticationData? =   null
        private var _locale: Locale = Locale.getDefault()
        private var _environment: Environments? = null
        private var _uiPosition: UIPosition = UIPosition.DEFAULT
        private var _paymentText: PaymentText  = PaymentText()
        private var _loadingUi: Boolean = true
        private var _networkConfiguration: NetworkConfiguration = NetworkConfiguration.DEFAULT
        private var _devApi: DevApi = DevApi(null,null)

        fun context(context: Context) = apply { _context = context }
        fun authenticationData(authenticationData: AuthenticationData) = apply { _authenticationData = authenticationData }
        fun locale(locale: Locale) = apply{ _locale = locale}

        fun environment(environments: Environments) = apply { _environment = environments }

        fun uiPosition(uiPosition: UIPosition) = apply{ _uiPosition = uiPosition}
        fun paymentText(paymentText: PaymentText) = apply { _paymentText = paymentText }
        fun loadingUi(loadingUi: Boolean) = apply { _loadingUi = loadingUi }
        fun networkConfiguration(connectionSelection: NetworkConfiguration) = apply { _networkConfiguration = connectionSelection }
        fun internalDevApi(devApi: DevApi) = apply { _devApi = devApi }


        /**
         * Missing values are reported with a plain Throwable, not an Exception, so a catch (e:
         * Exception) around build() will not catch them.
         */
        fun build(): WeldaRia {

            val context = _context
            // Checks happen in this order: context first, then authenticationData and environment
            // as the arguments are evaluated. For example, with context set but both others
            // missing, the authenticationData message is thrown.
            if(context != null)
                return WeldaRia(
                    context,
                    _authenticationData?: throw(Throwable("_authenticationData can not be null")),
                    _locale,
                    _environment?: throw(Throwable("_environment can not be null")),
                    _uiPosition,
                    _paymentText,
                    _loadingUi,
                    _networkConfiguration,
                    _devApi
                ) else   throw(Throwable("_context can not be null"))

        }
    }

    /**
     * This is process-wide state, so every WeldaRia instance in the process reads and replaces the
     * same logic object through these two locked methods.
     */
    companion object {

        // Shared logic instance, dropped on close() and rebuilt on updateAuthentication()
        private var weldaRiaLogic: WeldaRiaLogic? = null

        @Synchronized
        private fun deleteWeldariaLogic() {
            // After this runs, the next weldariaLogic access from any instance builds a new object
            // from that instance's own fields.
            weldaRiaLogic = null
        }

        /**
         * Builds a new logic object only when none is held. The first WeldaRia instance to reach
         * this fixes the settings (context, credentials, environment, UI) for every instance until
         * the shared object is dropped; later instances' settings are ignored until then.
         */
        @Synchronized
        private fun getWeldaRiaLogicOrCreate(
            context: Context,
            authenticationData: AuthenticationData,
            locale: Locale,
            dataEnvironments: DataEnvironments,
            uiConfiguration: UIConfiguration,
            loadingUi: Boolean,
            networkConfiguration: NetworkConfiguration,
            devApi: DevApi,
        ): WeldaRiaLogic {
            var instance = weldaRiaLogic
            if (instance == null) {
                // Construction happens while the lock is held, so two threads racing here cannot
                // create two logic objects; the second thread finds the stored instance.
                instance = WeldaRiaLogic(
                    context,
                    authenticationData,
                    locale,
                    dataEnvironments,
                    uiConfiguration,
                    loadingUi,
                    networkConfiguration,
                    devApi
                )
                weldaRiaLogic = instance
            }
            return instance
        }
    }

}
