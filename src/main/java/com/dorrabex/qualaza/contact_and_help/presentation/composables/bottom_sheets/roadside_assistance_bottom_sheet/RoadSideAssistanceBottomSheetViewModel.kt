/*
 * Builds the state for a roadside assistance bottom sheet from two sources started in init. One
 * coroutine loads the full assistance list once into a private field. Another collects picklists
 * and publishes the country choices for the current language. When a country is picked,
 * onCountrySelected looks up that country in the stored list and pushes its name, icon and entries
 * into the state flow.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceItem
import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceSubListItems
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RoadSideAssistanceBottomSheetViewModel(
    private val opportunitiesRepository: OpportunitiesRepository,
    private val dashboardRepository: DashboardRepository,
    private val translationsRepository: TranslationsRepository
) : ViewModel() {

    var roadSideAssistanceBottomSheetState = MutableStateFlow(
        RoadSideAssistanceBottomSheetState()
    )
        private set

    /**
     * Set only by the first init coroutine. Until that load finishes it stays empty, so a country
     * picked earlier matches nothing and shows an empty list.
     */
    private var completeRoadSideAssistanceList = listOf<RoadSideAssistanceItem>()

    init {
        viewModelScope.launch {
            completeRoadSideAssistanceList =
                opportunitiesRepository.getRoadSideAssistanceItems()
        }

        viewModelScope.launch {
            // Each picklist emission recomputes the countries, using the language current at that
            // moment.
            dashboardRepository.getPicklists().collect { picklists ->

                val currentLanguage =
                    (translationsRepository.currentLanguage as StateFlow<String>).value
                // An empty current language is treated as English.
                val language = if (currentLanguage.isEmpty()) "en" else currentLanguage
                // Falls back to the English picklist, then to the first one available
                val picklist = picklists?.find { it.language == language }
                    ?: picklists?.find { it.language == "en" }
                    ?: picklists?.firstOrNull()
                // The field name is matched case-insensitively. If no country field is found, the
                // available countries become an empty list.
                val countries = picklist?.items?.find {
                    it.field?.lowercase() == "country"
                }?.values
                roadSideAssistanceBottomSheetState.update(
                    availableCountries = countries ?: listOf()
                )
            }
        }
    }

    //region Public Actions
    fun onCountrySelected(country: PicklistValue) {
        // The picklist value is compared with each item's ISO code. With no match, the shown list
        // is empty.
        val list = completeRoadSideAssistanceList.find { it.isoCode == country.value }
        roadSideAssistanceBottomSheetState.update(
            selectedCountryName = country.title,
            roadsideAssistanceList = listOf<RoadSideAssistanceSubListItems>() + (list?.items ?: listOf()),
            selectedCountryIcon = getCountryIcon(country.value)
        )
    }

    //endregion
}
