/*
 * Builds Bundle requests for a payment plugin and hands them off, holding the shared configuration
 * in one process-wide singleton. Each public request method puts its own keys into a fresh Bundle.
 * It then calls send, which adds the stored configuration, the command id and the session, and
 * passes everything with the caller's callback to CommunicationActivity.send.
 * setConfigurationValue must run before any request, because send reads the lateinit paymentPlugin
 * and uiConfiguration, and Kotlin throws UninitializedPropertyAccessException if they are unset.
 * requestCancel follows a separate path: it binds to the plugin's service and exchanges Messenger
 * messages, and reports the outcome to a CancelListener.
 */
package io.weldaria.sdk_internal.hiddenApp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CancelFailure
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.listeners.CancelListener

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID

object ServiceCommunication {
    /**
     * Assigned only in setConfigurationValue and read on every send, so any request made before
     * configuration throws.
     */
    private lateinit var paymentPlugin: String
    /**
     * Stays null until setProxyMetaData is called, and is written into every request as it is,
     * null included.
     */
    private var proxyMetaData: String? = null
    private var loadingUi: Boolean = true
    private lateinit var uiConfiguration: UIConfiguration
    /**
     * These defaults are used until setConfigurationValue replaces them; unlike the lateinit
     * fields, they never make send throw.
     */
    private var networkConfiguration: NetworkConfiguration =
        NetworkConfiguration.DEFAULT
    /**
     * Starts with both constructor arguments null, so posUrl and transactionUrl go out as whatever
     * DevApi exposes for that state.
     */
    private var devApi: DevApi =
        DevApi(null, null)


    /**
     * Adds the shared keys to the caller's bundle, so a caller key with one of these names would
     * be overwritten. Calls that have no keys of their own rely on the default empty Bundle.
     */
    private fun send(
        context: Context,
        sessionUuid: String?,
        commands: RequestCommands,
        bundle: Bundle = Bundle(),
        enableUiDismiss: Boolean,
        callback: suspend (Bundle) -> Unit,
    ) {


        // A null sessionUuid is stored as a null value under the key, not left out.
        bundle.putString("loginSessionUuid", sessionUuid)
        bundle.putString("clientPackageName", context.applicationContext.packageName)

        bundle.putBoolean("enableUiDismiss", enableUiDismiss)
        // First access to the lateinit uiConfiguration; an unconfigured object fails here.
        bundle.putString("paymentTextAr", uiConfiguration.paymentTextAr)
        bundle.putString("paymentTextEn", uiConfiguration.paymentTextEn)
        // The layout and network settings travel as their integer ids, so the receiving side must
        // map ids rather than objects.
        bundle.putInt("verticalUi", uiConfiguration.verticalUi.id)
        bundle.putInt("horizontalUi", uiConfiguration.horizontalUi.id)
        bundle.putInt("networkConfiguration", networkConfiguration.id)
        bundle.putString("posUrl", devApi.posUrl)
        bundle.putString("transactionUrl", devApi.transactionUrl)

        bundle.putBoolean("loadingUi", loadingUi)
        // The command id is what tells the receiver which operation the rest of the bundle
        // describes.
        bundle.putInt("requestCommand", commands.id)
        bundle.putString("paymentPlugin", paymentPlugin)
        bundle.putString("sdkVersion", "107")
        bundle.putString("proxyMetaData", proxyMetaData)


        // The callback is forwarded unchanged; when it runs and what bundle it receives are
        // decided by CommunicationActivity.
        CommunicationActivity.send(context, bundle, callback)

    }


    /**
     * The read-only queries always pass true for enableUiDismiss, where payment-style calls let
     * the caller choose.
     */
    suspend fun getReconciliationByUuid(
        context: Context,
        sessionUuid: String?,
        reconciliationUuid: String,
        locale: Locale,
        enableReceiptUi: Boolean,
        finishTimeOut: Long,
        callback: suspend (Bundle) -> Unit,
    ) {
        val commands = RequestCommands.GET_RECONCILIATION_BY_UUID
        val bundle = Bundle()

        bundle.putString("reconciliationUuid", reconciliationUuid)
        bundle.putBoolean("enableReceiptUi", enableReceiptUi)
        bundle.putLong("finishTimeOut", finishTimeOut)
        bundle.putString("localeLanguage", locale.language)

        // The lambda only forwards each result bundle to the caller's callback.
        send(
            context,
            sessionUuid,
            commands,
            bundle,
            true,
        ) { callback(it) }

    }


