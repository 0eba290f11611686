/*
 * Immutable privacy-screen state; a default instance has all four options unchecked and no loading
 * shown.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

data class WeValueYourPrivacyScreenState(
    val isEventInvitationOptionChecked: Boolean = false,
    val isMarketingPurposesOptionChecked: Boolean = false,
    val isMyExperienceOptionChecked: Boolean = false,
    val isSurveysOptionChecked: Boolean = false,
    val isLoading: Boolean = false
)
