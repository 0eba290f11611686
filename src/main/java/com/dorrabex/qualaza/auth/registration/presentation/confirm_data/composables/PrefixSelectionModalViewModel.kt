/*
 * Drives a phone-prefix picker: the UI reads prefixSelectionState, sends user input through
 * onAction, and receives each chosen country as a one-off OnSuccess event. Each distinct search
 * text runs the init pipeline, which swaps the search/close icon, loads the country list on the
 * first non-empty search and rebuilds filteredCountries. A country is chosen either by tapping a
 * row, whose label is parsed back to a prefix, or from the device location's ISO code. On the
 * location path, an error or an unknown code hides the location option and emits nothing.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.domain.local.LocationRetrievalDataSource
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.country.CountryUI
import com.dorrabex.qualaza.core.presentation.utils.capitalize

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PrefixSelectionModalViewModel(
    private val countryRepository: CountryRepository,
    private val locationRetrievalDataSource: LocationRetrievalDataSource,
) : ViewModel() {
    /**
     * Single source of UI state. The init pipeline both reads and updates it, so its updates must
     * not change searchValue or they would retrigger the pipeline.
     */
    val prefixSelectionState = MutableStateFlow(PrefixSelectionModalState())

    /**
     * Country cache for filtering, filled lazily by the init pipeline. The location and row-click
     * paths fetch their own list from the repository instead.
     */
    var countries: List<Country> = emptyList()
    /**
     * Created with Channel's default capacity, so send suspends until the UI collects.
     * receiveAsFlow hands each event to just one collector.
     */
    private val _eventsChannel = Channel<PrefixSelectionModalEvents>()

    val events: Flow<PrefixSelectionModalEvents> = _eventsChannel.receiveAsFlow()

    init {
        // distinctUntilChanged means updates that only touch icons or filteredCountries do not
        // rerun the filter.
        prefixSelectionState
            .map { it.searchValue }
            .distinctUntilChanged()
            .onEach { searchValue ->
                prefixSelectionState.update {
                    it.copy(
                        searchTextFieldIcon = if (it.searchValue.isEmpty()) {
                            R.drawable.ic_search
                        } else {
                            R.drawable.ic_close
                        }
                    )
                }

                // Defers loading until the user first types. While the cache is empty and the
                // search is blank, the filter runs over nothing and filteredCountries becomes
                // empty.
                if (countries.isEmpty() && prefixSelectionState.value.searchValue.isNotEmpty()) {
                    countries = countryRepository.getAllCountries()
                }

                val filterResults = filterCountryResults(countries)

                prefixSelectionState.update {
                    it.copy(
                        filteredCountries = filterResults.map { country ->
                            CountryUI(
                                countryName = country.country?.capitalize(),
                                countryIcon = getCountryIcon(country.country),
                                countryNameWithPrefix = formatCountryTitleForInputField(country)
                            )
                        }
                    )
                }
            }.launchIn(viewModelScope)
    }

    fun onAction(action: PrefixSelectionModalActions) {

        when (action) {
            is PrefixSelectionModalActions.OnSearchValueChange -> {
                prefixSelectionState.update {
                    it.copy(searchValue = action.newValue)
                }
            }

            // Clearing the text re-enters the pipeline, which restores the search icon and
            // rebuilds the list from the cached countries.
            PrefixSelectionModalActions.OnTrailingIconClick -> {
                prefixSelectionState.update {
                    it.copy(searchValue = "")
                }
            }

            PrefixSelectionModalActions.OnHideFindingMyLocationOption -> {
                hideFindingMyLocationOption()
            }

            PrefixSelectionModalActions.OnGetCurrentLocation -> {
                // Location lookup and repository calls run off the main thread. The send at the
                // end suspends there until the event is collected.
                viewModelScope.launch(Dispatchers.IO) {
                    val countryISOCodeResult =
                        locationRetrievalDataSource.getCountryFromLocation()

                    when (countryISOCodeResult) {
                        is Result.Error -> {
                            hideFindingMyLocationOption()
                        }

                        is Result.Success -> {
                            val countries = countryRepository.getAllCountries()
                            val country = countryRepository.getCountryByIsoCode(
                                countryISOCodeResult.data,
                                countries
                            )

                            if (country != null) {
                                _eventsChannel.send(
                                    PrefixSelectionModalEvents.OnSuccess(
                                        country
                                    )
                                )
                            } else {
                                hideFindingMyLocationOption()
                            }
                        }
                    }
                }
            }

            is PrefixSelectionModalActions.OnInputFieldClick -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Relies on the row label having the form built by
                    // formatCountryTitleForInputField.
                    val prefix =
                        getPrefixFromCountryStringWithNameAndPrefix(action.countryNameWithPrefix)

                    val countries = countryRepository.getAllCountries()
                    val country = countryRepository.getCountryByPhonePrefix(prefix, countries)
                    // If no country has that prefix, nothing is emitted and the modal stays as it
                    // is.
                    country?.let { country ->
                        _eventsChannel.send(PrefixSelectionModalEvents.OnSuccess(country))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Takes the text between the first "(" and the last ")", so "United Kingdom (+44)" gives
     * "+44". A label without ")" makes the end index -1, and substring then throws.
     */
    private fun getPrefixFromCountryStringWithNameAndPrefix(countryNameWithPrefix: String): String =
        countryNameWithPrefix.substring(
            countryNameWithPrefix.indexOf("(") + 1,
            countryNameWithPrefix.lastIndexOf(")")
        )

    private fun hideFindingMyLocationOption() {
        prefixSelectionState.update {
            it.copy(showFindingMyLocationOption = false)
        }
    }

    // Builds "Country Name (prefix)" with each word of the name capitalized
    private fun formatCountryTitleForInputField(fullCountry: Country): String {
        // For example, country "united_kingdom" with prefix "+44" gives "United Kingdom (+44)".
        val country = fullCountry.country
        val prefix = fullCountry.prefix
        val formattedName = country
            ?.replace("_", " ")
            ?.split(" ")
            ?.joinToString(" ") { word ->
                word.replaceFirstChar { it.uppercase() }
            }
        return "$formattedName ($prefix)"
    }

    /**
     * Matching is case-insensitive against the translated name or the prefix. An empty search
     * matches every country, because contains("") is always true.
     */
    private fun filterCountryResults(countries: List<Country>): List<Country> {
        return countries.filter { country ->
            val searchValue = prefixSelectionState.value.searchValue
            val nameContainsSearchValue =
                countryRepository.getTranslatedName(
                    country.translatedNames,
                    country.country
                ).contains(searchValue, true)

            val prefixContainsSearchValue =
                country.prefix?.contains(searchValue, true) ?: false

            // Either field matching is enough: a search of "44" keeps a country whose prefix
            // contains 44 even if its name does not.
            nameContainsSearchValue || prefixContainsSearchValue
        }
    }

    /**
     * Delegates to a resetState extension on the state flow.
     */
    fun resetState() {
        prefixSelectionState.resetState()
    }
}
