/*
 * Names the integer health-check codes as enum constants, and valueOf turns a received number back
 * into its constant, with None for any code it does not know.
 */
package io.weldaria.sdk_internal.hiddenApp

enum class HealthCheckTypes(val id: Int) {
    None(-1),
    BaseLineFailed(2),
    AppUpdateRequired(3),
    TerminalUpdating(4),
    TerminalReconciling(5),
    NfcDisable(6),
    NfcNotFound(7),
    LocationMissing(8),
    NoConnectivity(9),
    NotSecure(10),
    DeveloperModeOn(11),
    LocationPermissionMissing(12),
    VpnDetected(13),
    OperationNotSupported(14),
    ;

    companion object {
        /**
         * Matches against each constant's id, so HealthCheckTypes valueOf 6 gives NfcDisable;
         * unlisted numbers such as 1, 15 or -1 fall to the else branch and give None.
         */
        infix fun valueOf(value: Int): HealthCheckTypes {
            return when (value) {
                BaseLineFailed.id -> BaseLineFailed
                AppUpdateRequired.id -> AppUpdateRequired
                TerminalUpdating.id -> TerminalUpdating
                TerminalReconciling.id -> TerminalReconciling
                NfcDisable.id -> NfcDisable
                NfcNotFound.id -> NfcNotFound
                LocationMissing.id -> LocationMissing
                NoConnectivity.id -> NoConnectivity
                NotSecure.id -> NotSecure
                DeveloperModeOn.id -> DeveloperModeOn
                LocationPermissionMissing.id -> LocationPermissionMissing
                VpnDetected.id -> VpnDetected
                OperationNotSupported.id -> OperationNotSupported
                else -> None
            }
        }
    }
}
