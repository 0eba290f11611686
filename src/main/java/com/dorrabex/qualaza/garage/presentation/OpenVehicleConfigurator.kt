/*
 * Opens the vehicle configurator in a web view from a garage menu click. The function asks the
 * view model for the edit URL of the clicked vehicle, turns on the web view toolbar, then emits
 * navigation to that URL.
 */
package com.dorrabex.qualaza.garage.presentation

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.GarageScreenActions
import com.dorrabex.qualaza.garage.presentation.view_models.GarageViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel

internal suspend fun openVehicleConfigurator(
    model: GarageViewModel,
    interaction: GarageScreenActions.Interaction,
    webViewViewModel: WebViewViewModel,
    onNavigation: (GarageScreenActions.Navigation) -> Unit,
) {
    // Precondition: the interaction must be OnMenuClick, or the cast throws ClassCastException.
    val vehicle: GarageVehicle = (interaction as GarageScreenActions.Interaction.OnMenuClick).vehicle
    val editVehicleConfigurationUrl = model.getEditVehicleConfigurationUrl(vehicle)
    // Set before navigating, so the toolbar setting is already in place when the web view opens.
    webViewViewModel.setToolbarVisibility(true, "vehicle_configurator")
    onNavigation(GarageScreenActions.Navigation.GoToWebView(editVehicleConfigurationUrl))
}
