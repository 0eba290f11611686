package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current value, and update retries on concurrent writes, so partial
 * changes merge atomically.
 */
fun MutableStateFlow<HonkAndFlashServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null
) {
    update { service ->
        service.copy(
            isAvailable = isAvailable ?: service.isAvailable,
            isLoading = isLoading ?: service.isLoading,
            status = status ?: service.status
        )
    }
}
