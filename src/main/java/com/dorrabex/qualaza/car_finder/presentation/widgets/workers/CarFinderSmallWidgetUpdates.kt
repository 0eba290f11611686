/*
 * Refreshes one car finder Glance widget: it reads the chosen VIN from the widget's stored
 * preferences, looks that vehicle up among the owned vehicles, connects to it when it is
 * connectible and, unless the login layout is shown, waits for the first car finder service state.
 * From that state and the vehicle status it works out whether the widget has vehicle data, then
 * hands everything to worker.handleWidgetUpdates. When the vehicle list fails to load, the
 * defaults declared before the lookup are passed on unchanged.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition

import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetStateKeys
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class CarFinderSmallWidgetUpdates(
    private val worker: CarFinderWidgetWorker,
    private val id: GlanceId,
    private val shouldShowLoginLayout: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // get updated widget information
        val prefs: Preferences = getAppWidgetState(worker.applicationContext, PreferencesGlanceStateDefinition, id)
        // Null when no vehicle has been chosen; it then blocks the connection step and is passed
        // on as an empty string.
        val vin = prefs[CarFinderWidgetStateKeys.chosenVin]
        // fetch vehicle info to update widget
        var carFinderServiceState: CarFinderServiceState? = null
        // These defaults are what the widget gets on Result.Error or when no owned vehicle
        // matches: not connectible, empty colour, no service state, no data.
        var isConnectedVehicle = false
        var carModelType = ""
        var widgetHasAvailableVehicleData = false
        // Starts as false but becomes null on success when there is no connected vehicle.
        var isPoiEnabled: Boolean? = false
        when (val result = worker.garageRepository.getAllVehicles()) {
            is Result.Error -> { /* Do nothing */ }
            is Result.Success -> {
                // May be null when no owned vehicle matches; every later read is null-safe, so the
                // vehicle is then treated as not connectible.
                val vehicle = result.data.owned.find { it.vin == vin }
                val connectorType = ConnectorType.fromString(vehicle?.connectivity?.type)
                val carModel = CarModel.from(vehicle?.modelType)
                val modelYear = vehicle?.modelYear
                isConnectedVehicle = vehicle?.connectivity?.isConnectible ?: false
                // The colour hex is stored here and passed on as carColor.
                carModelType = vehicle?.colorHex?.toString() ?: ""

                // Connecting needs both flags: a connectible vehicle with no chosen VIN yields no
                // connected vehicle.
                val connectedVehicle = if (isConnectedVehicle && vin != null) {
                    worker.connectivityRepository.connectAndGetConnectedVehicle(
                        connectorType = connectorType,
                        vin = vin,
                        carModel = carModel,
                        modelYear = modelYear.orEmpty()
                    )
                } else {
                    null
                }
                if (!shouldShowLoginLayout) {
                    // Launched in the caller's scope and joined at once, so invoke returns only
                    // after the state has been read.
                    val carFinderServiceStateJob = scope.launch {
                        // The vehicle's first refresh runs in the service's own scope: it is awaited, since the state begins as not loading.
                        connectedVehicle?.getService(ConnectedServiceType.CAR_FINDER)?.scope?.coroutineContext?.job?.children?.forEach { it.join() }
                        // first() suspends until the state flow emits; the result stays null when
                        // there is no connected vehicle or no car finder service.
                        carFinderServiceState = connectedVehicle?.getService(ConnectedServiceType.CAR_FINDER)?.state?.first()
                    }
                    carFinderServiceStateJob.join()
                }
                // A state that is available with a position gives true, and one that is available
                // with a null position gives false. A vehicle in PRIVACY_MODE gives true even with
                // no state.
                widgetHasAvailableVehicleData = (carFinderServiceState?.let {
                    it.isAvailable && it.vehiclePosition != null
                } == true) || connectedVehicle?.status == ConnectedVehicleStatus.PRIVACY_MODE
                isPoiEnabled = connectedVehicle?.isSearchPoiEnabled()
            }
        }
        // The map image is requested at a fixed 1080 by 500 with zoom 16.
        worker.handleWidgetUpdates(
            id,
            vin = (vin ?: ""),
            carColor = carModelType,
            isConnectible = isConnectedVehicle,
            carFinderServiceState = carFinderServiceState,
            isServiceAvailable = (widgetHasAvailableVehicleData),
            mapImageHeight = 500,
            mapImageWidth = 1080,
            mapImageZoom = 16,
            shouldShowLoginLayout = shouldShowLoginLayout,
            isSearchPoiEnabled = isPoiEnabled
        )
    }
}
