package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogue
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamiliesCarCatalogue

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow

private const val ALL_MODELS_TAB = "all_models"

/**
 * Updates the state by creating a new instance with modified values.
 *
 * @param isLoading A boolean indicating if data is still loading. Defaults to the current value.
 * @param carCatalogue The car catalogue data. Defaults to the current value.
 * @param carFamilies The car families data. Defaults to the current value.
 * @param currentTabSelected The currently selected tab item. Defaults to the current value.
 * @param searchText The search text for filtering models based on user input. Defaults to the current value.
 * @param currentFilteredTag The currently applied filter tags. Defaults to the current value.
 * @param modelDateFromFilter The "from" date filter for models. Defaults to the current value.
 * @param modelDateToFilter The "to" date filter for models. Defaults to the current value.
 */
fun MutableStateFlow<AllModelsListState>.update(
    isLoading: Boolean = value.isLoading,
    carCatalogue: CarCatalogue? = value.carCatalogue,
    carFamilies: CarFamiliesCarCatalogue? = value.carFamilies,
    currentTabSelected: AllModelTabItem = value.currentTabSelected,
    searchText: String = value.searchText,
    currentFilteredTag: List<Tag>? = value.currentFilteredTag,
    modelDateFromFilter: Date? = value.modelDateFromFilter,
    modelDateToFilter: Date? = value.modelDateToFilter,
) {
    // Each default is read from the current value when the call starts, so any field that is not
    // passed keeps its state. For example, update(isLoading = false) leaves searchText and the
    // filters unchanged. An explicit null clears a nullable field, so update(currentFilteredTag =
    // null) removes the tag filter rather than keeping it.
    value = AllModelsListState(
        isLoading = isLoading,
        searchText = searchText,
        carCatalogue = carCatalogue,
        carFamilies = carFamilies,
        currentTabSelected = currentTabSelected,
        currentFilteredTag = currentFilteredTag,
        modelDateFromFilter = modelDateFromFilter,
        modelDateToFilter = modelDateToFilter,
    )
}
