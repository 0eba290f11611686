/*
 * Forwards to the view model's vehicle status widget worker utilities so that they trigger an
 * immediate widget update where required.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetWorkerUtils

internal class WidgetFlashUpdater(
    private val viewModel: HomePageViewModel,
) {
    suspend fun run() {
        viewModel.vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
    }
}
