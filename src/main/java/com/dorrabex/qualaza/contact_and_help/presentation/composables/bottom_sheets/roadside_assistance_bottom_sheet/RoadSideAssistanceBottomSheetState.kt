/*
 * Snapshot the roadside assistance sheet renders from; every field has a default, so the
 * no-argument constructor gives no countries, no selected country and an empty assistance list.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceSubListItems
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue

data class RoadSideAssistanceBottomSheetState(
    val availableCountries: List<PicklistValue> = emptyList(),
    val selectedCountryName: String? = null,
    val selectedCountryIcon: Int? = null,
    val roadsideAssistanceList: List<RoadSideAssistanceSubListItems> = emptyList(),
)
