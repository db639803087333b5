/*
 * These functions turn a result Bundle into a single outcome: a callback on an SDK listener, or
 * one of the caller's `onNotAuthenticated`/`onPluginUpdateRequired` hooks. Each handler checks
 * Bundle keys in a fixed priority order and stops at the first match, so the order of the checks
 * decides which outcome wins when several keys are set. JSON payloads come as URL-encoded strings
 * and are parsed by the shared decode helpers, which return null on failure instead of throwing.
 * Health-check ids are mapped to `StatusCheckError` values by `getHealthCheckErrors`. An
 * `UPDATED_REQUIRED` entry always goes to the plugin-update hook rather than the listener. All
 * handlers run their callbacks inside `withContext(Dispatchers.IO)`, so listeners are invoked on
 * an IO thread.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.data.models.Session
import io.weldaria.sdk.data.models.SessionInfo
import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.CheckSessionListener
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
import io.weldaria.sdk_internal.hiddenApp.HealthCheckTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Reports exactly one of three outcomes: busy when there is no `tid` but a `package` is present,
 * free when both are absent or empty, and full session info when `tid` is non-empty. Empty strings
 * count as absent here because of `isNullOrEmpty`.
 */
internal suspend fun handleCheckSessionResponse(
    bundle: Bundle,
    listener: CheckSessionListener
) = withContext(Dispatchers.IO) {
    // A terminal id means a user is already logged in
    val managingApp = bundle.getString("tid")
    if (managingApp.isNullOrEmpty()) {
        val appName = bundle.getString("package")

        // No logged-in user, but another package holds the connection
        if (!appName.isNullOrEmpty()) {
            // Notify that the session is busy with the running app's package name
            listener.onSessionBusy("Already connected to $appName")
        } else {
            // If no app is running and no user is connected, the session is free
            listener.onSessionFree()
        }

    } else {
        // Retrieve user info
        val userName = bundle.getString("userName")
        val phone = bundle.getString("phone")
        val email = bundle.getString("email")
        // Reads the same `tid` key as `managingApp`, so on this branch it is always non-null and
        // non-empty.
        val tid = bundle.getString("tid")
        val merchantAr = bundle.getString("merchantAr")
        val merchantEn = bundle.getString("merchantEn")

        // Build the SessionInfo object with the extracted values
        val sessionInfo = SessionInfo(
            userName = userName,
            phone = phone,
            email = email,
            tid = tid,
            merchantAr = merchantAr,
            merchantEn = merchantEn
        )


        // Notify listener with the session details
        listener.getSessionInfo(sessionInfo)
    }
}

/**
 * Maps health check type ids to SDK status check errors; returns null when none apply.
 */
internal fun IntArray.getHealthCheckErrors(): List<StatusCheckError>? {

    // Local mapper from one id to an error, where `None` maps to null. Because the `when` is
    // exhaustive over `HealthCheckTypes`, adding a new enum constant will not compile until it
    // gets a branch here.
    fun healthCheckTypeToError(healthCheckId: Int): StatusCheckError? {
        return when (HealthCheckTypes.valueOf(healthCheckId)) {
            HealthCheckTypes.None -> null
            HealthCheckTypes.BaseLineFailed -> StatusCheckError.UNSUPPORTED_DEVICE
            HealthCheckTypes.AppUpdateRequired -> StatusCheckError.UPDATED_REQUIRED
            HealthCheckTypes.TerminalUpdating -> StatusCheckError.TERMINAL_UPDATING
            HealthCheckTypes.TerminalReconciling -> StatusCheckError.TERMINAL_RECONCILING
            HealthCheckTypes.NfcDisable -> StatusCheckError.NFC_DISABLED
            HealthCheckTypes.NfcNotFound -> StatusCheckError.NFC_NOT_FOUND
            HealthCheckTypes.LocationMissing -> StatusCheckError.LOCATION_MISSING
            HealthCheckTypes.NoConnectivity -> StatusCheckError.CONNECTIVITY_UNAVAILABLE
            HealthCheckTypes.NotSecure -> StatusCheckError.NOT_SECURE
            HealthCheckTypes.DeveloperModeOn -> StatusCheckError.DEV_MODE_ON
            HealthCheckTypes.LocationPermissionMissing -> StatusCheckError.LOCATION_PERMISSION_MISSING
            HealthCheckTypes.VpnDetected -> StatusCheckError.VPN_DETECTED
            HealthCheckTypes.OperationNotSupported -> StatusCheckError.OPERATION_NOT_SUPPORTED
        }
    }

    val result = mutableListOf<StatusCheckError>()

    // Keeps input order and keeps duplicates. For ids that map to `NfcDisable`, `None` and
    // `VpnDetected`, the result is `[NFC_DISABLED, VPN_DETECTED]`, and an id repeated twice yields
    // its error twice.
    toList().forEach {
        healthCheckTypeToError(it)?.let { it1 -> result.add(it1) }
    }



    // An empty array, or one whose ids all map to `None`, gives null rather than an empty list.
    // Callers can therefore treat non-null as "at least one error".
    return result.ifEmpty { null }
}

