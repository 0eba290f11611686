/*
 * Defines each user action of the privacy screen as a stateless singleton under one sealed
 * interface, so a handler can match them exhaustively in a when without an else branch.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

sealed interface WeValueYourPrivacyScreenActions {
    data object OnGoBackButtonClick : WeValueYourPrivacyScreenActions
    data object OnCompleteButtonClick : WeValueYourPrivacyScreenActions
    data object OnEventInvitationCheckBoxClick : WeValueYourPrivacyScreenActions
    data object OnMarketingPurposesCheckBoxClick : WeValueYourPrivacyScreenActions
    data object OnMyExperienceCheckBoxClick : WeValueYourPrivacyScreenActions
    data object OnSurveysCheckBoxClick : WeValueYourPrivacyScreenActions

    /**
     * A second set of clicks for the same four options, kept separate from the checkbox clicks
     * above.
     */
    data object OnEventInvitationClick : WeValueYourPrivacyScreenActions
    data object OnMarketingPurposesClick : WeValueYourPrivacyScreenActions
    data object OnMyExperienceClick : WeValueYourPrivacyScreenActions
    data object OnSurveysClick: WeValueYourPrivacyScreenActions
}
