/*
 * Adds a partial-update helper to the sheet's state flow, so callers pass only the fields that
 * changed and the rest come from the current state.
 */
@file:JvmName("RoadSideAssistanceBottomSheetStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceSubListItems
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
internal fun MutableStateFlow<RoadSideAssistanceBottomSheetState>.update(
    availableCountries: List<PicklistValue>? = null,
    selectedCountryName: String? = null,
    roadsideAssistanceList: List<RoadSideAssistanceSubListItems>? = null,
    selectedCountryIcon: Int? = null,
) {
    // This trailing-lambda call is the kotlinx update, which retries against the latest value so
    // concurrent writers keep each other's changes. Because null means keep, no field can be reset
    // to null here; update(selectedCountryName = null) leaves the old name.
    update { state ->
        state.copy(
            availableCountries = availableCountries ?: state.availableCountries,
            selectedCountryName = selectedCountryName ?: state.selectedCountryName,
            selectedCountryIcon = selectedCountryIcon ?: state.selectedCountryIcon,
            roadsideAssistanceList = roadsideAssistanceList ?: state.roadsideAssistanceList,
        )
    }
}
