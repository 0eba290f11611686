/*
 * Drives the car-finder map screen by merging several flows into one screen state. Construction
 * starts loading and subscribes to three sources. Vehicle images supply the marker icon. Dashboard
 * data picks a HERE connector. The car-finder service state triggers distance and address lookups
 * for the vehicle position, or an address lookup for the device position when the vehicle has
 * none. A last subscription derives marker visibility and map style from the address in that same
 * state. carFinderState is shared by every collector and helper, and carFinderInfo keeps the last
 * resolved coordinates and address.
 */
package com.dorrabex.qualaza.car_finder.presentation.car_finder_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import technology.cariad.cat.mbb.common.Coordinate

class CarFinderViewModel(
    private val connectivityRepository: ConnectivityRepository,
    private val geolocationDataSource: GeolocationDataSource,
    dashboardRepository: DashboardRepository
) : ViewModel() {

    /**
     * The screen observes this state. Every collector in init and every helper below writes to it
     * through update, from different coroutines.
     */
    val carFinderState = MutableStateFlow(CarFinderScreenState())

    /**
     * Replaced only when a vehicle address lookup succeeds. Until then it keeps the default map
     * position, and the device-position fallback never changes it.
     */
    var currentCoordinatesLatLng = LatLng(
        defaultMapPosition.latitude,
        defaultMapPosition.longitude,
    )

    /**
     * Built from the initial state, so its address is the default CarFinderScreenState address, or
     * "" if that is null. Successful vehicle and device address lookups later overwrite it.
     */
    var carFinderInfo : CarFinderInfo = CarFinderInfo(
        currentVehicleLocationCoordinates = LatLngSerializable(
            defaultMapPosition.latitude,
            defaultMapPosition.longitude
        ),
        currentVehicleLocationAddress = carFinderState.value.address ?: ""
    )
        /**
         * Only this class reassigns it, each time through copy after a successful address lookup.
         */
        private set

    /**
     * Holds the paired distance and address lookup for the latest vehicle position, so a newer
     * service state can cancel it before it calls stopLoading for stale data.
     */
    private var lookupJob: Job? = null

    /**
     * Car-finder part of the connected vehicle state, created in viewModelScope with an empty
     * CarFinderServiceState as its default value and collected in init.
     */
    private val carFinderServiceState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        scope = viewModelScope,
        type = ConnectedServiceType.CAR_FINDER,
        defaultStateValue = CarFinderServiceState()
    )

    init {
        // Loading stays on until one of the two branches in the service-state collector calls
        // stopLoading.
        carFinderState.startLoading()
        // Use the car's top image for the map marker
        dashboardRepository.getVehicleImages()
            .onEach { vehicleImages ->
                carFinderState.update(
                    markerConfiguration = carFinderState.value.markerConfiguration.copy(
                        iconUrl = vehicleImages?.externTop?.ifBlank { null }
                    )
                )
            }
            .launchIn(viewModelScope)
        // Set up the HERE connector for MBB and ODP vehicles
        dashboardRepository.getMyDashboardData()
            .onEach {configData ->

                when (ConnectorType.fromString(configData?.connectivity?.type)) {
                    // The dashboard connectivity type decides which HERE connector is requested;
                    // any other or missing type requests none.
                    ConnectorType.MBB -> {
                        connectivityRepository.getHereConnector(ConnectorType.MBB)
                    }

                    ConnectorType.ODP -> {
                        connectivityRepository.getHereConnector(ConnectorType.ODP)
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
        // These launches are children of this outer coroutine, not of the collectLatest block, so
        // a lookup already running is cancelled explicitly through lookupJob when a newer service
        // state arrives; the inline no-position branch is cancelled by collectLatest.
        viewModelScope.launch {
            carFinderServiceState.collectLatest { carFinderServiceState ->
                lookupJob?.cancel()
                carFinderServiceState.vehiclePosition?.let { vehiclePosition ->
                    //get vehicle distance and address if available
                    lookupJob = launch {
                        // Distance and address run at the same time. Each writes its own field, so
                        // the order in which they finish does not matter.
                        val distanceJob = launch {
                            getDistanceFromCoordinates(vehiclePosition)
                        }
                        val addressJob = launch {
                            getAddressFromCoordinates(vehiclePosition)
                        }
                        // Joining both means loading ends only after both lookups are done, even
                        // when one failed and wrote nothing.
                        distanceJob.join()
                        addressJob.join()
                        carFinderState.stopLoading()
                    }
                }
                // Example: a state without a vehicle position clears the address to "". The
                // address collector below turns that into a hidden marker and a disabled map
                // style. The device address found next goes only into carFinderInfo, so the marker
                // stays hidden.
                if (carFinderServiceState.vehiclePosition == null) {
                    //get the current device position and the address for it
                    carFinderState.update(
                        address = ""
                    )
                    val coordinates = geolocationDataSource.getCurrentPosition()
                    if (coordinates is Result.Success) {
                        getAddressFromPosition(coordinates.data)
                    }
                    //stop loading here because the vehicle has no position
                    carFinderState.stopLoading()
                }

                    // Runs after the branches for each state; without a vehicle position the
                    // marker moves to defaultMapPosition. In the no-position case it first waits
                    // for the device lookups, so a newer state arriving sooner cancels it through
                    // collectLatest.
                    carFinderState.update(
                        markerConfiguration = carFinderState.value.markerConfiguration.copy(
                            position = carFinderServiceState.vehiclePosition?.toLatLng() ?: defaultMapPosition,
                            rotation = carFinderServiceState.vehicleRotation
                        )
                    )
            }
        }
        // Example: any non-empty address gives a visible marker, ENABLED style and gestures off. A
        // null or "" address gives a hidden marker, DISABLED style and gestures on.
        carFinderState.map { it.address }
            .onEach { address ->
                carFinderState.update(
                    markerConfiguration = carFinderState.value.markerConfiguration.copy(
                        isVisible = !address.isNullOrEmpty()
                    ),
                    mapConfiguration = carFinderState.value.mapConfiguration.copy(
                        style = if (!address.isNullOrEmpty()) LamboMapStyle.ENABLED else LamboMapStyle.DISABLED,
                        gestureEnabled = address.isNullOrEmpty()
                    )
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * A null formatted address is stored as "" in both carFinderInfo and the state, which hides
     * the marker.
     */
    internal suspend fun getAddressFromCoordinates(coordinates: Coordinate) {
        // A failed lookup changes neither the coordinates, carFinderInfo nor the state, so the
        // previous address stays shown.
        val address = geolocationDataSource.getAddressFromPosition(coordinates.toLatLng())
        if (address is Result.Success) {
            currentCoordinatesLatLng = coordinates.toLatLng()
            carFinderInfo = carFinderInfo.copy(
                currentVehicleLocationCoordinates = LatLngSerializable(
                    coordinates.toLatLng().latitude,
                    coordinates.toLatLng().longitude
                )
                ,currentVehicleLocationAddress = address.data?.completeFormattedAddress ?: ""
            )
            carFinderState.update(address = address.data?.completeFormattedAddress ?: "")
        }
    }

    /**
     * Used for the device position when the vehicle has none. It updates only carFinderInfo, never
     * the screen state or currentCoordinatesLatLng.
     */
    internal suspend fun getAddressFromPosition(coordinates: LatLng) {
        val address = geolocationDataSource.getAddressFromPosition(coordinates)
        if (address is Result.Success) {
            carFinderInfo = carFinderInfo.copy(
                currentVehicleLocationCoordinates = LatLngSerializable(coordinates.latitude,coordinates.longitude)
                ,currentVehicleLocationAddress = address.data?.completeFormattedAddress ?: ""
            )
        }
    }

    /**
     * Measures from the device's current position to the vehicle. If the device position can't be
     * read, the earlier distance in the state is kept.
     */
    internal suspend fun getDistanceFromCoordinates(coordinates: Coordinate) {
        val currentPosition = geolocationDataSource.getCurrentPosition()

        if (currentPosition is Result.Success) {
            // The with block brings geolocationDataSource into scope so getDistanceFrom can be
            // called on the device LatLng.
            val distance: Distance = with(geolocationDataSource) {
                currentPosition.data.getDistanceFrom(coordinates.toLatLng())
            }
            carFinderState.update(distance = distance)
        }
    }

    /**
     * Setting false, then true after 100 ms, makes the flag change even when it is already true,
     * because a StateFlow does not re-emit an equal value. This lets the sheet reopen on a
     * repeated request.
     */
    fun showPlanATripBottomSheet(){
        viewModelScope.launch {
            carFinderState.update(shouldShowPlanAtripBottomSheet = false)
            delay(100)
            carFinderState.update(shouldShowPlanAtripBottomSheet = true)
        }
    }
    /**
     * Clears the flag directly; hiding needs no forced change, so no delay is used.
     */
    fun closePlanATripBottomSheet(){
        carFinderState.update(shouldShowPlanAtripBottomSheet = false)
    }
}
