/*
 * Holds what the prefix selection modal draws; the defaults give an empty search, the search icon,
 * no countries, and the location option shown.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.country.CountryUI

data class PrefixSelectionModalState(
    val searchValue: String = "",
    val searchTextFieldIcon: Int = R.drawable.ic_search,
    val filteredCountries: List<CountryUI> = emptyList(),
    val showFindingMyLocationOption: Boolean = true
)
