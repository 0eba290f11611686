/*
 * Models every event from a personal-data form as one sealed hierarchy, split into form
 * interactions and navigation requests. Because both levels are sealed, a `when` over them can be
 * exhaustive without an else branch.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.personal_data

import androidx.compose.ui.unit.Dp
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

sealed interface PersonalDataActions {
    sealed interface Interaction : PersonalDataActions {
        data class OnUpdateName(val name: String) : Interaction

        data class OnUpdateSurname(val surname: String) : Interaction

        data class OnUpdateProfileInfo(val updateProfileInfo: Boolean) : Interaction

        data class OnUpdateAddress(val address: GeolocationAddress) : Interaction

        data class OnUpdateCountry(val country: String) : Interaction

        data class OnUpdatePhoneNumber(val phoneNumber: String) : Interaction

        data class OnUpdateEmail(val email: String) : Interaction

        /**
         * Carries a whole `Country` object, while `OnUpdateCountry` carries only a String.
         */
        data class OnUpdatePrefix(val country: Country) : Interaction

        data class OnPlateChanged(val plate: String) : Interaction

        data object OnVerifyClicked : Interaction

        data object OnColorChooserClick : Interaction

        /**
         * Height arrives already in `Dp`, not in pixels.
         */
        data class OnKeyboardHeightChange(val height: Dp) : Interaction
    }

    /**
     * Kept apart from `Interaction` so screen exits can be matched on their own.
     */
    sealed interface Navigation : PersonalDataActions {
        data object OnGoBack : Navigation
        data object OnContinue : Navigation
    }
}
