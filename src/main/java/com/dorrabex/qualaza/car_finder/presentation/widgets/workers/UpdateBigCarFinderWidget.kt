package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import androidx.glance.GlanceId
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetStateKeys
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Aggiorna il widget grande del Car Finder con i dati del veicolo scelto (chosenVin).
/* Passi:
 1. Legge lo stato del widget e recupera chosenVin.
 2. Recupera la garage da getAllVehicles e cerca il veicolo con quel VIN.
 3. Se il veicolo è connettibile, si connette e ottiene il ConnectedVehicle.
 4. Se non va mostrato il login, attende che lo stato del CarFinderService non sia più in caricamento.
 5. Chiama handleWidgetUpdates con i dati raccolti. */
suspend fun CoroutineScope.updateBigCarFinderWidget(
    worker: CarFinderWidgetWorker,
    id: GlanceId,
    shouldShowLoginLayout: Boolean,
) {
    val preferences = getAppWidgetState(
        worker.applicationContext,
        PreferencesGlanceStateDefinition,
        id,
    )
    val vin = preferences[CarFinderWidgetStateKeys.chosenVin]
    var isConnectible = false
    var isPositionAvailable = false
    // Ref lets the launched coroutine write the state; it stays null when the login layout is
    // shown or fetching the garage fails.
    val carFinderState = Ref.ObjectRef<CarFinderServiceState>()
    var connectedVehicle: ConnectedVehicle? = null
    var colorHex = ""
    var modelYear: String? = null
    val moveTypeConnectivity = when (val garage = worker.garageRepository.getAllVehicles()) {
        is Result.Success -> {
            val chosenVehicle = garage.data.owned.firstOrNull { it.vin == vin }
            val connectorType = ConnectorType.fromString(chosenVehicle?.connectivity?.type)
            val carModel = CarModel.from(chosenVehicle?.modelType)
            modelYear = chosenVehicle?.modelYear
            isConnectible = chosenVehicle?.connectivity?.isConnectible == true
            colorHex = chosenVehicle?.colorHex?.toString() ?: ""
            // A connection is tried only with a VIN and a connectible vehicle; otherwise
            // connectedVehicle stays null.
            if (isConnectible && vin != null) {
                // A missing model year is sent as a blank one.
                val modelYearString = modelYear.orEmpty()
                connectedVehicle = worker.connectivityRepository.connectAndGetConnectedVehicle(
                    connectorType = connectorType,
                    vin = vin,
                    carModel = carModel,
                    modelYear = modelYearString,
                )
            }
            if (!shouldShowLoginLayout) {
                // The join() makes the caller wait, so carFinderState is filled before it is read
                // below.
                this.launch {
                    // The vehicle's first refresh runs in the service's own scope: it is awaited, since the state begins as not loading.
                    connectedVehicle?.getService(ConnectedServiceType.CAR_FINDER)?.scope?.coroutineContext?.job?.children?.forEach { it.join() }
                    // Each pass re-reads the service and takes one emission with first(),
                    // repeating until isLoading is not true, so this loop never hands back a
                    // loading state.
                    do {
                        val service = connectedVehicle?.getService(ConnectedServiceType.CAR_FINDER)
                        carFinderState.element = service?.state?.first()
                            ?: CarFinderServiceState()
                    } while (carFinderState.element?.isLoading == true)
                }.join()
            }
            val currentState = carFinderState.element
            // Privacy mode counts as an available position even without a vehiclePosition.
            isPositionAvailable = (currentState?.isAvailable == true && currentState.vehiclePosition != null) ||
                connectedVehicle?.status == ConnectedVehicleStatus.PRIVACY_MODE
            // This is null when no vehicle is connected and becomes moveTypeConnectivity, while an
            // error result gives false.
            connectedVehicle?.isSearchPoiEnabled()
        }

        is Result.Error -> {
            false
        }
    }

    worker.handleWidgetUpdates(
        id = id,
        vin = vin ?: "",
        carColor = colorHex,
        isConnectible = isConnectible,
        carFinderServiceState = carFinderState.element,
        isServiceAvailable = isPositionAvailable,
        isSearchPoiEnabled = moveTypeConnectivity,
        isBigWidget = true,
        mapImageHeight = 250,
        mapImageWidth = 700,
        mapImageZoom = 15,
        shouldCalculateAddress = true,
        shouldShowLoginLayout = shouldShowLoginLayout,
    )
}
