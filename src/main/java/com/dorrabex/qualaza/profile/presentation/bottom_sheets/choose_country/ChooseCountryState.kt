/*
 * Holds the country picker's screen state, plus a helper that changes only the fields given to it.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country

import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class ChooseCountryState(
    val search: String = "",
    val countries: List<PicklistValue> = emptyList(),
    val filteredCountries: List<PicklistValue> = emptyList(),
    val isLocationPermissionGranted: Boolean = false,
    val isLoadingLocation: Boolean = false,
)

/**
 * A null argument keeps the current value, so callers pass only the fields they want to change,
 * e.g. update(isLoadingLocation = false) touches nothing else.
 */
fun MutableStateFlow<ChooseCountryState>.update(
    search: String? = null,
    countries: List<PicklistValue>? = null,
    filteredCountries: List<PicklistValue>? = null,
    isLocationPermissionGranted: Boolean? = null,
    isLoadingLocation: Boolean? = null,
) {
    /**
     * This calls the library update, which reruns the copy if another writer changed the value in
     * between, so concurrent partial updates keep each other's fields.
     */
    update { currentState ->
        currentState.copy(
            search = search ?: currentState.search,
            countries = countries ?: currentState.countries,
            filteredCountries = filteredCountries ?: currentState.filteredCountries,
            isLocationPermissionGranted = isLocationPermissionGranted ?: currentState.isLocationPermissionGranted,
            isLoadingLocation = isLoadingLocation ?: currentState.isLoadingLocation,
        )
    }
}
