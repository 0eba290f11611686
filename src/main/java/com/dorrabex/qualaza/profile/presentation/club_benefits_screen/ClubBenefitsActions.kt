/*
 * The only action the club benefits screen can send is going back, grouped under Navigation.
 */
package com.dorrabex.qualaza.profile.presentation.club_benefits_screen

sealed interface ClubBenefitsActions {

    sealed interface Navigation : ClubBenefitsActions {
        data object OnGoBack : Navigation
    }
}
