/*
 * Handles an alert on a car history timeline node. It reports the node to the car history model as
 * a recall campaign alert and dismisses without a follow-up action. It then fills the generic
 * opportunity state with translated booking texts and the services from the node's type, for the
 * after-sales line from the appointments source. Finally, it navigates to contact and help.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine

suspend fun handleAlertInteraction(
    model: CarHistoryViewModel,
    interaction: CarHistoryScreenActions.Interaction.OnHandleAlert,
    dismiss: (Boolean, (() -> Unit)?) -> Unit,
    genericOpportunityViewModel: GenericOpportunityViewModel,
    onNavigation: (CarHistoryScreenActions.Navigation) -> Unit,
) {
    // Only the node id goes to the car history model; the node's type is read separately below to
    // build the selected services.
    val nodeId = interaction.node.id
    model.onHandleRecallCampaignAlert(nodeId)

    // Dismiss without a follow-up action
    dismiss(false, null)

    // Fill the opportunity state with the booking texts and the node's services
    genericOpportunityViewModel.updateState(
        headerTitle = TranslationProvider.translateString("track_event_booking"),
        title = TranslationProvider.translateString("inspect_appointment_title"),
        subtitle = TranslationProvider.translateString("inspect_appointment_desc"),
        selectedServices = interaction.node.type.toSelectedServices(),
        businessLine = BusinessLine.AFTER_SALES,
        source = Source.MY_APPOINTMENTS,
    )

    // Open contact and help
    onNavigation(CarHistoryScreenActions.Navigation.OnOpenContactAndHelp)
}
