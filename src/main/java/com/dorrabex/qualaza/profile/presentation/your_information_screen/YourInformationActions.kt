/*
 * Models the actions of the your-information screen as a sealed hierarchy split into Interaction
 * and Navigation branches, so a handler's `when` can be exhaustive over either branch or over the
 * whole set.
 */
package com.dorrabex.qualaza.profile.presentation.your_information_screen

import androidx.compose.ui.unit.Dp
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

sealed interface YourInformationActions {
    /**
     * Each change action carries the new value as its payload, and name and surname travel
     * together in one action.
     */
    sealed interface Interaction: YourInformationActions {
        data class OnVerifyClicked(val isEmail: Boolean) : Interaction
        data class OnNameAndSurnameChanged(val newName: String, val newSurname: String): Interaction
        data class OnTitleChanged(val newTitle: String): Interaction
        data class OnLanguageChanged(val newLanguage: String): Interaction
        data class OnBirthdayChanged(val newBirthday: String): Interaction
        data class OnAddressChanged(val newAddress: GeolocationAddress): Interaction
        data class OnCountryChanged(val newCountry: String): Interaction
        data class OnPrefixChanged(val newPrefix: String): Interaction
        data class OnPhoneNumberChanged(val newPhoneNumber: String): Interaction
        data class OnEmailChanged (val newEmail: String): Interaction
        data class OnKeyboardHeightChange(val height: Dp): Interaction
        data object OnGoBack: Interaction
        data object OnRefresh: Interaction

    }
    /**
     * Navigation.OnGoBack is a distinct type from Interaction.OnGoBack, so matching on one never
     * matches the other.
     */
    sealed interface Navigation: YourInformationActions {
        data object OnGoBack: Navigation
    }
}
