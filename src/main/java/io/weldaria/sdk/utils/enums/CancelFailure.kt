/*
 * Cancel results have one failure case, a general failure.
 */
package io.weldaria.sdk.utils.enums

sealed class CancelFailure {
    object GeneralFailure : CancelFailure()
}
