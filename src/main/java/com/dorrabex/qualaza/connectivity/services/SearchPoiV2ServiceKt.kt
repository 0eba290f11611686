package com.dorrabex.qualaza.connectivity.services

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Extension function to update SearchPoiV2ServiceState.
 *
 * @param isAvailable The new availability state (if null, keeps current value)
 */
fun MutableStateFlow<SearchPoiV2ServiceState>.update(
    isAvailable: Boolean? = null
) {
    // The library update may rerun this lambda on concurrent writes, so keep it free of side
    // effects.
    update { state ->
        state.copy(isAvailable = isAvailable ?: state.isAvailable)
    }
}
