/*
 * Backs a trip-planning bottom sheet by keeping one screen-state flow with the search text, Places
 * text-search results, recent and all saved locations, and an error-card flag, and by building the
 * trip info for a chosen destination. On creation it loads the length unit preference and the
 * dashboard. The dashboard's connectivity type decides whether HERE or SDP location lists are
 * collected and fetched, and both kinds are mapped into common records. Search text goes through a
 * debounced pipeline into a Places query whose hits are ordered by straight-line distance from the
 * vehicle. Removing a favourite branches on the connectivity type again, sends a reduced tag list
 * to the repository and refetches on success.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.SearchByTextRequest
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationCommon
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationsCommon
import com.dorrabex.qualaza.car_finder.data.mappers.toUnicaLatLong
import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import com.dorrabex.qualaza.car_finder.data.utils.SdpRouteTags
import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.domain.models.SDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI
import com.dorrabex.qualaza.car_finder.presentation.models.TripMapInfo
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.getDistanceWithMediumPrecisionUnit
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlin.math.floor
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import technology.cariad.cat.hereconnector.Tag

/**
 * Vehicle position, unit preference and dashboard data live in mutable fields that later calls
 * read, while every visible change goes through planATripState so an observer of that flow sees
 * list, search and error updates.
 */
class PlanATripBottomSheetViewModel(
    private val placesClient: PlacesClient,
    private val userPreferencesRepository: UserPreferencesRepository,
    val carFinderRepository: CarFinderRepository,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    companion object {
        const val SEARCH_DEBOUNCE_MS = 300L
    }

    /**
     * Stays at (0,0) until setInitialData runs, so any distance computed earlier is measured from
     * that point.
     */
    private var vehiclePositionLatLng = LatLng(0.0, 0.0)
    private var carFinderInfo = CarFinderInfo()
    /**
     * Null until the preference load in init completes; every distance formatter below falls back
     * to MeasurementSystem.INTERNATIONAL meanwhile.
     */
    private var lengthMeasurementSystem: MeasurementSystem? = null
    /**
     * Set only once the first non-null dashboard arrives in init; fetchConnectorLocations and the
     * SDP removal path read it and throw UninitializedPropertyAccessException if called before
     * that.
     */
    private lateinit var dashboardData: MyDashboard
    lateinit var connectorType: ConnectorType

    private var planATripState: MutableStateFlow<PlanATripScreenState> = MutableStateFlow(PlanATripScreenState())

    @OptIn(FlowPreview::class)
    fun setPlanATripState(updateState: MutableStateFlow<PlanATripScreenState>) {
        // Later updates go to the flow passed here, but the search pipeline started in init keeps
        // collecting the flow it subscribed to at construction.
        this.planATripState = updateState
    }

    fun getPlanATripState(): MutableStateFlow<PlanATripScreenState> {
        return planATripState
    }

    init {

        viewModelScope.launch {

            lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()

        }

        viewModelScope.launch {
            // Suspends until a non-null dashboard is emitted; both child launches below read
            // connectorType and dashboardData, so they are started only after these assignments.
            val fetchedDashboard = dashboardRepository.getMyDashboardData().filterNotNull().first()
            dashboardData = fetchedDashboard
            connectorType = ConnectorType.fromString(fetchedDashboard.connectivity?.type)

            // Collecting runs in its own child coroutine because collect suspends for as long as
            // the flow keeps emitting, which would otherwise hold back the fetch launched below.
            launch {
                when (connectorType) {
                    // MBB and ODP connectors read the HERE location list, while SDP and ODP_74
                    // read SDP route bodies; the same split recurs in fetchConnectorLocations and
                    // onRemoveLocationFromFavorites.
                    ConnectorType.MBB, ConnectorType.ODP -> {
                        carFinderRepository.hereLocations.collect {
                            updateStateHereLocationsLists(it)
                        }
                    }

                    ConnectorType.SDP, ConnectorType.ODP_74 -> {
                        carFinderRepository.sdpLocations.collect {
                            updateStateSdpLocationsLists(it)
                        }
                    }
                }
            }

            launch {
                fetchConnectorLocations()
            }
        }

        // Search for place suggestions whenever the search text settles
        planATripState
            .map { it.searchString }
            .distinctUntilChanged()
            .debounce(SEARCH_DEBOUNCE_MS)
            .onEach { input ->
                planATripState.update(showErrorCard = false)

                // The error card is cleared first so a failure from the previous query disappears,
                // and fetchPlaceSuggestions may set it again; typing "Ber" then "Berl" within 300
                // ms issues a single query for "Berl".
                val fetchedPlaces = fetchPlaceSuggestions(input)

                planATripState.update(searchResults = fetchedPlaces)
            }.launchIn(viewModelScope)
    }

    /**
     * Supplies the origin for every distance and for the trip info; clearing the search text means
     * a previously non-blank query settles to "" and, after the debounce, stores empty results.
     */
    fun setInitialData(carFinderInfo: CarFinderInfo) {
        this.carFinderInfo = carFinderInfo
        vehiclePositionLatLng = LatLng(
            carFinderInfo.currentVehicleLocationCoordinates.latitude,
            carFinderInfo.currentVehicleLocationCoordinates.longitude
        )
        planATripState.update(
            searchString = "",
            searchResults = listOf()
        )
    }

    fun showErrorCard() {
        viewModelScope.launch {
            planATripState.update(
                showErrorCard = true
            )
        }
    }

    fun getCurrentVehiclePosition(): UnicaLatLng {
        return vehiclePositionLatLng.toUnicaLatLong()
    }

    fun updateSearchTextValue(newValue: String) {
        planATripState.update(searchString = newValue)
    }

    /**
     * Only starts a repository request with no return value; results reach the screen through the
     * collectors started in init.
     */
    fun fetchConnectorLocations() {
        viewModelScope.launch {
            when (connectorType) {
                ConnectorType.MBB, ConnectorType.ODP -> {
                    carFinderRepository.getHereLocations()
                }

                ConnectorType.SDP, ConnectorType.ODP_74 -> {
                    // A missing VIN is sent as an empty string.
                    carFinderRepository.getSdpLocations(dashboardData.vin ?: "")
                }
            }
        }
    }

    /**
     * Floors to six decimal places because it scales by 1_000_000: 48.1234567 becomes 48.123456,
     * and -11.5000009 becomes -11.500001 since floor moves toward negative infinity. Search
     * results and allLocations share this rounding, which lets constructStringInfoForMapScreen
     * match them by exact coordinate equality.
     */
    private fun Double.truncateTo5Decimals(): Double = floor(this * 1_000_000) / 1_000_000

    /**
     * A null list yields null for both recentLocations and allLocations in the update.
     */
    internal fun updateStateSdpLocationsLists(sdpLocations: List<SDPE2EResponseRouteBody>?) {
        val allLocations: List<RecentLocationsCommon>? = sdpLocations?.map {
            it.toRecentLocationCommon().let {
                it.copy(startPoint = UnicaLatLng(
                    it.startPoint.lat.truncateTo5Decimals(),
                    it.startPoint.long.truncateTo5Decimals())
                )
            }
        }

        // Recent entries are the routes tagged RECENT, in repository order, with coordinates left
        // unrounded and no distance set.
        val recentLocations: List<RecentLocationsCommon>? = sdpLocations
            ?.filter { it.tags.contains(SdpRouteTags.RECENT.value) }
            ?.map { it.toRecentLocationCommon() }

        planATripState.update(
            recentLocations = recentLocations,
            allLocations = allLocations
        )
    }

    internal fun updateStateHereLocationsLists(hereLocations: List<HereLocation>?) {
        val allLocations: List<RecentLocationsCommon>? = hereLocations?.map {
            it.toRecentLocationsCommon().let {
                it.copy(
                    startPoint = UnicaLatLng(
                        it.startPoint.lat.truncateTo5Decimals(),
                        it.startPoint.long.truncateTo5Decimals()
                    )
                )
            }
        }


        // Example: 30 entries are sorted newest first, entries without a usable title or place id
        // are dropped, and the first 20 survivors get a distance from the vehicle and rounded
        // coordinates.
        val recentLocations: List<RecentLocationsCommon>? = hereLocations
            ?.sortedByDescending { it.metadata.updatedAt }
            ?.filter {
                // Because getPlaceId falls back to customTitle, an entry without a custom title
                // passes only when its address name carries the pid marker.
                !it.customTitle.isNullOrBlank() || getPlaceId(it).isNotEmpty()
            }?.take(20)
            ?.map { it.toRecentLocationsCommon() }
            ?.map { recentLocationsCommon ->
                val distanceBetween = FloatArray(1)
                // Location.distanceBetween writes the distance in metres into element 0 of the
                // array.
                android.location.Location.distanceBetween(
                    vehiclePositionLatLng.latitude,
                    vehiclePositionLatLng.longitude,
                    recentLocationsCommon.startPoint.lat,
                    recentLocationsCommon.startPoint.long,
                    distanceBetween
                )
                recentLocationsCommon.copy(
                    startPoint = UnicaLatLng(
                        recentLocationsCommon.startPoint.lat.truncateTo5Decimals(),
                        recentLocationsCommon.startPoint.long.truncateTo5Decimals()
                    ),
                    distance = getDistanceWithMediumPrecisionUnit(
                        lengthMeasurementSystem ?: MeasurementSystem.INTERNATIONAL, distanceBetween[0].toDouble()
                    )
                )
            }


        planATripState.update(
            recentLocations = recentLocations,
            allLocations = allLocations
        )

    }

    /**
     * A blank query returns an empty list without any network request.
     */
    private suspend fun fetchPlaceSuggestions(query: String): List<CarFinderLocationUI> {
        if (query.isBlank()) {
            return emptyList()
        }

        // Asks for at most ten relevance-ranked places and only the four fields read below.
        val request = SearchByTextRequest.builder(
            query,
            listOf(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.LOCATION
            )
        ).setMaxResultCount(10).setRankPreference(SearchByTextRequest.RankPreference.RELEVANCE)
            .build()

        // A failed request shows the error card and returns an empty list, which the pipeline then
        // stores as searchResults.
        val response = try {
            placesClient.searchByText(request).await()
        } catch (e: Exception) {
            e.printStackTrace()
            planATripState.update(showErrorCard = true)
            return emptyList()
        }

        return try {
            response.places
                .mapNotNull { place ->
                    place.id?.let {
                        // A place with no location is measured from, and placed at,
                        // defaultMapPosition.
                        val placeLatLng = place.location ?: defaultMapPosition
                        val distanceBetween = FloatArray(1)
                        android.location.Location.distanceBetween(
                            vehiclePositionLatLng.latitude,
                            vehiclePositionLatLng.longitude,
                            placeLatLng.latitude,
                            placeLatLng.longitude,
                            distanceBetween
                        )
                        // Pairs each result with its raw float distance so the sort is numeric
                        // rather than on formatted text. The final order is nearest first,
                        // replacing the relevance ranking; hits at 3.2 km, 0.8 km and 12 km come
                        // out as 0.8, 3.2, 12. Places without an id are dropped by mapNotNull.
                        distanceBetween[0] to place.let {
                            CarFinderLocationUI(
                                placeId = it.id ?: "",
                                primaryText = it.displayName ?: "",
                                secondaryText = it.formattedAddress ?: "",
                                distance = getDistanceWithMediumPrecisionUnit(lengthMeasurementSystem ?: MeasurementSystem.INTERNATIONAL, distanceBetween[0].toDouble()),
                                coordinates = UnicaLatLng(
                                    placeLatLng.latitude.truncateTo5Decimals(),
                                    placeLatLng.longitude.truncateTo5Decimals()
                                )
                            )
                        }
                    }
                }.sortedBy { it.first }.map { it.second }
        } catch (e: Exception) {
            // A failure while mapping results is handled like a failed request: error card on,
            // empty list.
            e.printStackTrace()
            planATripState.update(showErrorCard = true)
            emptyList()
        }
    }

    // The place id is encoded in the address name after a "|:pid:" marker; otherwise the custom title is used
    private fun getPlaceId(place: HereLocation): String {
        // Example: "Main St 1|:pid:abc123" splits on "|:" into ["Main St 1", "pid:abc123"] and
        // yields "abc123". Without the marker it yields the custom title, or "" when that is null.
        return try {
            val primaryTitle = place.address?.name
            return when {
                primaryTitle?.contains("|:pid:") == true -> {
                    primaryTitle.split(Regex("\\|:"))[1].replace("pid:", "")
                }

                else -> place.customTitle ?: ""
            }
        } catch (e: Exception) {
            place.customTitle ?: ""
        }
    }

    /**
     * Re-reads the dashboard instead of using connectorType, so picking the branch does not need
     * init to have finished; the SDP branch still reads dashboardData.
     */
    fun onRemoveLocationFromFavorites(id: String) {

        viewModelScope.launch {
                val fetchedDashboard = dashboardRepository.getMyDashboardData().first()
                val fetchedConnectorType = ConnectorType.fromString(fetchedDashboard?.connectivity?.type)
                when (fetchedConnectorType) {
                    ConnectorType.MBB, ConnectorType.ODP -> {
                        onRemoveLocationFromHereFavorites(id)
                    }

                    ConnectorType.SDP, ConnectorType.ODP_74 -> {
                        onRemoveLocationFromSdpFavorites(id)
                    }
                }
        }
    }
    /**
     * Looks the id up in the repository's current HERE list; an unknown id or null tags ends the
     * coroutine with no request and no error card.
     */
    private fun onRemoveLocationFromHereFavorites(id: String) {
        viewModelScope.launch {
            val location =
                carFinderRepository.hereLocations.value?.firstOrNull { it.id == id }
                    ?: return@launch
            // Drop the home tag if present, otherwise the work tag, otherwise the favourite tag
            val updatedTagsLists = location.tags?.let {
                val homePlacedTag =
                    it.firstOrNull { it.type?.rawValue == Tag.Type.homePlaces.rawValue }
                // Only one tag type is removed per call. Tags [homePlaces, favoritePlaces] become
                // [favoritePlaces], [workPlaces, favoritePlaces] become [favoritePlaces], and
                // [favoritePlaces] becomes an empty list.
                if (homePlacedTag != null) {
                    it.filter { it.type?.rawValue != Tag.Type.homePlaces.rawValue }
                } else {
                    val workPlacesTag =
                        it.firstOrNull { it.type?.rawValue == Tag.Type.workPlaces.rawValue }
                    if (workPlacesTag != null) {
                        it.filter { it.type?.rawValue != Tag.Type.workPlaces.rawValue }
                    } else {
                        it.filter { it.type?.rawValue != Tag.Type.favoritePlaces.rawValue }
                    }
                }
            } ?: return@launch
            val updatedLocation = location.copy(
                tags = updatedTagsLists
            )
            when (val result = carFinderRepository.updateHereRouteFavoriteStatus(updatedLocation)) {
                is Result.Error -> {
                    planATripState.update(showErrorCard = true)
                }

                is Result.Success -> {
                    // On success the lists are requested again, so the init collectors can pick up
                    // the changed tags.
                    fetchConnectorLocations()
                }
            }
        }
    }


    private fun onRemoveLocationFromSdpFavorites(id: String) {
        viewModelScope.launch {
            val location =
                carFinderRepository.sdpLocations.value?.firstOrNull { it.id == id }
                    ?: return@launch
            // An unknown id or null tags ends here without a request.
            val newTags = location.tags?.filter {
                it != SdpRouteTags.FAVOURITE.value
            } ?: return@launch
            // A route left with no tags is sent with RECENT instead. ["FAVOURITE"] becomes [] and
            // sends ["RECENT"], while ["FAVOURITE", "RECENT"] sends ["RECENT"] through the else
            // branch.
            if (newTags.isEmpty()){
                when (carFinderRepository.updateSdpRouteFavoriteStatus(
                    vin = dashboardData.vin ?: "",
                    id = location.id,
                    tags = listOf(SdpRouteTags.RECENT.value)
                )) {
                    is Result.Error -> {
                        planATripState.update(showErrorCard = true)
                    }

                    is Result.Success -> {
                        fetchConnectorLocations()
                    }
                }
            }else{
                when (val result = carFinderRepository.updateSdpRouteFavoriteStatus(
                    vin = dashboardData.vin ?: "",
                    id = location.id,
                    tags = newTags
                )) {
                    is Result.Error -> {
                        planATripState.update(showErrorCard = true)
                    }

                    is Result.Success -> {
                        fetchConnectorLocations()
                    }
                }
            }
        }
    }

    /**
     * The index refers to whichever list the sheet shows: search results while any exist,
     * otherwise favourites when isFromSavedHomeLoc is true, otherwise recent locations. An
     * out-of-range index throws for search results and favourites but gives 0.0 coordinates, empty
     * names and a null id for the recent list.
     */
    fun constructStringInfoForMapScreen(
        index: Int,
        isFromSavedHomeLoc: Boolean
    ): TripMapInfo {
        val favoriteLocations = planATripState.value.favouriteLocations

        // An empty recent list falls back to allLocations, so positions then index the full list.
        val recentLocations = planATripState.value.recentLocations.takeIf { it.isNotEmpty() } ?: planATripState.value.allLocations

        // True when there are no search results; the name reads inverted, since search results are
        // used only when this is false.
        val shouldDisplayNewList = planATripState.value.searchResults.isEmpty()

        // The origin is always the vehicle position and address taken from setInitialData.
        return TripMapInfo(
            originCoordinates = LatLngSerializable(
                latitude = vehiclePositionLatLng.latitude,
                longitude = vehiclePositionLatLng.longitude
            ),
            originAddressName = carFinderInfo.currentVehicleLocationAddress,
            destinationCoordinates = LatLngSerializable(
            latitude = if (!shouldDisplayNewList) planATripState.value.searchResults[index].coordinates.lat  else if( isFromSavedHomeLoc) favoriteLocations[index].startPoint.lat else recentLocations.getOrNull(index)?.startPoint?.lat ?: 0.0,
            longitude = if (!shouldDisplayNewList)planATripState.value.searchResults[index].coordinates.long  else if(isFromSavedHomeLoc) favoriteLocations[index].startPoint.long else recentLocations.getOrNull(index)?.startPoint?.long ?: 0.0
        ), destinationAddressName =  if (!shouldDisplayNewList) planATripState.value.searchResults[index].primaryText  else if(isFromSavedHomeLoc) favoriteLocations[index].title else recentLocations.getOrNull(index)?.title ?: "" , destinationAddressDetailedName = if (!shouldDisplayNewList) planATripState.value.searchResults[index].secondaryText else  if(isFromSavedHomeLoc) favoriteLocations[index].details else recentLocations.getOrNull(index)?.details ?: "" , destinationId = if (!shouldDisplayNewList) {
            val selectedSearchResult = planATripState.value.searchResults[index]
            // A search hit whose rounded coordinates exactly equal a saved location's start point
            // takes that location's id.
            planATripState.value.allLocations.firstOrNull { it.startPoint == selectedSearchResult.coordinates }?.id
        } else if (isFromSavedHomeLoc) {
            favoriteLocations[index].id
        } else {
            recentLocations.getOrNull(index)?.id
        }, googlePlaceId =
            if (!shouldDisplayNewList) {
                val selectedSearchResult = planATripState.value.searchResults[index]
                // The Google place id is kept only when the hit matches no saved location, so a
                // search destination carries either destinationId or googlePlaceId, never both.
                if (planATripState.value.allLocations.all { it.startPoint != selectedSearchResult.coordinates }){
                    selectedSearchResult.placeId
                }else{
                    null
                }
            } else {
                null
            }
        )
    }
}
