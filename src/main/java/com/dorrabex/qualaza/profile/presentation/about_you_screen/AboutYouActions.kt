/*
 * Lists the actions of the about-you screen as a sealed hierarchy: Interaction covers refresh,
 * reset, opening a picker and applying new picks, while Navigation holds the single back action.
 */
package com.dorrabex.qualaza.profile.presentation.about_you_screen

import com.dorrabex.qualaza.home_page.domain.models.PicklistValue

sealed interface AboutYouActions {
    sealed interface Interaction : AboutYouActions {
        /* Refresh */
        data object OnRefresh : Interaction

        /* Interaction */
        data object OnGoBack : Interaction
        data object OnResetHobbies : Interaction
        data object OnResetSports : Interaction
        data object OnResetIndustry : Interaction
        data object OnResetOccupation : Interaction

        data object OnGoToHobbies : Interaction
        data object OnGoToSports : Interaction
        data object OnGoToIndustry : Interaction
        data object OnGoToOccupation : Interaction

        /**
         * Hobbies and sports carry a whole list of picks; industry and occupation carry one value
         * each.
         */
        data class OnUpdateHobbies(val hobbies: List<PicklistValue>) : Interaction
        data class OnUpdateSports(val sports: List<PicklistValue>) : Interaction
        data class OnUpdateIndustry(val industry: PicklistValue) : Interaction
        data class OnUpdateOccupation(val occupation: PicklistValue, val notes: String? = null) : Interaction
    }

    /**
     * Navigation.OnGoBack is a separate object from Interaction.OnGoBack, so a when branch must
     * name the outer type to tell them apart.
     */
    sealed interface Navigation : AboutYouActions {
        data object OnGoBack : Navigation
    }
}
