/*
 * Reacts to each emitted location-services state by sending the no-GPS event at most once per app
 * session. It stays silent when location is on and permission is granted, when the alert was
 * already shown, or while the permissions modal has not been seen.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import kotlinx.coroutines.flow.FlowCollector

internal class LocationSessionCollector(
    private val viewModel: HomePageViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isTurnedOn = value
        val hasPermission = viewModel.geolocationDataSource.isForegroundLocationPermissionGranted()
        val hasShownScreen = viewModel.preferencesManager.getBooleanOnce("has_seen_location_permissions_modal", false)
        if ((isTurnedOn && hasPermission) || viewModel.appSessionState.hasShownLocationAlert || !hasShownScreen) return

        viewModel.appSessionState.markLocationAlertAsShown()
        viewModel._eventsChannel.send(
            DashboardEvents.OnShowNoGpsEnabled
        )
    }
}
