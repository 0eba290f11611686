/*
 * Models the survey screen's actions as interactions (reason choice, free text, continue, back)
 * and as navigation targets. GoBack exists in both groups, so a `when` must say which one it
 * matches.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface RemoveVehicleSurveyActions {

    sealed interface Interaction : RemoveVehicleSurveyActions {
        data class OnReasonSelected(val index: Int, val isOtherCase: Boolean) : Interaction
        data class OnOtherReasonSpecificationChanged(val specification: String) : Interaction
        data object OnContinueClick : Interaction
        data object GoBack : Interaction
    }

    sealed interface Navigation : RemoveVehicleSurveyActions {
        data object GoBack : Navigation
        data object GoToConfirmation : Navigation
        data object GoToCustomerCare : Navigation
    }
}
