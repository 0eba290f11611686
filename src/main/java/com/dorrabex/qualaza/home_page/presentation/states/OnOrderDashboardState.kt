/*
 * Holds order dashboard state and a helper that merges only non-null arguments into a
 * MutableStateFlow, leaving omitted fields unchanged.
 */
package com.dorrabex.qualaza.home_page.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class OnOrderDashboardState(
    val progress: Float = 0f,
    val orderNumber: String? = null,
    val userId: String? = null
)

fun MutableStateFlow<OnOrderDashboardState>.update(
    progress: Float? = null,
    orderNumber: String? = null,
    userId: String? = null

) {
    /**
     * The library update retries if another writer changes the value meanwhile, so merges aren't
     * lost; passing null cannot clear a field.
     */
    update { state ->
        state.copy(
            progress = progress ?: state.progress,
            orderNumber = orderNumber ?: state.orderNumber,
            userId = userId ?: state.userId
        )
    }
}
