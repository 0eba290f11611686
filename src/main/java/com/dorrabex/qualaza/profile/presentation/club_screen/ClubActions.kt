/*
 * Sorts the club screen's actions into Interaction and Navigation groups. Each group has the same
 * two cases: going back and opening club benefits.
 */
package com.dorrabex.qualaza.profile.presentation.club_screen

sealed interface ClubActions{
    sealed interface Interaction: ClubActions{
        data object OnGoBack: Interaction
        data object OnGoToClubBenefits : Interaction
    }

    sealed interface Navigation: ClubActions{
        data object OnGoBack: Navigation
        data object OnGoToClubBenefits : Navigation
    }
}
