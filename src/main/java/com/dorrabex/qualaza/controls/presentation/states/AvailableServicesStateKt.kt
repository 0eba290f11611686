/*
 * Merges a partial change into an AvailableServicesState flow through update, which retries on
 * contention, and keeps each field whose argument is null.
 */
package com.dorrabex.qualaza.controls.presentation.states

import com.dorrabex.qualaza.controls.domain.AvailableServicesTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.rolesandrights.OperationList

fun MutableStateFlow<AvailableServicesState>.update(
    selectedTab: AvailableServicesTab? = null,
    services: List<OperationList.Service>? = null
) {
    // A null argument cannot clear a field; pass emptyList() to empty services.
    update {
        it.copy(
            selectedTab = selectedTab ?: it.selectedTab,
            services = services ?: it.services
        )
    }
}
