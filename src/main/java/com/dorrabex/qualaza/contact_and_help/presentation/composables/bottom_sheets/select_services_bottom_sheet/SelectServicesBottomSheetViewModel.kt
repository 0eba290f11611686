/*
 * Drives a bottom sheet where the user picks aftersales service sub-values grouped by category
 * tab, with all state held in one MutableStateFlow. On creation it loads the services and picks a
 * default tab. The UI then toggles selections, switches tabs or clears the selection.
 * initializePreselectedServices may be called at any time, since it suspends until services are
 * present.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.utils.ServiceCategoryTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SelectServicesBottomSheetViewModel(
    private val opportunitiesRepository: OpportunitiesRepository
) : ViewModel() {

    val selectServicesBottomSheetState = MutableStateFlow(SelectServicesBottomSheetState())

    init {
        viewModelScope.launch {
            selectServicesBottomSheetState.update(isLoading = true)
            // first() reads only the current emission. If it is empty, the code fetches once and
            // re-reads; a second empty result leaves services empty.
            var services = opportunitiesRepository.getAftersalesServices().first()
            if (services.isEmpty()) {
                opportunitiesRepository.fetchOpportunities()
                services = opportunitiesRepository.getAftersalesServices().first()
            }
            selectServicesBottomSheetState.update(
                services = services,
                selectedTab = selectServicesBottomSheetState.value.selectedTab ?: services.firstOrNull()
                    ?.let { ServiceCategoryTab(it) },
                isLoading = false
            )
        }
    }

    fun onDeselectAllServices() =
        selectServicesBottomSheetState.update(selectedSubValues = emptyList())

    fun onTabClick(tab: ServiceCategoryTab) =
        selectServicesBottomSheetState.update(
            selectedTab = selectServicesBottomSheetState.value.tabsCategories.find { it.label == tab.label }
        )

    fun onServiceSelected(subValue: AftersalesServiceSubValues) {
        val currentSelectedValues = selectServicesBottomSheetState.value.selectedSubValues
        // Toggles the value. With [A] selected, A gives [] and B gives [A, B].
        val updatedSubValues =
            if (subValue in currentSelectedValues)
                currentSelectedValues - subValue
            else
                currentSelectedValues + subValue

        selectServicesBottomSheetState.update(selectedSubValues = updatedSubValues)
    }
    
    fun initializePreselectedServices(subValues: List<AftersalesServiceSubValues>) {
        viewModelScope.launch {
            // Wait until the services have been loaded
            val allServices = selectServicesBottomSheetState
                .first { it.services.isNotEmpty() }
                .services

            if (subValues.isEmpty()) {
                selectServicesBottomSheetState.value = selectServicesBottomSheetState.value.copy(
                    selectedTab = ServiceCategoryTab(allServices.first())
                )
                return@launch
            }

            val allSubValues = allServices.flatMap { it.subValues ?: emptyList() }
            // Preselected values with no case-insensitive match are dropped, and duplicates in the
            // input stay duplicated.
            val mapped = subValues.mapNotNull { preselected ->
                allSubValues.firstOrNull { it.value.equals(preselected.value, ignoreCase = true) }
            }
            val firstMatch = mapped.firstOrNull()
            val preselectedTab = firstMatch?.let { firstSubValue ->
                allServices.firstOrNull { service ->
                    service.subValues?.any { it.value == firstSubValue.value } == true
                }?.let { ServiceCategoryTab(it) }
            }
            // With no match, the previous tab is kept and the selection becomes empty.
            selectServicesBottomSheetState.update(
                selectedTab = preselectedTab ?: selectServicesBottomSheetState.value.selectedTab,
                selectedSubValues = mapped
            )
        }
    }
}
