/*
 * Backs a trip map screen: it decodes the trip passed through navigation, shows its start and end
 * points, and asks Google Routes for the driving route and its distance. When the user shares the
 * destination with the car, it reads the dashboard's connector type and either tags the place as a
 * received destination in the HERE location store or marks an SDP route as shared and active. A
 * Places lookup fills in the address when a HERE location has to be created from scratch. It also
 * builds a chooser intent that opens the same start and end points in an external navigation app.
 */
package com.dorrabex.qualaza.car_finder.presentation.trip_map_screen

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.dorrabex.qualaza.car_finder.data.mappers.toLatLng
import com.dorrabex.qualaza.car_finder.data.mappers.toUnicaLatLong
import com.dorrabex.qualaza.car_finder.data.utils.SdpRouteTags
import com.dorrabex.qualaza.car_finder.domain.models.HereAddress
import com.dorrabex.qualaza.car_finder.domain.models.HereCoordinate
import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.models.HereMetadata
import com.dorrabex.qualaza.car_finder.domain.models.HereTag
import com.dorrabex.qualaza.car_finder.domain.models.HereType
import com.dorrabex.qualaza.car_finder.domain.models.SdpE2EAddNewLocationRequestBody
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.car_finder.domain.remote.GoogleRoutesDataSource
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.car_finder.presentation.models.TripMapInfo
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.getDistanceWithMediumPrecisionUnit
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.lamborghini_design_system.events.flashBar
import java.time.Instant
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import technology.cariad.cat.hereconnector.Tag