/**
 * Reified so that `Json.decodeFromString<T>` knows the target type at each call site; callers
 * often let `T` be inferred from the parameter they pass the result to.
 */
inline fun <reified T> getDecodedDataFromBundle(
    bundle: Bundle,
    key: String
): T? {
    // Any failure is caught and turned into null, whether the URL decoding or the JSON parsing
    // fails, so callers cannot tell a missing key from a malformed payload.
    return try {
        val jsonReceiptEncoded = bundle.getString(key)
        // `URLDecoder` turns `%xx` escapes back into UTF-8 characters and `+` into a space, so the
        // sender must have URL-encoded the JSON with the same charset.
        val decodedData = URLDecoder.decode(
            jsonReceiptEncoded ?: "",
            StandardCharsets.UTF_8.name()
        )
        Json.decodeFromString<T>(decodedData)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Same decode-then-parse path as `getDecodedDataFromBundle`, fixed to the `receiptJson` key and
 * the `Session` type. Any failure yields null.
 */
internal fun Bundle.getSessionData(): Session? {
    return try {
        val jsonReceiptEncoded = getString("receiptJson", "")
        val decodedData = URLDecoder.decode(
            jsonReceiptEncoded ?: "",
            StandardCharsets.UTF_8.name()
        )
        Json.decodeFromString<Session>(decodedData)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Reads the same `receiptJson` key as `getSessionData` but parses it as a list of receipts. Which
 * helper applies depends on the handler and, in `handleSessionResponse`, on the
 * `isTransactionObject` flag.
 */
internal fun Bundle.getTransactionReceiptsData(): List<TransactionReceipt>? {
    return try {
        val jsonReceiptEncoded = getString("receiptJson", "")
        val decodedData = URLDecoder.decode(
            jsonReceiptEncoded ?: "",
            StandardCharsets.UTF_8.name()
        )
        Json.decodeFromString<List<TransactionReceipt>>(decodedData)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Priority order: success, then a non-blank server message, then not-authenticated, then
 * health-check errors, then a general failure. A Bundle carrying both `serverMessage` and
 * `notAuth` therefore reports the message and never calls `onNotAuthenticated`.
 */
internal suspend fun handleGetReconciliationListPageResponse(
    listener: GetReconciliationPageListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) = withContext(Dispatchers.IO) {
    val isSucceed : Boolean = bundle.getBoolean("isSucceed", false)

    if (isSucceed) {
        // On success the decoded list can still be null if `reconciliationPageResultJson` is
        // missing or does not parse; the listener receives that null as is.
        val reconciliationList = getDecodedDataFromBundle<ReconciliationList>(
            bundle,
            "reconciliationPageResultJson"
        )
        print("got from PP : ${reconciliationList}")
        listener.onSuccess(reconciliationList)
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)
    // A blank message, such as spaces only, is treated like no message and falls through to the
    // later checks.
    if (!serverMessage.isNullOrBlank()) {
        listener.onFailure(
            GetDataFailure.FailureMessage(serverMessage)
        )
        return@withContext
    }


    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }
    // `getHealthCheckErrors` already returns null for an empty result, so this check passes only
    // when at least one real error was mapped.
    if (!healthCheckErrors.isNullOrEmpty()) {
        // Update-required wins over every other health error. For `[NFC_DISABLED,
        // UPDATED_REQUIRED]`, only `onPluginUpdateRequired` runs and the listener is not called.
        if (
            healthCheckErrors.contains(
                StatusCheckError.UPDATED_REQUIRED
            )
        ) {
            onPluginUpdateRequired()
            return@withContext

        }
        listener.onFailure(
            GetDataFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext

    }
    // Reached when no recognised key is set, including an empty Bundle.
    listener.onFailure(GetDataFailure.GeneralFailure)
}
/**
 * Same decision chain as the reconciliation-page handler, but it decodes
 * `transactionPageResultJson` as a `TransactionBannerList`.
 */
internal suspend fun handleTransactionListPageResponse(
    listener: GetTransactionPageListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit
) = withContext(Dispatchers.IO) {
    val isSucceed : Boolean = bundle.getBoolean("isSucceed", false)

    if (isSucceed) {
        val transactionList = getDecodedDataFromBundle<TransactionBannerList>(
            bundle,
            "transactionPageResultJson"
        )
        print("got from PP : ${transactionList}")
        listener.onSuccess(transactionList)
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)
    if (!serverMessage.isNullOrBlank()) {
        listener.onFailure(
            GetDataFailure.FailureMessage(serverMessage)
        )
        return@withContext
    }


    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }
    if (!healthCheckErrors.isNullOrEmpty()) {
        if (
            healthCheckErrors.contains(
                StatusCheckError.UPDATED_REQUIRED
            )
        ) {
            onPluginUpdateRequired()
            return@withContext

        }
        listener.onFailure(
            GetDataFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext

    }
    listener.onFailure(GetDataFailure.GeneralFailure)
}
internal suspend fun handleGetReconcileResponse(
    listener: GetReconcileListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,


    ) =
    withContext(Dispatchers.IO) {
        val isSucceed = bundle.getBoolean("isSucceed", false)
        if (isSucceed) {
            // The decode type is inferred from the parameter type of `listener.onSuccess`. A
            // missing or unparsable `receiptJson` reaches the listener as null.
            listener.onSuccess(
                getDecodedDataFromBundle(bundle, "receiptJson")
            )
            return@withContext
        }

        val serverMessage = bundle.getString("serverMessage", null)
        if (!serverMessage.isNullOrBlank()) {
            listener.onFailure(
                GetDataFailure.FailureMessage(serverMessage)
            )
            return@withContext
        }

        val isNotAuth = bundle.getBoolean("notAuth", false)
        if (isNotAuth) {
            onNotAuthenticated()
            return@withContext
        }

        val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
            ?.let { it.getHealthCheckErrors() }


        if (!healthCheckErrors.isNullOrEmpty()) {
            if (
                healthCheckErrors.contains(
                    StatusCheckError.UPDATED_REQUIRED
                )
            ) {
                onPluginUpdateRequired()
                return@withContext

            }
            listener.onFailure(
                GetDataFailure.InvalidStatus(
                    healthCheckErrors
                )
            )
            return@withContext

        }
        listener.onFailure(GetDataFailure.GeneralFailure)

    }


/**
 * Same priority chain as the other data handlers. On success the receipts are wrapped in
 * `TransactionData` before being passed on.
 */
internal suspend fun handleGetTransactionByUuidResponse(
    listener: GetTransactionListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,


    ) = withContext(Dispatchers.IO) {
    val isSucceed = bundle.getBoolean("isSucceed", false)
    if (isSucceed) {
        listener.onSuccess(
            TransactionData(
                transactionsReceiptsList = getDecodedDataFromBundle(bundle, "receiptJson")
            )
        )
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)

    if (!serverMessage.isNullOrBlank()) {
        listener.onFailure(
            GetDataFailure.FailureMessage(serverMessage)
        )
        return@withContext
    }

    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }


    if (!healthCheckErrors.isNullOrEmpty()) {


        if (
            healthCheckErrors.contains(
                StatusCheckError.UPDATED_REQUIRED
            )
        ) {
            onPluginUpdateRequired()
            return@withContext
        }
        listener.onFailure(
            GetDataFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext


    }
    listener.onFailure(GetDataFailure.GeneralFailure)

}

/**
 * Unlike the other handlers, this one checks health-check errors before the server message, and it
 * reports results through lambdas instead of a listener.
 */
internal suspend fun handleLoginResponse(
    bundle: Bundle,
    onSuccess: suspend (orgUID: String) -> Unit,
    onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
    onError: suspend (serverMessage: String) -> Unit,
    onPluginUpdateRequired: suspend () -> Unit
) = withContext(Dispatchers.IO) {
    val isLoginSucceed = bundle.getBoolean("isLoginSucceed", false)
    // Read before the success check but only used on success, where it is passed straight to
    // `onSuccess`.
    val loginSessionUuid = bundle.getString("loginSessionUuid", null)

    if (isLoginSucceed) {
        onSuccess(
            loginSessionUuid
        )
    } else {

        val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
            ?.let { it.getHealthCheckErrors() }

        // A `!= null` test is enough, because `getHealthCheckErrors` never returns an empty list.
        if (healthCheckErrors != null) {
            if (healthCheckErrors.contains(
                    StatusCheckError.UPDATED_REQUIRED
                )
            ) {
                onPluginUpdateRequired()
                return@withContext
            } else {

                onInvalidStatus(healthCheckErrors)
                return@withContext
            }


        }

        // With no health errors, every failed login ends in `onError`, with an empty string when
        // `serverMessage` is missing.
        val serverMessage = bundle.getString("serverMessage", "") ?: ""
        onError(
            serverMessage
        )
    }
}

/**
 * On failure, `notLoggedIn` chooses `AlreadyLoggedOut` over `GeneralFailure`; the `notLoggedIn`
 * flag is ignored when logout succeeded.
 */
internal suspend fun handleLogoutResponse(
    onSuccess: suspend () -> Unit,
    bundle: Bundle,
    listener: LogoutListener,
) =
    withContext(Dispatchers.IO) {

        val isSucceed = bundle.getBoolean("isLoggedOutSucceed", false)
        val notLoggedIn = bundle.getBoolean("notLoggedIn", false)
        if (!isSucceed) {
            val failure =
                if (notLoggedIn) LogoutFailure.AlreadyLoggedOut else LogoutFailure.GeneralFailure

            listener.onLogoutFailed(
                failure
            )
            return@withContext
        }
        // `onSuccess` runs before the listener is told logout completed, so any local cleanup it
        // does has finished by the time the app is notified.
        onSuccess()
        listener.onLogoutCompleted()

    }

/**
 * A purchase failure has several forms: cancelled-with-reverse, declined with receipts, invalid
 * arguments, a rejected message, not authenticated, health errors and a general failure. They are
 * checked in that order after success.
 */
internal suspend fun handlePurchaseResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: PurchaseListener
) = withContext(Dispatchers.IO) {
    val isSucceed = bundle.getBoolean("isSucceed", false)
    // Parsed up front because both the approved and declined branches need it; the result is null
    // when `receiptJson` is absent or bad.
    val transactionReceiptsData = bundle.getTransactionReceiptsData()
    // Defaults to true, so a Bundle without the key reports the transaction as new.
    val isNewTransaction = bundle.getBoolean("isNewTransaction", true)
    val isCancelledWithReverse = bundle.getBoolean("isCancelledWithReverse", false)



    // Checked before `isSucceed`, so a cancelled-with-reverse purchase reports `GeneralFailure`
    // even if `isSucceed` is also true.
    if (isCancelledWithReverse) {
        listener.onPurchaseFailed(
            PurchaseFailure.GeneralFailure
        )
        return@withContext

    }

    if (isSucceed) {
        listener.onPurchaseApproved(
            TransactionData(
                transactionsReceiptsList = transactionReceiptsData,
                isNewTransaction = isNewTransaction,
            )
        )
        return@withContext


    }

    // A failed purchase that still carries receipts is reported as declined with those receipts,
    // ahead of any server message or health errors.
    if (!transactionReceiptsData.isNullOrEmpty()) {
        listener.onPurchaseFailed(  PurchaseFailure.PurchaseDeclined(
            TransactionData(
                transactionsReceiptsList = transactionReceiptsData,
                isNewTransaction = isNewTransaction,
            )
        ))
        return@withContext
    }

    // Invalid arguments take priority over a server message and map to `GeneralFailure` rather
    // than a rejection.
    val isInvalidFail = bundle.getBoolean("invalidArgs", false)
    if (isInvalidFail) {
        listener.onPurchaseFailed(
            PurchaseFailure.GeneralFailure

        )
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)

    if (!serverMessage.isNullOrBlank()) {
        listener.onPurchaseFailed(
            PurchaseFailure.PurchaseRejected(serverMessage)
        )
        return@withContext
    }

    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }

    // Update-required is tested on its own first, so it wins even when other health errors are
    // present.
    if (healthCheckErrors?.contains(
            StatusCheckError.UPDATED_REQUIRED
        ) == true
    ) {
        onPluginUpdateRequired()
        return@withContext


    }

    // Only non-update health errors reach this branch.
    if (!healthCheckErrors.isNullOrEmpty()) {
        listener.onPurchaseFailed(
            PurchaseFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext
    }

    listener.onPurchaseFailed(  PurchaseFailure.GeneralFailure)

}


/**
 * Same chain as the data handlers, with an admin-PIN check inserted between success and the server
 * message.
 */
internal suspend fun handleReconcileResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: ReconcileListener
) = withContext(Dispatchers.IO) {
    val isSucceed = bundle.getBoolean("isSucceed", false)
    if (isSucceed) {
        listener.onReconcileFinished(
            getDecodedDataFromBundle(bundle, "receiptJson")
        )
        return@withContext
    }

    val invalidAdminPin = bundle.getBoolean("invalidAdminPin", false)

    // A wrong admin PIN is reported even when a server message is also present.
    if (invalidAdminPin) {
        listener.onReconcileFailed(
            ReconcileFailure.InvalidAdminPin

        )
        return@withContext

    }


    val serverMessage = bundle.getString("serverMessage", null)

    if (!serverMessage.isNullOrBlank()) {
        listener.onReconcileFailed(
            ReconcileFailure.FailureMessage(serverMessage)
        )
        return@withContext

    }

    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }
    if (!healthCheckErrors.isNullOrEmpty()) {
        if (
            healthCheckErrors.contains(
                StatusCheckError.UPDATED_REQUIRED
            )
        ) {
            onPluginUpdateRequired()
            return@withContext

        }
        listener.onReconcileFailed(
            ReconcileFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext

    }

    listener.onReconcileFailed(
        ReconcileFailure.GeneralFailure
    )

}



/**
 * Receipts are parsed and wrapped once, and that one `TransactionData` is shared by the approved
 * and declined branches.
 */
internal suspend fun handleRefundResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: RefundListener
) = withContext(Dispatchers.IO) {
    val isSucceed = bundle.getBoolean("isSucceed", false)
    val transactionReceiptsData = bundle.getTransactionReceiptsData()

    val transactionData =     TransactionData(
        transactionsReceiptsList = transactionReceiptsData            )
    if (isSucceed) {
        listener.onRefundApproved(transactionData)
        return@withContext
    }

    // Failure with receipts present is a decline carrying those receipts, checked before the
    // admin-PIN and argument flags.
    if (!transactionReceiptsData.isNullOrEmpty()) {
        listener.onRefundFailed(
            RefundFailure.RefundDeclined(
                transactionData
            )
        )
        return@withContext
    }

    // The checks run in the order admin PIN, then invalid arguments, then server message. With
    // both PIN and argument flags set, `InvalidAdminPin` is reported.
    val invalidAdminPin = bundle.getBoolean("invalidAdminPin", false)

    if (invalidAdminPin) {
        listener.onRefundFailed(
            RefundFailure.InvalidAdminPin

        )
        return@withContext

    }

    val isInvalidFail = bundle.getBoolean("invalidArgs", false)
    if (isInvalidFail) {
        listener.onRefundFailed(
            RefundFailure.GeneralFailure

        )
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)

    if (!serverMessage.isNullOrBlank()) {
        listener.onRefundFailed(
            RefundFailure.RefundRejected(serverMessage)
        )
        return@withContext

    }

    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }
    if (!healthCheckErrors.isNullOrEmpty()) {
        if (
            healthCheckErrors.contains(
                StatusCheckError.UPDATED_REQUIRED
            )
        ) {
            onPluginUpdateRequired()
            return@withContext

        }
        listener.onRefundFailed(
            RefundFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext

    }
    listener.onRefundFailed(
        RefundFailure.GeneralFailure
    )

}


/**
 * Unlike purchase and refund, a failed reversal never carries receipts; after success the order is
 * invalid arguments, then server message, then auth, then health errors.
 */
internal suspend fun handleReverseResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: ReversalListener
) = withContext(Dispatchers.IO) {
    val isSucceed = bundle.getBoolean("isSucceed", false)
    if (isSucceed) {
        listener.onReversalFinished(
            TransactionData(
                transactionsReceiptsList = getDecodedDataFromBundle(bundle, "receiptJson"),
            )
        )
        return@withContext
    }

    val isInvalidFail = bundle.getBoolean("invalidArgs", false)
    if (isInvalidFail) {
        listener.onReversalFailed(
            ReversalFailure.GeneralFailure

        )
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)

    if (!serverMessage.isNullOrBlank()) {
        listener.onReversalFailed(
            ReversalFailure.FailureMessage(serverMessage)
        )
        return@withContext

    }

    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }
    if (!healthCheckErrors.isNullOrEmpty()) {
        if (
            healthCheckErrors.contains(
                StatusCheckError.UPDATED_REQUIRED
            )
        ) {
            onPluginUpdateRequired()
            return@withContext

        }
        listener.onReversalFailed(
            ReversalFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext

    }
    listener.onReversalFailed(
        ReversalFailure.GeneralFailure
    )
}

/**
 * `isTransactionObject` comes first and decides how `receiptJson` is read: as receipts inside
 * `TransactionData` for an open session, or as a `Session` for a closed one.
 */
internal suspend fun handleSessionResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: SessionListener,
) = withContext(Dispatchers.IO) {
    // `getBoolean` without a default returns false when the key is missing, so an absent flag
    // falls through to the status checks.
    val isTransactionObject = bundle.getBoolean("isTransactionObject")
    if (isTransactionObject) {
        listener.onSessionOpen(

            TransactionData(
                transactionsReceiptsList = bundle.getTransactionReceiptsData()
            )
        )

        return@withContext

    }

    val sessionStatus = bundle.getString("status", null)
    // Parsed before the status is known, but only used by the `closed` branch; it is null if
    // `receiptJson` does not parse as a `Session`.
    val session = bundle.getSessionData()
    if (sessionStatus == "closed") {
        listener.onSessionClosed(
            session
        )
        return@withContext
    }

    // A `dismiss` status becomes a failure with a fixed message, ahead of the auth and health
    // checks. This handler never reads `serverMessage`.
    if (sessionStatus == "dismiss") {
        listener.onSessionFailed(
            SessionFailure.FailureMessage(
                "User Dismiss"
            )
        )
        return@withContext

    }


    val isNotAuth = bundle.getBoolean("notAuth", false)
    if (isNotAuth) {
        onNotAuthenticated()
        return@withContext
    }

    val healthCheckErrors = bundle.getIntArray("healthCheckErrors")
        ?.let { it.getHealthCheckErrors() }
    if (!healthCheckErrors.isNullOrEmpty()) {
        if (
            healthCheckErrors.contains(
                StatusCheckError.UPDATED_REQUIRED
            )
        ) {
            onPluginUpdateRequired()
            return@withContext

        }
        listener.onSessionFailed(
            SessionFailure.InvalidStatus(
                healthCheckErrors
            )
        )
        return@withContext

    }

    // Reached for any other status, including a missing one, when no auth or health flag applies.
    listener.onSessionFailed(
        SessionFailure.GeneralFailure
    )

}
