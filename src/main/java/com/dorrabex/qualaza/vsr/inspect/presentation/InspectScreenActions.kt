/*
 * Describes what can happen on the inspect screen as one sealed hierarchy with two sealed
 * branches, Interaction and Navigation. Because every level is sealed, a when over either branch
 * can be exhaustive without an else.
 */
package com.dorrabex.qualaza.vsr.inspect.presentation

internal sealed interface InspectScreenActions {

    /**
     * Several names here also exist in Navigation, so code that sees both must qualify them, as in
     * Interaction.OnBackClick.
     */
    sealed interface Interaction : InspectScreenActions {
        data object OnBackClick : Interaction

        data object OnPageRefresh : Interaction

        data object OnContactSaleClick : Interaction

        data class OnBookAnAppointmentClick(val warningId: String) : Interaction

        data object OnVehicleStatusIconClick : Interaction
        data object GoToBookAnAppointmentScreen : Interaction

        data object OnCarFinderCardClick : Interaction
        data object OnCarFinderNoProfileCardClick : Interaction
        data object GoToCarFinder : Interaction
        data object OnBookEventClick : Interaction

        data object OnOpenInspectBottomSheet : Interaction
        data object GoToCarHistory : Interaction
        data class OnAfterSalesCardClick(val opportunityId: String) : Interaction
    }

    /**
     * Unlike its Interaction namesake, OnBookAnAppointmentClick here carries no warning id.
     * GoToAppointmentDetails is the only member of this branch that carries data, an opportunity
     * id.
     */
    sealed interface Navigation : InspectScreenActions {
        data object OnBackClick : Navigation
        data object OnBookAnAppointmentClick : Navigation
        data object OnContactSaleClick : Navigation
        data object OnBookEventClick : Navigation
        data object GoToBookAnAppointmentScreen : Navigation
        data object GoToCarHistory : Navigation
        data class GoToAppointmentDetails(val opportunityId: String) : Navigation
        data object GoToCarFinder : Navigation
    }
}
