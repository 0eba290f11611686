/*
 * Opens the configurator for one catalogue item. The view model turns the item into a url, the web
 * view's toolbar is switched on with an empty string, and navigation then carries the url.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel

suspend fun configureCarLine(
    viewModel: YourNextViewModel,
    item: CarCatalogueItem,
    webViewModel: WebViewViewModel,
    onNavigation: (YourNextActions.YourNextNavigation) -> Unit
) {
    // A null url means the error sheet is already shown; nothing opens.
    val url = viewModel.getConfigurationUrl(item) ?: return

    webViewModel.setToolbarVisibility(true, "")

    // This runs only after the toolbar call, so the web view model is set before the screen opens.
    onNavigation(YourNextActions.YourNextNavigation.OnConfigureCarLine(url))
}
