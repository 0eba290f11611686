/*
 * Saves a location as a favourite. It either edits a location the repository already holds or
 * creates a new one from a Google place. updateLocationInfo must run first: it stores the location
 * id, place id and vehicle position that the confirm path reads later, and it prefills the form
 * when the id matches a favourite. On confirm, the dashboard's connectivity type picks the
 * backend: MBB and ODP save tagged HERE locations, while SDP and ODP_74 save SDP routes keyed by
 * the VIN. The form input lives in the state flow, and results reach the UI only as one-shot
 * events on the channel.
 */
package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationCommon
import com.dorrabex.qualaza.car_finder.data.mappers.toRecentLocationsCommon
import com.dorrabex.qualaza.car_finder.data.utils.SdpRouteTags
import com.dorrabex.qualaza.car_finder.domain.models.HereAddress
import com.dorrabex.qualaza.car_finder.domain.models.HereCoordinate
import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.models.HereMetadata
import com.dorrabex.qualaza.car_finder.domain.models.HereTag
import com.dorrabex.qualaza.car_finder.domain.models.HereType
import com.dorrabex.qualaza.car_finder.domain.models.SdpE2EAddNewLocationRequestBody
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import java.time.Instant
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import technology.cariad.cat.hereconnector.Tag

/**
 * The Places client is used only when no existing entry is edited, to fetch details for
 * googlePlaceId.
 */
