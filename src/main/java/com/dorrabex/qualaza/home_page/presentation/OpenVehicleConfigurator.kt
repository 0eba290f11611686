/*
 * Builds the edit-configuration URL for the vehicle of a menu-click interaction, shows the web
 * view toolbar, and navigates to that URL.
 */
package com.dorrabex.qualaza.home_page.presentation

import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel

internal suspend fun openVehicleConfigurator(
    viewModel: HomePageViewModel,
    interaction: HomePageActions.Interaction,
    webViewViewModel: WebViewViewModel,
    onNavigation: (HomePageActions.Navigation) -> Unit
){
    // interaction must be an OnMenuClick; any other interaction type throws ClassCastException
    // here.
    val url = viewModel.getEditVehicleConfigurationUrl((interaction as HomePageActions.Interaction.OnMenuClick).vehicle)
    // Set before navigating, so the web view opens with its toolbar already visible.
    webViewViewModel.setToolbarVisibility(true,"vehicle_configurator")
    onNavigation(HomePageActions.Navigation.GoToWebView(url))
}