    suspend fun getReconciliationListPage(
        context: Context,
        sessionUuid: String?,
        page: Int,
        startTime: LocalDateTime?,
        endTime: LocalDateTime?,
        pageSize: Int,
        locale: Locale,
        callback: suspend (Bundle) -> Unit,
    ) {
        // Each LocalDateTime is read in the device's default zone and turned into epoch
        // milliseconds. A null bound stays null through the safe calls.
        val startDate = startTime?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        val endDate = endTime?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        val commands = RequestCommands.GET_RECONCILIATION_PAGE
        val bundle = Bundle()

        bundle.putInt("page", page)
        bundle.putInt("pageSize", pageSize)
        // toString on a null Long gives the text "null", so an open bound is sent as that
        // four-character string rather than as a missing key.
        bundle.putString("startDate", startDate.toString())
        bundle.putString("endDate", endDate.toString())
        bundle.putString("localeLanguage", locale.language)

        send(
            context,
            sessionUuid,
            commands,
            bundle,
            true,
        ) { callback(it) }

    }

    suspend fun getTransactionByUuid(
        context: Context,
        sessionUuid: String?,
        transactionUuid: String,
        locale: Locale,
        enableReceiptUi: Boolean,
        finishTimeOut: Long,
        callback: suspend (Bundle) -> Unit,
    ) {

        val commands = RequestCommands.GET_TRANSACTION_BY_UUID
        val bundle = Bundle()

        bundle.putString("transactionUuid", transactionUuid)
        bundle.putBoolean("enableReceiptUi", enableReceiptUi)
        bundle.putLong("finishTimeOut", finishTimeOut)
        bundle.putString("localeLanguage", locale.language)

        send(
            context,
            sessionUuid,
            commands,
            bundle,
            true,
        ) { callback(it) }

    }



    /**
     * Uses the same date handling as getReconciliationListPage, with an optional
     * customerReferenceNumber that is sent as null when absent.
     */
    suspend fun getTransactionsList(
        context: Context,
        sessionUuid: String?,
        startTime: LocalDateTime?,
        endTime: LocalDateTime?,
        page: Int,
        pageSize: Int,
        locale: Locale,
        customerReferenceNumber: String?,
        callback: suspend (Bundle) -> Unit,
    ) {
        val startDate = startTime?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        val endDate = endTime?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        val commands = RequestCommands.GET_TRANSACTIONS_LIST
        val bundle = Bundle()

        bundle.putInt("page", page)
        bundle.putString("startDate", startDate.toString())
        bundle.putString("endDate", endDate.toString())
        bundle.putInt("pageSize", pageSize)
        bundle.putString("localeLanguage", locale.language)
        bundle.putString("customerReferenceNumber", customerReferenceNumber)

        send(
            context,
            sessionUuid,
            commands,
            bundle,
            true
        ) { callback(it) }


    }

    /**
     * Not suspend, and it sends no session uuid, so it can be called before any login to ask about
     * the current session.
     */
    fun getUserSession(context: Context, callback: suspend (Bundle) -> Unit) {

        send(
            context,
            null,
            RequestCommands.CHECK_SESSION,
            enableUiDismiss = true
        ) { callback(it) }

    }

    suspend fun login(
        context: Context,
        sessionUuid: String?,
        data: AuthenticationData,
        locale: Locale,
        finishTimeOut: Long,
        enableUiDismiss: Boolean,
        callback: suspend (Bundle) -> Unit
    ) {

        val commands = RequestCommands.LOGIN
        val loginData = data
        val bundle = Bundle()
        // Each credential type adds only its own keys. For example, Email adds "email" and "tid",
        // and leaves "jwt" and "mobile" absent.
        when (loginData) {
            is AuthenticationData.Jwt -> {
                bundle.putString("jwt", loginData.jwt)
            };

            is AuthenticationData.Email -> {
                bundle.putString("email", loginData.email)
                bundle.putString("tid", loginData.tid)
            }

            is AuthenticationData.Mobile -> {
                bundle.putString("mobile", loginData.mobile)
                bundle.putString("tid", loginData.tid)
            }

            is AuthenticationData.UserEnter -> {
                // This flag and DeviceConnect are sent as the string "true", not as a boolean, so
                // the receiver must read them with getString.
                bundle.putString("userEnter", "true")
            }

            is AuthenticationData.DeviceLinking -> {
                bundle.putString("DeviceConnect", "true")
            }
        }
        // These keys are added after the branch, so they are present for every credential type.
        bundle.putLong("finishTimeOut", finishTimeOut)
        bundle.putString("localeLanguage", locale.language)

        send(
            context,
            sessionUuid,
            commands,
            bundle,
            enableUiDismiss
        ) { callback(it) }


    }