class SaveLocationBottomSheetViewModel(
    private val carFinderRepository: CarFinderRepository,
    private val dashboardRepository: DashboardRepository,
    private val placesClient: PlacesClient,
) : ViewModel() {

    /**
     * Holds the typed name and the selected LocationType. Both are read at save time, so any edits
     * made after updateLocationInfo are what get sent.
     */
    var saveLocationBottomSheetState = MutableStateFlow(SaveLocationBottomSheetState())
        private set

    /**
     * An empty locationId selects the new-place path in the HERE flow, and a non-empty one selects
     * editing a cached entry. Both ids are set together by updateLocationInfo.
     */
    private var locationId = ""
    private var googlePlaceId = ""
    /**
     * Start point of a new SDP route. It stays (0.0, 0.0) until updateLocationInfo supplies a
     * position, and resetState leaves it unchanged.
     */
    private var vehiclePosition = UnicaLatLng(0.0, 0.0)

    /**
     * A default rendezvous channel, so send suspends until the UI collects. receiveAsFlow hands
     * each event to a single collector, and events are not replayed.
     */
    private val _channel = Channel<SaveLocationBottomSheetEvents>()
    val eventsChannel = _channel.receiveAsFlow()

    fun onLocationTextChange(newText: String) {
        saveLocationBottomSheetState.update(locationName = newText)
    }

    fun onRadioButtonClick(locationType: LocationType) {
        saveLocationBottomSheetState.update(selectedLocationType = locationType)
    }

    /**
     * Clears both ids and the form state, but keeps vehiclePosition.
     */
    fun resetState() {
        locationId = ""
        googlePlaceId = ""
        saveLocationBottomSheetState.reset()
    }

    /**
     * Resets the form before any prefill, so input left over from an earlier location does not
     * carry into this one.
     */
    fun updateLocationInfo(locationId: String, googlePlaceId: String, vehiclePosition: UnicaLatLng) {
        this.locationId = locationId
        this.googlePlaceId = googlePlaceId
        this.vehiclePosition = vehiclePosition
        saveLocationBottomSheetState.reset()

        // Prefill applies only to an existing entry; for a new place the form stays blank.
        if (locationId.isNotEmpty()) {
            viewModelScope.launch {
                // first() takes the current dashboard value once instead of collecting updates. A
                // null dashboard passes null into fromString.
                val dashboardData = dashboardRepository.getMyDashboardData().first()
                val connectorType = ConnectorType.fromString(dashboardData?.connectivity?.type)

                when (connectorType) {
                    ConnectorType.MBB, ConnectorType.ODP -> {
                        // Looks the id up in the cached HERE list. A null list or no match leaves
                        // the form as reset.
                        val existingHereLocation =
                            carFinderRepository.hereLocations.value?.find { it.id == locationId }

                        // Only favourites prefill; an entry whose isFavorite is false or null is
                        // ignored.
                        val existingLocation =
                            existingHereLocation?.toRecentLocationsCommon()?.takeIf { it.isFavorite == true }

                        existingLocation?.let { location ->
                            saveLocationBottomSheetState.update(
                                selectedLocationType = when {
                                    // Home is checked before work, so a location tagged with both
                                    // prefills as HOME. For example, tags [home, work] give HOME.
                                    location.tags.contains(Tag.Type.homePlaces.rawValue) -> LocationType.HOME
                                    location.tags.contains(Tag.Type.workPlaces.rawValue) -> LocationType.WORK
                                    else -> LocationType.OTHER
                                },
                                locationName = location.title
                            )
                        }
                    }

                    // SDP routes are not split into home and work here, so a favourite route
                    // always prefills as OTHER.
                    ConnectorType.SDP, ConnectorType.ODP_74 -> {
                        val existingSdpLocation =
                            carFinderRepository.sdpLocations.value?.find { it.id == locationId }

                        val existingLocation =
                            existingSdpLocation?.toRecentLocationCommon()?.takeIf { it.isFavorite == true }

                        existingLocation?.let { location ->
                            saveLocationBottomSheetState.update(
                                selectedLocationType = LocationType.OTHER,
                                locationName = location.title
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The connector type is read again at confirm time rather than cached from updateLocationInfo.
     * The save therefore goes to whichever backend the dashboard reports now.
     */
    fun onConfirmButtonClick() {
        viewModelScope.launch {
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            val connectorType = ConnectorType.fromString(dashboardData?.connectivity?.type)

            when (connectorType) {
                ConnectorType.MBB, ConnectorType.ODP -> onSaveHereLocation()

                // SDP calls need the VIN; a missing VIN is passed on as an empty string.
                ConnectorType.SDP, ConnectorType.ODP_74 -> onSaveSdpLocation(dashboardData?.vin)
            }
        }
    }

    private fun onSaveHereLocation() {
        viewModelScope.launch {
            val hereTag = createHereTagAccordingToUserSelection()

            val location = constructHereLocationForSaveRequest(
                favoriteTag = hereTag,
            )

            // Null covers two cases: a locationId not found in the HERE cache, and a failed place
            // fetch.
            if (location == null) {
                _channel.send(SaveLocationBottomSheetEvents.OnSaveLocationError)
                return@launch
            }

            when (carFinderRepository.updateHereRouteFavoriteStatus(location)) {
                is Result.Error -> _channel.send(SaveLocationBottomSheetEvents.OnSaveLocationError)

                is Result.Success -> {
                    // Only entries built from a place carry an empty id, so this check tells
                    // creation apart from editing for the success event.
                    if (location.id.isEmpty()) {
                        _channel.send(SaveLocationBottomSheetEvents.OnCreateNewLocationSuccess)
                    } else {
                        _channel.send(SaveLocationBottomSheetEvents.OnSaveExistingLocationSuccess)
                    }
                }
            }
        }
    }

    /**
     * Maps the selected radio button to a HERE tag type. OTHER, and any other value, become a
     * plain favourite.
     */
    private fun createHereTagAccordingToUserSelection(): HereTag {
        val type = when (saveLocationBottomSheetState.value.selectedLocationType) {
            LocationType.HOME -> HereType(Tag.Type.homePlaces.rawValue)
            LocationType.WORK -> HereType(Tag.Type.workPlaces.rawValue)
            else -> HereType(Tag.Type.favoritePlaces.rawValue)
        }

        // lastUsage is the current time as an ISO-8601 string. Both metadata timestamps are the epoch,
        // "1970-01-01T00:00:00Z".
        return HereTag(
            type = type,
            lastUsage = Instant.now().toString(),
            useFrequency = 0,
            rank = 0,
            metadata = HereMetadata(
                deleted = false,
                createdAt = Instant.EPOCH.toString(),
                updatedAt = Instant.EPOCH.toString()
            ),
        )
    }

    /**
     * When locationId is set, this copies the cached HERE entry with new tags and a new title.
     * Otherwise it fetches googlePlaceId from Places and builds a fresh entry with an empty id.
     */
    private suspend fun constructHereLocationForSaveRequest(favoriteTag: HereTag): HereLocation? {
        if (locationId.isNotEmpty()) {
            val existingHereLocation =
                carFinderRepository.hereLocations.value?.find { it.id == locationId }

            if (existingHereLocation != null) {
                val tagsToBeDeleted = listOf(
                    Tag.Type.homePlaces.rawValue,
                    Tag.Type.workPlaces.rawValue,
                    Tag.Type.favoritePlaces.rawValue
                )

                // Removes every home, work and favourite tag before appending the new one, so a
                // location holds at most one of these; tags of other types are kept. For example,
                // [work, X] with HOME selected becomes [X, home].
                val updatedTags =
                    existingHereLocation.tags.filterNot { it.type?.rawValue in tagsToBeDeleted } + favoriteTag

                // A blank or whitespace-only name keeps the current custom title.
                val updatedTitle =
                    saveLocationBottomSheetState.value.locationName
                        .ifBlank { existingHereLocation.customTitle }

                return existingHereLocation.copy(
                    tags = updatedTags,
                    customTitle = updatedTitle
                )
            }

            return null
        } else {
            val optionFields =
                listOf(
                    Place.Field.ID,
                    Place.Field.FORMATTED_ADDRESS,
                    Place.Field.ADDRESS_COMPONENTS,
                    Place.Field.LOCATION,
                    Place.Field.DISPLAY_NAME
                )

            // Requests only the listed fields, which are the ones read below.
            val request = FetchPlaceRequest.newInstance(googlePlaceId, optionFields)

            try {
                // await suspends on the Play Services task and throws if the task fails, which
                // leads to the catch block.
                val response = placesClient.fetchPlace(request).await()

                // Address parts are found by component type, and a missing type becomes an empty
                // string. The country component supplies both the long name and the short code.
                val addressComponents: List<AddressComponent> =
                    response.place.addressComponents?.asList().orEmpty()

                // The id is left empty so the caller reports creation. The place name is the title
                // when the typed name is blank, and missing coordinates fall back to 0.0 on each
                // axis.
                return HereLocation(
                    id = "",
                    customTitle = saveLocationBottomSheetState.value.locationName.ifBlank { response.place.displayName },
                    coordinate = HereCoordinate(
                        response.place.location?.latitude ?: 0.0,
                        response.place.location?.longitude ?: 0.0,
                        null
                    ),
                    address = HereAddress(
                        name = response.place.displayName,
                        country = addressComponents.find { it.types.contains("country") }?.name
                            ?: "",
                        countryCode = addressComponents.find { it.types.contains("country") }?.shortName
                            ?: "",
                        postalCode = addressComponents.find { it.types.contains("postal_code") }?.name
                            ?: "",
                        street = addressComponents.find { it.types.contains("route") }?.name ?: "",
                        houseNumber = addressComponents.find { it.types.contains("street_number") }?.name
                            ?: "",
                        formattedText = response.place.formattedAddress.orEmpty()
                    ),
                    tags = listOf(favoriteTag),
                    userData = null,
                    metadata = HereMetadata(
                        deleted = false,
                        createdAt = Instant.EPOCH.toString(),
                        updatedAt = Instant.EPOCH.toString()
                    ),
                    evStations = null
                )
            } catch (e: Exception) {
                // The failure is only logged here; the null returned below makes
                // onSaveHereLocation send the error event.
                e.printStackTrace()
            }

            return null
        }
    }

    /**
     * Branches on whether locationId matches a cached SDP route, not on whether the id is empty.
     * With no match, a new route is built from the fetched place.
     */
    private fun onSaveSdpLocation(vin: String?) {
        viewModelScope.launch {
            val existingSdpLocation =
                carFinderRepository.sdpLocations.value?.find { it.id == locationId }

            if (existingSdpLocation != null) {
                val updatedTitle =
                    saveLocationBottomSheetState.value.locationName
                        .ifBlank { existingSdpLocation.name }

                // The existing route is deleted and added again as a favourite with the new title
                when (carFinderRepository.deleteSdpLocation(
                    vin = vin.orEmpty(),
                    id = existingSdpLocation.id
                )) {
                    is Result.Error -> _channel.send(SaveLocationBottomSheetEvents.OnSaveLocationError)
                    is Result.Success -> {
                        // Start point, end point and address come from the deleted route, so only
                        // the name and the favourite tag change.
                        val sdpE2EAddNewLocationRequestBody = SdpE2EAddNewLocationRequestBody(
                            startPoint = existingSdpLocation.startPoint,
                            endPoint = existingSdpLocation.endPoint,
                            tags = listOf(SdpRouteTags.FAVOURITE.value),
                            destinationAddress = existingSdpLocation.destinationAddress,
                            name = updatedTitle
                        )

                        // This is the same repository call used for new routes below, but a
                        // success here is reported as an edit.
                        when (carFinderRepository.updateSdpRouteFavoriteStatus(
                            vin = vin.orEmpty(),
                            requestBody = sdpE2EAddNewLocationRequestBody
                        )) {
                            is Result.Error -> _channel.send(SaveLocationBottomSheetEvents.OnSaveLocationError)

                            is Result.Success -> {
                                _channel.send(SaveLocationBottomSheetEvents.OnSaveExistingLocationSuccess)
                            }
                        }
                    }
                }
            } else {
                // No error is sent on null here because constructSaveSdpLocationRequestBody has
                // already sent it.
                val requestBody = constructSaveSdpLocationRequestBody() ?: return@launch
                when (carFinderRepository.updateSdpRouteFavoriteStatus(
                    vin = vin.orEmpty(),
                    requestBody = requestBody
                )) {
                    is Result.Error -> _channel.send(SaveLocationBottomSheetEvents.OnSaveLocationError)
                    is Result.Success -> {
                        _channel.send(SaveLocationBottomSheetEvents.OnCreateNewLocationSuccess)
                    }
                }
            }
        }
    }

    /**
     * Builds a route from the stored vehicle position to the fetched place. Unlike the HERE path,
     * it needs no address components.
     */
    private suspend fun constructSaveSdpLocationRequestBody(): SdpE2EAddNewLocationRequestBody? {
        val optionFields =
            listOf(
                Place.Field.ID,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.LOCATION,
                Place.Field.DISPLAY_NAME
            )

        val request = FetchPlaceRequest.newInstance(googlePlaceId, optionFields)

        try {
            val response = placesClient.fetchPlace(request).await()

            // Missing coordinates become 0.0. destinationAddress and name are passed through
            // exactly as Places returns them, including null.
            return SdpE2EAddNewLocationRequestBody(
                startPoint = vehiclePosition,
                endPoint = UnicaLatLng(
                    lat = response.place.location?.latitude ?: 0.0,
                    long = response.place.location?.longitude ?: 0.0,
                ),
                tags = listOf(SdpRouteTags.FAVOURITE.value),
                destinationAddress = response.place.formattedAddress,
                name = response.place.displayName,
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Sends the error event itself, since the caller returns without sending anything when
            // this method yields null.
            _channel.send(SaveLocationBottomSheetEvents.OnSaveLocationError)
        }

        return null
    }
}
