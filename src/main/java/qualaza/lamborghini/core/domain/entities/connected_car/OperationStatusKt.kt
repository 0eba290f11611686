/*
 * Maps an OperationException to the translation key of its cause, giving
 * OperationStatus.getErrorMessage wording that applies across all service types. A null result
 * means the subtype has no shared key, and the caller picks its own. JvmName fixes the Java-facing
 * class name for these top-level functions.
 */
@file:JvmName("OperationStatusKt")

package qualaza.lamborghini.core.domain.entities.connected_car

import qualaza.lamborghini.dashboard.util.OperationException
import qualaza.lamborghini.dashboard.util.VTSException

/**
 * The VTS too-much-time case also goes through this mapping. Any other subtype yields null, so
 * OperationStatus falls back to its service-specific keys.
 */
fun OperationException.mapToErrorString(): String? = when (this) {
    is OperationException.Companion.Timeout -> "operation_timeout"
    is OperationException.Companion.GenericError -> "GENERIC_ERROR"
    is OperationException.Companion.BatteryProtectionActive -> "battery_protection_active"
    is OperationException.Companion.SecurePinGenericError -> "spin_generic_error"
    is OperationException.Companion.InvalidSecurePin -> "operation_spin_invalid"
    is OperationException.Companion.ActionAlreadyRunning -> "operation_already_running"
    is OperationException.Companion.InsufficientPermissions -> "operation_insufficient_permission"
    is OperationException.Companion.SecurePinLocked -> "operation_spin_locked"
    is OperationException.Companion.SecurePinAlreadySet -> "operation_spin_already_set"
    is VTSException.VTSSpecialModeTooMuchTimeException -> "mbbb.vts.bs.toomuchtime"
    else -> null
}
