/*
 * Applies partial changes to sheet state held in a MutableStateFlow. A non-null argument replaces
 * its field, and a null one keeps the current value. The change runs inside the flow's atomic
 * update, so concurrent changes are not lost. The JVM class name is fixed to
 * SelectServicesBottomSheetStateKt.
 */
@file:JvmName("SelectServicesBottomSheetStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.presentation.utils.ServiceCategoryTab

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<SelectServicesBottomSheetState>.update(
    services: List<AftersalesService>? = null,
    selectedTab: ServiceCategoryTab? = null,
    selectedSubValues: List<AftersalesServiceSubValues>? = null,
    isLoading: Boolean? = null
) {
    // Because null means keep, selectedTab cannot be reset to null through this call, but passing
    // emptyList() does clear services or selectedSubValues. The lambda may rerun if another update
    // races.
    update { currentState ->
        currentState.copy(
            services = services ?: currentState.services,
            selectedTab = selectedTab ?: currentState.selectedTab,
            selectedSubValues = selectedSubValues ?: currentState.selectedSubValues,
            isLoading = isLoading ?: currentState.isLoading,
        )
    }
}
