/*
 * Keeps a title-sorted country list for a picker, filters it by search text and can preselect the
 * device's country. updateCountries must run before searching or locating, because both read
 * state.value.countries. findCountryFromPosition looks up the current address and, on a match,
 * reuses updateSearch. Location permission is read once, at construction.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class ChooseCountryViewModel(
    private val geolocationDataSource: GeolocationDataSource,
) : ViewModel() {
    var state: MutableStateFlow<ChooseCountryState> = MutableStateFlow(ChooseCountryState())

    init {
        viewModelScope.launch {
            val isLocationPermissionGranted = geolocationDataSource.isLocationPermissionGranted()
            state.update(isLocationPermissionGranted = isLocationPermissionGranted)
        }
    }

    fun updateCountries(countries: List<PicklistValue>) {
        // Both lists start as the same sorted copy, so a blank search shows every country in this
        // order.
        val sortedCountries = countries.sortedBy { it.title }
        state.update(
            countries = sortedCountries,
            filteredCountries = sortedCountries
        )
    }

    fun updateSearch(search: String) {
        val filteredCountries = when {
            // Input that is empty or only spaces returns the full list without filtering.
            search.isBlank() -> state.value.countries
            else -> {
                state.value.countries.filter {
                    it.title.trim().contains(search.trim(), ignoreCase = true)
                }.sortedWith(
                    compareByDescending<PicklistValue> {
                        it.title.trim().startsWith(search.trim(), ignoreCase = true)
                    }.thenBy(String.CASE_INSENSITIVE_ORDER) {
                        it.title.trim()
                    }
                )
            }
        }

        // The untrimmed search is stored, so the text field keeps exactly what was typed.
        state.update(
            search = search,
            filteredCountries = filteredCountries,
        )
    }

    fun findCountryFromPosition() {
        viewModelScope.launch {
            state.update(isLoadingLocation = true)
            // The address is requested in English. Its country is then compared with each item's
            // value, not its title, ignoring case.
            when (val geolocationResult = geolocationDataSource.getCurrentAddress(Locale.ENGLISH)) {
                is Result.Error -> {
                    state.update(isLoadingLocation = false)
                }
                is Result.Success -> {
                    val country = geolocationResult.data.country
                    val foundCountry = state.value.countries.firstOrNull {
                        it.value.equals(country, ignoreCase = true)
                    }
                    // Loading is cleared on every outcome. An error or a missing match leaves the
                    // search unchanged.
                    state.update(isLoadingLocation = false)
                    if (foundCountry != null) {
                        // Going through the search path shows the found country filtered by its
                        // title, ranked first as a prefix match.
                        updateSearch(foundCountry.title)
                    }
                }
            }
        }
    }
}
