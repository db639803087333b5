/*
 * Passes a login response Bundle and its four callbacks to handleLoginResponse.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.enums.StatusCheckError

internal suspend fun handleLoginBundle(
    bundle: Bundle,
    onSuccessLoginReturnUuid: suspend (String) -> Unit,
    onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
    onError: suspend (String) -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) {
    // The arguments keep their order, and this function suspends until handleLoginResponse
    // returns.
    handleLoginResponse(
        bundle,
        onSuccessLoginReturnUuid,
        onInvalidStatus,
        onError,
        onPluginUpdateRequired,
    )
}
