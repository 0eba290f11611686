/*
 * Applies one loaded dashboard to the home page. It may save the terms acceptance, and for large
 * widgets it refreshes catalogue and video data. It then pushes connectivity, pairing and privacy
 * flags plus the dashboard into the screen state, and finally loads vehicle images. The terms save
 * is launched on the given scope, so collect returns without waiting for it.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DashboardDataCollector(
    private val scope: CoroutineScope,
    private val viewModel: HomePageViewModel,
) {
    suspend fun collect(dashboard: MyDashboard) {
        // The preference order is VIN, then order number, then ownership id, then empty. Unlike
        // imagesId below, an empty-string VIN is used here as it is.
        val params = dashboard.run {
            (vin ?: orderNumber ?: ownershipId).orEmpty()
        }

        dashboard.run {
            val accepted = connectivityTCAccepted ?: true
            // A null acceptance flag counts as accepted, so a connectible vehicle with no stored
            // flag also triggers the save.
            if (accepted && connectivity?.isConnectible == true) {
                scope.launch {
                    TermsAcceptanceSaver(viewModel,params).save()
                }
            }
        }

        /* UPDATING VIDEO CONFIGURATION IF WIDGETSIZE IS EQUAL TO L */
        if (dashboard.widgetConfiguration?.widgetSize == WidgetSize.L) {
            // This runs only for size L widgets, before the video URL is looked up and stored.
            viewModel.getCarCatalogueVehicleInformation(
                dashboard.modelType,
                dashboard.modelYear
            )
            viewModel._homePageScreenState.update(videoURL =
                viewModel.getVideoCarConfiguration(
                    vin = dashboard.vin.orEmpty()
                )
            )
        }

        val connectivity = dashboard.connectivity
        val hasUserAcceptedTC = dashboard.connectivityTCAccepted ?: true
        // The terms prompt shows only for a connectible vehicle whose acceptance flag is
        // explicitly false.
        val hasTransmissionStatus =
            connectivity?.isConnectible == true && !hasUserAcceptedTC

        val isPairingEnabled by lazy {
            viewModel.currentConnectedVehicle?.isPaired ?: false
        }

        val isPrivacyMode =
            viewModel.currentConnectedVehicle?.status == ConnectedVehicleStatus.PRIVACY_MODE

        viewModel._homePageScreenState.update(
            shouldShowTermsAndPrivacy = hasTransmissionStatus,
            isCurrentVehiclePaired = isPairingEnabled,
            isCurrentVehicleInPrivacyMode = isPrivacyMode,
            myDashboard = dashboard
        )

        // An empty VIN falls back to the order number, then the ownership id
        val imagesId = if (dashboard.vin != "") {
            dashboard.vin ?: dashboard.orderNumber ?: dashboard.ownershipId ?: ""
        } else {
            dashboard.orderNumber ?: dashboard.ownershipId ?: ""
        }
        viewModel.loadVehicleImages(imagesId)
    }
}
