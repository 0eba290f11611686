package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null arguments keep current values; the atomic update retries if another writer changes the
 * state first.
 */
fun MutableStateFlow<LockUnlockServiceState>.update(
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
