/*
 * Maps an operation-list service status to a PilopaStatus and merges partial changes into a
 * PilopaServiceState flow.
 */
package com.dorrabex.qualaza.connectivity.services.pilopa

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.rolesandrights.OperationList

fun OperationList.Service.convertToPilopaStatus(): PilopaStatus {
    when (status) {
        is OperationList.Service.Status.Disabled -> {
            // Expiry needs both an EXPIRED license and a NO_ACTIVE_LICENSE reason. A null license
            // or null reasons make this check false. Because it is checked first, an expired
            // service that also lists LOCAL_VEHICLE_DISABLED maps to LICENSE_EXPIRED.
            return if (license?.status == OperationList.Service.License.Status.EXPIRED &&
                (status as OperationList.Service.Status.Disabled).reasons?.contains(
                    OperationList.Service.Status.Disabled.Reason.NO_ACTIVE_LICENSE
                ) == true
            ) {
                PilopaStatus.LICENSE_EXPIRED
            } else if ((status as OperationList.Service.Status.Disabled).reasons?.contains(
                    OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED
                ) == true
            ) {
                PilopaStatus.DISABLED_PRIVACY_MODE
            } else {
                PilopaStatus.UNAVAILABLE
            }
        }

        is OperationList.Service.Status.Enabled -> {
            return PilopaStatus.ENABLED
        }

        else -> return PilopaStatus.UNAVAILABLE
    }
}

/**
 * Updates the [PilopaServiceState], keeping the current value for every null argument.
 */
fun MutableStateFlow<PilopaServiceState>.update(
    isLoading: Boolean? = null,
    isAvailable: Boolean? = null,
    status: PilopaStatus? = null,
) = update {
    // A null argument keeps the old value. For example, refresh passes isLoading and status, so
    // isAvailable stays as it was.
    val newIsLoading = isLoading ?: it.isLoading
    val newIsAvailable = isAvailable ?: it.isAvailable
    val newStatus = status ?: it.status
    it.copy(
        isLoading = newIsLoading,
        isAvailable = newIsAvailable,
        status = newStatus
    )
}
