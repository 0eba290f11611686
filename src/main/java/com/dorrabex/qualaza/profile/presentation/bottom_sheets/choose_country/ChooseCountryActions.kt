/*
 * Groups picker actions into navigation (going back) and interaction (search text changes), each
 * sealed for exhaustive handling.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country

sealed interface ChooseCountryActions {
    sealed interface Navigation : ChooseCountryActions {
        data object OnGoBack : Navigation
    }

    sealed interface Interaction : ChooseCountryActions {
        data class OnSearchChanged(val newSearch: String) : Interaction
    }
}
