/*
 * Backs a bottom sheet for adding favorite locations to a car finder. It keeps one state flow that
 * holds saved locations, the search text and Places results. At creation it loads the length unit
 * and the dashboard, then streams saved locations from the repository source that matches the
 * vehicle's connector type. Edits to the search text are debounced into Places text searches, and
 * each result is scored by its distance from the vehicle. setInitialData should run before
 * searching, because distances are measured from a vehicle position that starts at 0,0.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.SearchByTextRequest
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationCommon
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationsCommon
import com.dorrabex.qualaza.car_finder.data.mappers.toUnicaLatLong
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.getDistanceWithMediumPrecisionUnit
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.tasks.await

class AddFavoriteLocationBottomSheetViewModel(
    private val placesClient: PlacesClient,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val carFinderRepository: CarFinderRepository,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    /**
     * Null until the preference load in init finishes; suggestion distances fall back to
     * MeasurementSystem.INTERNATIONAL while it is null.
     */
    private var lengthMeasurementSystem: MeasurementSystem? = null

    var addFavoriteLocationBottomSheetState: MutableStateFlow<AddFavoriteLocationBottomSheetState> =
        MutableStateFlow(AddFavoriteLocationBottomSheetState())

    /**
     * Origin for suggestion distances; replaced by setInitialData.
     */
    private var vehiclePositionLatLng: LatLng = LatLng(0.0, 0.0)

    private lateinit var dashboardData: MyDashboard
    private var carFinderInfo = CarFinderInfo()
    /**
     * Assigned only in the second init coroutine, after the dashboard arrives.
     */
    private lateinit var connectorType: ConnectorType

    /**
     * The three jobs run concurrently in viewModelScope, so their order of completion is not
     * fixed.
     */
    init {
        viewModelScope.launch {
            lengthMeasurementSystem =
                userPreferencesRepository.getLengthMeasurementSystemPreference()
        }
        viewModelScope.launch {
            // Waits for the first non-null dashboard and ignores later emissions.
            dashboardData = dashboardRepository.getMyDashboardData().filterNotNull().first()
            connectorType = ConnectorType.fromString(dashboardData.connectivity?.type)
            when (connectorType) {
                // collect never returns, so saved locations keep updating the state for the life
                // of viewModelScope. Each start point's coordinates go through truncateTo5Decimals
                // before storage.
                ConnectorType.MBB, ConnectorType.ODP -> carFinderRepository.hereLocations.collect { hereLocations ->
                    addFavoriteLocationBottomSheetState.update(
                        allLocations = hereLocations?.map { hereLocation ->
                            hereLocation.toRecentLocationsCommon()
                                .run {
                                    copy(
                                        startPoint = UnicaLatLng(
                                            lat = startPoint.lat.truncateTo5Decimals(),
                                            long = startPoint.long.truncateTo5Decimals()
                                        )
                                    )
                                }
                        }
                    )
                }

                // Same flow as the branch above, but reads from the SDP source and uses the
                // singular mapper.
                ConnectorType.SDP, ConnectorType.ODP_74 -> carFinderRepository.sdpLocations.collect { sdpLocations ->
                    addFavoriteLocationBottomSheetState.update(
                        allLocations = sdpLocations?.map { sdpLocation ->
                            sdpLocation.toRecentLocationCommon()
                                .run {
                                    copy(
                                        startPoint = UnicaLatLng(
                                            lat = startPoint.lat.truncateTo5Decimals(),
                                            long = startPoint.long.truncateTo5Decimals()
                                        )
                                    )
                                }
                        }
                    )
                }
            }
        }

        // Only changes to searchString trigger a search. distinctUntilChanged also keeps the
        // searchResults write below from re-emitting the same text and starting a loop.
        addFavoriteLocationBottomSheetState
            .map { it.searchString }
            .distinctUntilChanged()
            .debounce(300)
            .onEach { searchText ->
                val suggestions = fetchPlaceSuggestions(searchText)
                // The suggestions go into the same state flow that this pipeline reads. That is
                // safe because only the searchString projection feeds back into it.
                addFavoriteLocationBottomSheetState.update(
                    searchResults = suggestions
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Besides storing the info, this clears the search. A blank string then yields an empty
     * suggestion list through the pipeline.
     */
    fun setInitialData(carFinderInfo: CarFinderInfo) {
        this.carFinderInfo = carFinderInfo
        vehiclePositionLatLng = LatLng(
            carFinderInfo.currentVehicleLocationCoordinates.latitude,
            carFinderInfo.currentVehicleLocationCoordinates.longitude
        )
        addFavoriteLocationBottomSheetState.update(
            searchString = "",
            searchResults = listOf()
        )
    }

    fun getCurrentVehiclePosition(): UnicaLatLng = vehiclePositionLatLng.toUnicaLatLong()

    fun updateSearchTextValue(newValue: String) {
        addFavoriteLocationBottomSheetState.update(
            searchString = newValue
        )
    }

    /**
     * Returns an empty list for a blank query and for any failure, so the UI never sees an
     * exception.
     */
    private suspend fun fetchPlaceSuggestions(query: String): List<CarFinderLocationUI> {
        if (query.isBlank()) {
            return emptyList()
        }

        // Only the ID, display name, address and location fields are requested. The results are
        // capped at 10 and ranked by relevance.
        val request = SearchByTextRequest.builder(
            query,
            listOf(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.LOCATION
            )
        )
            .setMaxResultCount(10)
            .setRankPreference(SearchByTextRequest.RankPreference.RELEVANCE)
            .build()

        return try {
            // await suspends on the Places Task and rethrows its failure, which the outer catch
            // handles.
            val response = placesClient.searchByText(request).await()
            return try {
                // Places without an id are dropped by mapNotNull. A missing location falls back to
                // defaultMapPosition instead, so that place is still listed.
                response.places.mapNotNull { place ->
                    place.id?.let { id ->
                        val hereLocation = place.location ?: defaultMapPosition
                        // distanceBetween writes the distance in meters into element 0. For
                        // example, a vehicle at 0,0 and a place at 0,0.001 gives about 111 m.
                        val distResultArray = FloatArray(1)
                        Location.distanceBetween(
                            vehiclePositionLatLng.latitude,
                            vehiclePositionLatLng.longitude,
                            hereLocation.latitude,
                            hereLocation.longitude,
                            distResultArray
                        )
                        // Missing names or addresses become empty strings. The distance is turned
                        // into display text with the unit system chosen by the user preference.
                        CarFinderLocationUI(
                            placeId = id,
                            primaryText = place.displayName ?: "",
                            secondaryText = place.formattedAddress ?: "",
                            distance = getDistanceWithMediumPrecisionUnit(
                                lengthMeasurementSystem ?: MeasurementSystem.INTERNATIONAL,
                                distResultArray[0].toDouble()
                            ),
                            coordinates = UnicaLatLng(lat = hereLocation.latitude,
                                    long = hereLocation.longitude).run {
                                copy(
                                    lat = lat.truncateTo5Decimals(),
                                    long = long.truncateTo5Decimals()
                                )
                            }
                        )

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun Double.truncateTo5Decimals(): Double {
        return Math.floor(this * 1e6) / 1e6
    }

    /**
     * Deletion needs connectorType and dashboardData, so it depends on the init dashboard load
     * having finished.
     */
    fun removeLocationFromFavorites(id: String) {
        viewModelScope.launch {
            when (connectorType) {
                ConnectorType.MBB, ConnectorType.ODP -> {
                    // Takes one snapshot of the saved list and deletes by the whole matching
                    // object. If no id matches, nothing is deleted.
                    val hereLocation = carFinderRepository.hereLocations
                        .first()
                        ?.firstOrNull { hereLocation -> hereLocation.id == id }
                    if (hereLocation != null)
                        carFinderRepository.deleteHereLocation(hereLocation)
                }

                // The SDP source deletes by VIN and id; a null VIN is sent as an empty string.
                ConnectorType.SDP, ConnectorType.ODP_74 -> carFinderRepository.deleteSdpLocation(
                    vin = dashboardData.vin ?: "",
                    id = id
                )
            }
        }
    }
}