    suspend fun logout(
        context: Context,
        sessionUuid: String?,
        enableUiDismiss: Boolean,
        callback: suspend (Bundle) -> Unit,
    ) {

        send(
            context,
            sessionUuid,
            RequestCommands.LOGOUT,
            enableUiDismiss = enableUiDismiss
        ) { callback(it) }

    }

    /**
     * Carries the most options of any request. Nullable identifiers are sent as null values rather
     * than omitted.
     */
    suspend fun payment(
        context: Context,
        sessionUuid: String?,
        localTransactionId: UUID?,
        paymentType: String?,
        amount: Long,
        locale: Locale,
        transactionUuid: String?,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        enableEditableRefundAmountUi: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        adminPin: String?,
        callback: suspend (Bundle) -> Unit,
    ) {


        val commands = RequestCommands.PAYMENT
        val bundle = Bundle()

        bundle.putString("paymentType", paymentType)
        // The UUID is converted to its string form, or null, because it is put into the bundle
        // with putString.
        bundle.putString("localTransactionId", localTransactionId?.toString())
        bundle.putLong("amount", amount)
        bundle.putString("transactionUuid", transactionUuid)
        bundle.putLong("finishTimeOut", finishTimeOut)
        bundle.putString("customerReferenceNumber", customerReferenceNumber)
        bundle.putBoolean("enableReceiptUi", enableReceiptUi)
        bundle.putBoolean("enableReversal", enableReversal)
        bundle.putBoolean("enableEditableRefundAmountUi", enableEditableRefundAmountUi)
        bundle.putString("localeLanguage", locale.language)
        bundle.putString("adminPin", adminPin)



        send(
            context,
            sessionUuid,
            commands,
            bundle,
            enableUiDismiss
        ) { callback(it) }


    }

    /**
     * reconcileUuid is converted the same way as localTransactionId in payment, to a string or
     * null.
     */
    suspend fun reconcile(
        context: Context,
        reconcileUuid: UUID?,
        sessionUuid: String?,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        adminPin: String?,
        finishTimeOut: Long,
        locale: Locale,
        callback: suspend (Bundle) -> Unit,

        ) {

        val commands = RequestCommands.RECONCILE
        val bundle = Bundle()

        bundle.putString("reconcileUuid", reconcileUuid?.toString())
        bundle.putBoolean("enableReceiptUi", enableReceiptUi)
        bundle.putString("adminPin", adminPin)
        bundle.putString("localeLanguage", locale.language)
        bundle.putLong("finishTimeOut", finishTimeOut)



        send(
            context,
            sessionUuid,
            commands,
            bundle,
            enableUiDismiss
        ) { callback(it) }


    }

