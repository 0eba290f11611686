package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date

/**
 * Null keeps the current value, so startDate and endDate cannot be reset to null here; only
 * non-null dates overwrite.
 */
fun MutableStateFlow<RemoteHeatingServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    startDate: Date? = null,
    endDate: Date? = null
) {
    update { service ->
        service.copy(
            isAvailable = isAvailable ?: service.isAvailable,
            isLoading = isLoading ?: service.isLoading,
            status = status ?: service.status,
            startDate = startDate ?: service.startDate,
            endDate = endDate ?: service.endDate
        )
    }
}
