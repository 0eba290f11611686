/*
 * Shows the confirmation screen after a vehicle removal request. The root composable collects the
 * view model's removal state, resets the selected reason index, logs a screen view, and then
 * passes the state to a private stateless composable. That composable fills a shared success view
 * with the selected vehicle's image, colour and model plus translated texts. It turns the close,
 * primary button and customer care taps into navigation actions for the caller.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleSuccessScreenActions
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel

@Composable
fun RemoveVehicleSuccessScreenRoot(
    viewModel: RemoveVehicleViewModel,
    onNavigation: (RemoveVehicleSuccessScreenActions.Navigation) -> Unit
) {

    // Each new emission of removeVehicleState recomposes this screen with the latest value.
    val state by viewModel.removeVehicleState.collectAsState()

    // Keyed on Unit, so the reset and the screen-view event run once when the screen enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.resetSelectedReasonIndex()
        AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.RemoveCarRequestSuccess)
    }

    RemoveVehicleSuccessScreen(state, onNavigation)
}

@Composable
private fun RemoveVehicleSuccessScreen(
    state: RemoveVehicleState,
    onNavigation: (RemoveVehicleSuccessScreenActions.Navigation) -> Unit
) {
    // When selectedVehicle is null, the image, colour and model are passed as null; close and the
    // primary button both return to the garage, but only the primary button also logs a click
    // event.
    OperationSuccessView(
        carImage = state.selectedVehicle?.lateralCarImage,
        backgroundColor = state.selectedVehicle?.colorHex,
        title = TranslationProvider.translateString("request_sent_add_vehicle_title"),
        subtitle = TranslationProvider.translateString("request_sent_add_vehicle_subtitle"),
        carModel = state.selectedVehicle?.carModel,
        description = TranslationProvider.translateString("request_sent_after_removed_car_descr"),
        descriptionIcon = com.dorrabex.qualaza.R.drawable.ic_dealer_after_sale,
        primaryButtonLabel = TranslationProvider.translateString("request_sent_add_vehicle_ok_button"),
        onClose = {
            onNavigation(RemoveVehicleSuccessScreenActions.Navigation.GoBackToGarage)
        },
        onPrimaryButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Garage.Event.RemoveLamboOkDoneClick)
            onNavigation(RemoveVehicleSuccessScreenActions.Navigation.GoBackToGarage)
        },
        onGoToCustomerCare = {
            onNavigation(RemoveVehicleSuccessScreenActions.Navigation.GoToCustomerCare)
        }
    )
}

@Preview
@Composable
private fun RemoveVehicleSuccessScreenPreview() {
    // The empty lambda makes navigation taps do nothing in the preview.
    RemoveVehicleSuccessScreen(state = RemoveVehicleState(), {})
}
