/*
 * Shows the user's favourite locations with each one's distance from the vehicle. The init
 * coroutine loads the length-unit preference and then calls getFavorite. getFavorite waits for
 * dashboard data and reads its connector type, which selects one of two location sources in the
 * car finder repository. It collects that source into the screen state, and in a separate
 * coroutine asks the repository to fetch and toggles the loading flag. onDeleteLocation reads the
 * connector type and dashboard data that getFavorite stores, so it must run only after getFavorite
 * has set them.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import android.location.Location
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationCommon
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationsCommon
import com.dorrabex.qualaza.car_finder.data.mappers.toUnicaLatLong
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.getDistanceWithMediumPrecisionUnit
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class FavoriteLocationsViewModel(
    private val carFinderRepository: CarFinderRepository,
    private val dashboardRepository: DashboardRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Null until the init coroutine loads it; distances computed before then are formatted in
     * international units.
     */
    private var lengthMeasurementSystem: MeasurementSystem? = null
    /**
     * Reading this lateinit before getFavorite assigns it throws, and onDeleteLocation reads it
     * for the VIN.
     */
    private lateinit var currentDashboardData: MyDashboard
    /**
     * Both getFavorite's branches and onDeleteLocation switch on this, so it must be assigned
     * before either runs.
     */
    private lateinit var connectorType: ConnectorType
    /**
     * Kept so that a repeated getFavorite call cancels the previous collector instead of leaving
     * two collectors writing the same state.
     */
    private var locationsCollectorJob: Job? = null

    // The vehicle position arrives as a URL-encoded JSON argument
    val vehiclePositionInfo = try {
        // A missing argument does not throw here; any failure while decoding below is caught and
        // replaced by a default CarFinderInfo.
        val brId = savedStateHandle.get<String?>("currentVehiclePosition") ?: ""

        Json.decodeFromString<CarFinderInfo>(
            deserializer = CarFinderInfo.serializer(),
            string = Uri.decode(
                brId
            )
        )

    } catch (e: Exception) {
        e.printStackTrace()
        // The screen still opens with default position data, and all distances are measured from
        // it.
        CarFinderInfo()
    }

    var favoriteLocationsScreenState = MutableStateFlow(FavoriteLocationsScreenState())

    init {
        // The preference loads before the favourites are requested, so the first distances use it.
        viewModelScope.launch {
            lengthMeasurementSystem =
                userPreferencesRepository.getLengthMeasurementSystemPreference()

            getFavorite()
        }
    }

    fun getFavorite() {
        viewModelScope.launch {
            // Suspends until the dashboard flow emits a non-null value, then uses only that first
            // snapshot.
            currentDashboardData = dashboardRepository.getMyDashboardData().filterNotNull().first()

            // A null connectivity passes null to fromString.
            connectorType = ConnectorType.fromString(currentDashboardData.connectivity?.type)

            locationsCollectorJob?.cancel()
            // Runs as a child of the outer coroutine and keeps collecting until it is cancelled or
            // the flow completes.
            locationsCollectorJob = launch {
                when (connectorType) {
                    ConnectorType.MBB,
                    ConnectorType.ODP -> {
                        // Each emission rebuilds the whole list: map to the common model, compute
                        // each distance, then keep only favourites. A null emission becomes an
                        // empty list. Distances are computed for every entry before the filter
                        // runs.
                        carFinderRepository.hereLocations.collect { hereLocations ->
                            favoriteLocationsScreenState.update(
                                favoriteLocationsList = hereLocations?.map { locationsData ->
                                    locationsData.toRecentLocationsCommon()
                                }?.map { recentLocationCommon ->
                                    val distanceResults = FloatArray(size = 1).also {
                                        // Writes the straight-line distance in metres into the
                                        // single array slot. For example, a stored start point
                                        // about 1.2 km from the vehicle yields roughly 1200f,
                                        // which is passed on as 1200.0.
                                        Location.distanceBetween(
                                            vehiclePositionInfo.currentVehicleLocationCoordinates.toUnicaLatLong().lat,
                                            vehiclePositionInfo.currentVehicleLocationCoordinates.toUnicaLatLong().long,
                                            recentLocationCommon.startPoint.lat,
                                            recentLocationCommon.startPoint.long,
                                            it
                                        )
                                    }

                                    // Keeps every other field and replaces only distance with the
                                    // formatted string for the chosen unit system.
                                    recentLocationCommon.copy(
                                        distance = getDistanceWithMediumPrecisionUnit(
                                            measurementSystem = lengthMeasurementSystem
                                                ?: MeasurementSystem.INTERNATIONAL,
                                            distance = distanceResults[0].toDouble()
                                        )
                                    )
                                }?.filter { it.isFavorite } ?: emptyList()
                            )
                        }
                    }
                    // Same pipeline as the branch above, but it reads the SDP flow and uses the
                    // single-item mapper.
                    ConnectorType.SDP,
                    ConnectorType.ODP_74 -> {
                        carFinderRepository.sdpLocations.collect { sdpLocations ->
                            favoriteLocationsScreenState.update(
                                favoriteLocationsList = sdpLocations?.map { locationsData ->
                                    locationsData.toRecentLocationCommon()
                                }?.map { recentLocationCommon ->
                                    val distanceResults = FloatArray(size = 1).also {
                                        Location.distanceBetween(
                                            vehiclePositionInfo.currentVehicleLocationCoordinates.toUnicaLatLong().lat,
                                            vehiclePositionInfo.currentVehicleLocationCoordinates.toUnicaLatLong().long,
                                            recentLocationCommon.startPoint.lat,
                                            recentLocationCommon.startPoint.long,
                                            it
                                        )
                                    }

                                    recentLocationCommon.copy(
                                        distance = getDistanceWithMediumPrecisionUnit(
                                            measurementSystem = lengthMeasurementSystem
                                                ?: MeasurementSystem.INTERNATIONAL,
                                            distance = distanceResults[0].toDouble()
                                        )
                                    )
                                }?.filter { it.isFavorite } ?: emptyList()
                            )

                        }
                    }
                }
            }

            // Kept separate from the collector, so the fetch and loading flag are not blocked by
            // the collect call, which only returns when that flow completes.
            launch {
                when (connectorType) {
                    ConnectorType.MBB,
                    ConnectorType.ODP -> {
                        // The flag is raised before the request and cleared after getHereLocations
                        // returns.
                        favoriteLocationsScreenState.update(isLoading = true)

                        carFinderRepository.getHereLocations()

                        favoriteLocationsScreenState.update(isLoading = false)
                    }

                    ConnectorType.SDP,
                    ConnectorType.ODP_74 -> {
                        favoriteLocationsScreenState.update(isLoading = true)

                        // A missing VIN is passed as an empty string instead of skipping the
                        // request.
                        carFinderRepository.getSdpLocations(currentDashboardData.vin ?: "")

                        favoriteLocationsScreenState.update(isLoading = false)
                    }
                }
            }
        }
    }

    /**
     * Deletes by id through the same source that getFavorite chose.
     */
    fun onDeleteLocation(id: String) {
        viewModelScope.launch {
            when (connectorType) {
                ConnectorType.MBB,
                ConnectorType.ODP -> {
                    // Reads the current list once. If the list is null or no entry has this id,
                    // nothing is deleted. The whole matching object is passed, not just its id.
                    carFinderRepository.hereLocations.first()?.find { it.id == id }?.let {
                        carFinderRepository.deleteHereLocation(it)
                    }
                }
                // The SDP path needs only the VIN and the id, so no lookup in the current list is
                // done.
                ConnectorType.SDP,
                ConnectorType.ODP_74 -> carFinderRepository.deleteSdpLocation(
                    currentDashboardData.vin ?: "",
                    id
                )
            }
        }
    }
}