class TripMapViewModel (
    private val googleRoutesDataSource: GoogleRoutesDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val dashboardRepository: DashboardRepository,
    private val carFinderRepository: CarFinderRepository,
    private val placesClient: PlacesClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Single source of UI state; init, the route coroutine and the share flow all read its current
     * value before writing, so each update starts from the latest state.
     */
    var tripMapScreenState :MutableStateFlow<TripMapScreenState> = MutableStateFlow(TripMapScreenState())

    /**
     * The navigation argument arrives URI-encoded JSON, so it is decoded before parsing; every
     * method below reads coordinates, names and ids from this object.
     */
    private val tripInfo = Json.decodeFromString<TripMapInfo>(
        Uri.decode(savedStateHandle.get<String>("tripInfo") ?: "")
    )

    /**
     * The route request runs in a coroutine while the endpoint update below runs directly; both
     * build twoPointsRouteConfiguration by copying the current value, so the route and the
     * start/end points are kept whichever update lands first.
     */
    init {
        viewModelScope.launch {
            val selectedLengthUnit = userPreferencesRepository.getLengthMeasurementSystemPreference()
            when(val result = googleRoutesDataSource.computeRouteBetweenLocations(
                UnicaLatLng(tripInfo.originCoordinates.latitude, tripInfo.originCoordinates.longitude),
                UnicaLatLng(tripInfo.destinationCoordinates.latitude, tripInfo.destinationCoordinates.longitude),
            )){
                is Result.Error -> {
                    // On a failed route call only the distance is blanked; the route polyline
                    // stays as it was.
                    tripMapScreenState.update(
                        totalDistance = ""
                    )
                }
                is Result.Success -> {
                    tripMapScreenState.update(
                        totalDistance = result.data.distanceMeters?.let {
                            getDistanceWithMediumPrecisionUnit(selectedLengthUnit, it.toDouble())
                        } ?: "",
                        twoPointsRouteConfiguration = tripMapScreenState.value.twoPointsRouteConfiguration.copy(
                            route = result.data.route.map { it.toLatLng() }
                        )
                    )
                }
            }
        }
        tripMapScreenState.update(
            currentLocation = tripInfo.originAddressName,
            destination = tripInfo.destinationAddressName,
            twoPointsRouteConfiguration = tripMapScreenState.value.twoPointsRouteConfiguration.copy(
                start = LatLng(tripInfo.originCoordinates.latitude, tripInfo.originCoordinates.longitude),
                end = LatLng(tripInfo.destinationCoordinates.latitude, tripInfo.destinationCoordinates.longitude),
            )
        )
    }

    /**
     * Uses only the first dashboard emission, so later dashboard changes do not affect this share;
     * the flash bar is shown after the chosen share function returns.
     */
    fun onShareWithCarClick(){
        viewModelScope.launch {
            val dashboard = dashboardRepository.getMyDashboardData().first()
            val connectorType = ConnectorType.fromString(
                dashboard?.connectivity?.type
            )
            val carName = dashboard?.modelTypeName
            val toastMessage = TranslationProvider.translateString("send_to_car_toast")
                .replace("*(car)*", carName ?: "")
            // MBB and ODP go through the HERE location store, while SDP and ODP_74 update an SDP
            // route keyed by the vehicle's VIN.
            when(connectorType){
                ConnectorType.MBB, ConnectorType.ODP -> onShareLocationWithHereConnector()
                ConnectorType.SDP, ConnectorType.ODP_74 -> onShareLocationWithSdpConnector(vin = dashboard?.vin)
            }
            viewModelScope.flashBar(
                title = toastMessage
            )
        }
    }

    /**
     * Looks for the destination in the cached HERE locations first and only builds a new location
     * from Google Places data when no cached match exists.
     */
    private suspend fun onShareLocationWithHereConnector(){
        // The route may have been already available in the account. In that case we proceed with
        // sending its id in a request
        val destinationId = tripInfo.destinationId
        if(destinationId != null){
            // A null cache or an id with no match falls through to the creation path below.
            val locations = carFinderRepository.hereLocations.value
            val existingLocation = locations?.firstOrNull {
                it.id == destinationId
            }
            if(existingLocation != null){
                // The receivedDestination tag is appended to the location's existing tags with the
                // current time as lastUsage; its metadata timestamps are fixed at the epoch.
                val updatedTags = existingLocation.tags + HereTag(
                    type = HereType(Tag.Type.receivedDestination.rawValue),
                    lastUsage = Instant.now().toString(),
                    0,
                    0,
                    metadata = HereMetadata(
                        deleted = false,
                        createdAt = Instant.EPOCH.toString(),
                        updatedAt = Instant.EPOCH.toString()
                    )
                )
                carFinderRepository.updateHereRouteFavoriteStatus(
                    hereLocation = existingLocation.copy(
                        tags = updatedTags
                    )
                )
                // Returning here keeps an already known location from also being created again as
                // a new one.
                return
            }
        }
        // In this case the route is new and needs to be created
        val placeId = tripInfo.googlePlaceId ?: return
        // The requested fields match exactly what constructHereLocationForRequest reads: display
        // name, location, formatted address and address components.
        val placeRequest = FetchPlaceRequest.newInstance(
            placeId,
            listOf(
                Place.Field.ID,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.ADDRESS_COMPONENTS,
                Place.Field.LOCATION,
                Place.Field.DISPLAY_NAME
            )
        )
        try {
            val response = placesClient.fetchPlace(
                placeRequest
            ).await()
            val place = response.place
            val addressComponents = response.place.addressComponents?.asList() ?: listOf()
            val saveRequest = constructHereLocationForRequest(
                place = place,
                addressComponents = addressComponents,
            )
            carFinderRepository.updateHereRouteFavoriteStatus(saveRequest)
        } catch (e: Exception){
            e.printStackTrace()
            // Catching Exception also catches CancellationException, so ensureActive rethrows when
            // the coroutine was cancelled instead of silently ending it.
            coroutineContext.ensureActive()
        }
    }

    /**
     * Maps a fetched Place onto a new HereLocation; each missing Places value becomes an empty
     * string, or 0.0 for a coordinate.
     */
    private fun constructHereLocationForRequest(
        place: Place,
        addressComponents: List<AddressComponent>,
    ): HereLocation{
        val name = place.displayName
        val coordinates = HereCoordinate(
            latitude = place.location?.latitude ?: 0.0,
            longitude = place.location?.longitude ?: 0.0,
        )
        // Each address part comes from the first component whose types include the given key; a
        // component typed ["locality", "political"] fills city, and the "country" component
        // supplies both the full name and the short code.
        val address = HereAddress(
            name = place.displayName,
            country = addressComponents.firstOrNull { it.types.contains("country") }?.name ?: "",
            countryCode = addressComponents.firstOrNull { it.types.contains("country") }?.shortName ?: "",
            city = addressComponents.firstOrNull { it.types.contains("locality") }?.name ?: "",
            street =  addressComponents.firstOrNull { it.types.contains("route") }?.name ?: "",
            houseNumber = addressComponents.firstOrNull { it.types.contains("street_number") }?.name ?: "",
            formattedText = place.formattedAddress ?: ""
        )
        // A new location starts with a single receivedDestination tag, built the same way as the
        // tag appended for known locations.
        val tags = listOf(
            HereTag(
                type = HereType(Tag.Type.receivedDestination.rawValue),
                lastUsage = Instant.now().toString(),
                0,
                0,
                metadata = HereMetadata(
                    deleted = false,
                    createdAt = Instant.EPOCH.toString(),
                    updatedAt = Instant.EPOCH.toString()
                )
            )
        )
        // The id is left empty and the two positional arguments are null; the display name doubles
        // as the custom title.
        return HereLocation(
            id = "",
            customTitle = name,
            coordinate = coordinates,
            address = address,
            tags = tags,
            null,
            metadata = HereMetadata(
                deleted = false,
                createdAt = Instant.EPOCH.toString(),
                updatedAt = Instant.EPOCH.toString()
            ),
            null
        )
    }

    /**
     * With a known destination id, the SDP route's tags are rewritten; otherwise a new route is
     * created from the trip's endpoints.
     */
    private suspend fun onShareLocationWithSdpConnector(vin: String?){
        val destinationId = tripInfo.destinationId
        if(destinationId != null) {
            // Tags come from the cached SDP route with the same id, or an empty list when the
            // cache is null or has no match.
            val existingActiveTags = carFinderRepository.sdpLocations.value?.firstOrNull {
                it.id == destinationId
            }?.tags ?: listOf()
            val vinToUpdate = vin ?: ""
            // INACTIVE is removed and SHARED and ACTIVE are appended; for example, tags [INACTIVE,
            // X] become [X, SHARED, ACTIVE].
            val updatedTags = existingActiveTags.filter {
                it != SdpRouteTags.INACTIVE.value
            } + listOf(SdpRouteTags.SHARED.value, SdpRouteTags.ACTIVE.value)
            carFinderRepository.updateSdpRouteFavoriteStatus(
                vin = vinToUpdate,
                id = destinationId,
                tags = updatedTags
            )
        } else {
            // The new route carries the origin and destination coordinates, the detailed address
            // and display name, and starts already tagged SHARED and ACTIVE.
            val routeToCreate = SdpE2EAddNewLocationRequestBody(
                startPoint = tripInfo.originCoordinates.toUnicaLatLong(),
                endPoint = tripInfo.destinationCoordinates.toUnicaLatLong(),
                null,
                tags = listOf(SdpRouteTags.SHARED.value, SdpRouteTags.ACTIVE.value),
                destinationAddress = tripInfo.destinationAddressDetailedName,
                name = tripInfo.destinationAddressName,
            )
            carFinderRepository.updateSdpRouteFavoriteStatus(
                vin = vin ?: "",
                requestBody = routeToCreate
            )
        }
    }

    /**
     * Reads start and end from the current state, so the intent reflects the endpoints set during
     * init.
     */
    fun constructGoogleMapsRouteIntent(): Intent{
        // Locale.US forces a decimal point, because a comma-decimal locale would print 48,137154
        // and break the comma-separated latitude,longitude pair; 48.1371540 is written as
        // 48.137154.
        fun LatLng.toParam() = String.format(Locale.US, "%.6f,%.6f", latitude, longitude)
        val intentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=${tripMapScreenState.value.twoPointsRouteConfiguration.start.toParam()}&destination=${tripMapScreenState.value.twoPointsRouteConfiguration.end.toParam()}&travelmode=driving")
        val intent = Intent(Intent.ACTION_VIEW, intentUri)
        // Wrapping the intent in a chooser lets the user pick any app that handles the link, under
        // a translated title.
        return Intent.createChooser(
            intent,
            TranslationProvider.translateString("choose_navigation_app")
        )
    }
}