    /**
     * Does not go through send, so none of the stored configuration or session data goes with a
     * cancel request.
     */
    fun requestCancel(
        cancelWithReverse: Boolean,
        context: Context,
        pluginPackageName: String,
        listener: CancelListener,
    ) {


        // Declared before it is assigned so that incomingHandler, built first, can refer to the
        // connection it must unbind.
        lateinit var connection: ServiceConnection

        // Receives the cancel result sent back by the payment plugin
        val incomingHandler = object : Handler(Looper.getMainLooper()) {
            // Runs on the main looper, so the listener callbacks run on the main thread.
            override fun handleMessage(msgFromPaymentPlugin: Message) {
                super.handleMessage(msgFromPaymentPlugin)

                // Bundle.getBoolean returns false for a missing key, so a reply without these keys
                // reports both outcomes as false.
                val cancelWithReverseStatus =
                    msgFromPaymentPlugin.data.getBoolean("cancelWithReverseStatus")
                val cancelStatus = msgFromPaymentPlugin.data.getBoolean("cancelStatus")

                // Both callbacks fire on every reply, onCancel first, whichever kind of cancel was
                // asked for.
                listener.onCancel(cancelStatus)
                listener.onCancelWithReverse(cancelWithReverseStatus)
                // The reply ends the request, so the binding is released.
                context.applicationContext.unbindService(connection)


            }
        }


        connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {

                // The same Messenger is passed both as obj and as replyTo, and the plugin's answer
                // comes back through it to incomingHandler.
                val clientMessenger = Messenger(incomingHandler)
                val msgToIncomingHandler = Message.obtain(null, 0, clientMessenger)
                val bundle = Bundle()

                // The two flags are always opposite. For example, cancelWithReverse = true sends
                // cancelTransaction = false and cancelTransactionWithReverse = true.
                bundle.putBoolean("cancelTransaction", !cancelWithReverse)
                bundle.putBoolean("cancelTransactionWithReverse", cancelWithReverse)
                msgToIncomingHandler.data = bundle
                msgToIncomingHandler.replyTo = clientMessenger

                val serverMessenger =
                    Messenger(binder)
                // Sending is one-way; the result only arrives later through handleMessage.
                serverMessenger.send(msgToIncomingHandler)

            }

            // Called when the plugin process is lost while bound, and it reports a general failure
            // to the listener.
            override fun onServiceDisconnected(name: ComponentName) {

                listener.onCancelFailure(
                    CancelFailure.GeneralFailure,
                )
                // Released, so a restarted plugin does not get the request a second time.
                context.applicationContext.unbindService(connection)

            }
        }
        // The action string together with setPackage aims the bind at the service in the given
        // plugin package.
        val intent = Intent("pluginService")
        intent.setPackage(
            pluginPackageName
        )
        // The application context is used here and in both unbind calls, so the context that
        // releases the binding is the one that made it.
        context.applicationContext.bindService(
            intent, connection, Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Carries the same keys as getTransactionByUuid apart from the dismiss choice, which the
     * caller supplies here.
     */
    suspend fun reversal(
        context: Context,
        sessionUuid: String?,
        transactionUuid: String?,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        locale: Locale,
        callback: suspend (Bundle) -> Unit,
    ) {

        val commands = RequestCommands.REVERSE
        val bundle = Bundle()

        bundle.putString("transactionUuid", transactionUuid)
        bundle.putBoolean("enableReceiptUi", enableReceiptUi)
        bundle.putString("localeLanguage", locale.language)
        bundle.putLong("finishTimeOut", finishTimeOut)

        send(
            context,
            sessionUuid,
            commands,
            bundle,
            enableUiDismiss
        ) { callback(it) }


    }

    /**
     * Unlike the other requests, it adds no localeLanguage key, and it passes sessionId separately
     * from the sessionUuid that send adds.
     */
    suspend fun session(
        context: Context,
        sessionUuid: String?,
        transactionUuid: String?,
        sessionId: String?,
        finishTimeOut: Long,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        enableReversal: Boolean,
        callback: suspend (Bundle) -> Unit,
    ) {


        val commands = RequestCommands.SESSION
        val bundle = Bundle()

        bundle.putString("transactionUuid", transactionUuid)
        bundle.putString("sessionId", sessionId)
        bundle.putLong("finishTimeOut", finishTimeOut)
        bundle.putBoolean("enableReceiptUi", enableReceiptUi)
        bundle.putBoolean("enableReversal", enableReversal)


        send(
            context,
            sessionUuid,
            commands,
            bundle,
            enableUiDismiss
        ) { callback(it) }


    }


    /**
     * Replaces all five configured values at once; proxyMetaData has its own setter and is not
     * reset here.
     */
    fun setConfigurationValue(
        setPaymentPlugin: String,
        loadingUi: Boolean,
        setUIConfiguration: UIConfiguration,
        setNetworkConfiguration: NetworkConfiguration,
        setDevApi: DevApi
    ) {
        this.paymentPlugin = setPaymentPlugin
        this.loadingUi = loadingUi
        this.uiConfiguration = setUIConfiguration
        this.networkConfiguration = setNetworkConfiguration
        this.devApi = setDevApi
    }

    /**
     * Affects every later request, because send reads the field at send time.
     */
    fun setProxyMetaData(proxyMetaData: String?) {
        this.proxyMetaData = proxyMetaData
    }
}
