/*
 * Turns a shared Google Maps link into a geocoded place and sends it to a connected car.
 * getRedirectURL expands the link over HTTPS, and getGooglePlaceByAddress geocodes the place name
 * taken from the expanded URL, falling back to coordinates in it, then posts the result to place.
 * checkIfHaveCar matches stored ownerships against connected VINs and fills the model fields and
 * isCarSupported. sendLocation and sendRoutesSDP read receivedAddressName and the posted place, so
 * getRedirectURL must finish first; their outcome arrives in isDestinationAdded.
 */
package qualaza.lamborghini.ui.gmaps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.connected_car.HereRepository
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.model.network.GoogleLatLngPlaceEntity
import qualaza.lamborghini.core.model.network.e2e_navigation.RouteTags
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ELatLng
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ERouteBody
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import javax.inject.Inject
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class MapsReceiverViewModel @Inject constructor(
    accessTokenRepository: AccessTokenRepository,
    private val googleMapsRepository: GoogleMapsRepository,
    private val ownershipRepository: OwnershipRepository,
    private val hereRepository: HereRepository,
    private val sdpE2ERepository: SDPE2ERepository,
    private val connectedVehiclesRepository: ConnectedVehiclesRepository,
) : ViewModel() {

    private val _place = MutableLiveData<GoogleLatLngPlaceEntity>()
    val place: LiveData<GoogleLatLngPlaceEntity> get() = _place
    private val _isCarSupported = MutableLiveData<Boolean>()
    val isCarSupported: LiveData<Boolean> get() = _isCarSupported
    private val _isDestinationAdded = MutableLiveData<Boolean>()
    val isDestinationAdded: LiveData<Boolean> get() = _isDestinationAdded
    private val _isFavouriteAdded = MutableLiveData<Boolean>()
    val isFavouriteAdded: LiveData<Boolean> get() = _isFavouriteAdded

    var hasUrusModel: Ownership? = null
        private set
    var hasAventadorModel: Ownership? = null
        private set
    var hasHuracanModel: Ownership? = null
        private set
    var hasDifferentModel = false
        private set

    /**
     * Evaluated once at construction: true when no token object or an empty access token is
     * stored.
     */
    var userNotFound = accessTokenRepository.getAccessToken()?.accessToken.isNullOrEmpty()
    var receivedAddressName: String = ""
        private set

    fun checkIfHaveCar() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission of the flow recomputes every model field and posts isCarSupported
            // again.
            connectedVehiclesRepository.getHomeCarInfo().collect { items ->
                Timber.i("getHomeCarInfoMaps ${items.map { it.carConnectionStatus }}")
                // VINs of vehicles reported as CONNECTED; an ownership whose vehicle VIN is
                // missing from this list is dropped below.
                var qualaZa =
                    items.filter { it.carConnectionStatus == CarConnectionStatus.CONNECTED }.map { it.vin }

                val ownerships = ownershipRepository.getOwnershipsFromDB()
                // All five conditions must hold, so a confirmed, paired car that is not currently
                // connected is still excluded.
                val validOwnerships = ownerships.filter {
                    (it.status == OwnershipStatus.CONFIRMED
                            && it.supportPOI
                            && it.isConnectible()
                            && it.lastPairingStatus == PairingStatus.PAIRING_COMPLETE
                            && qualaZa.contains(it.vehicle?.vin)
                            )
                }
                hasUrusModel =
                    validOwnerships.find {
                        (it.carModel == CarModel.URUS)
                    }

                hasAventadorModel =
                    validOwnerships.find {
                        (it.carModel == CarModel.AVENTADOR)
                    }

                // COUNTACH ownerships are counted in this Huracán slot.
                hasHuracanModel =
                    validOwnerships.find {
                        (it.carModel == CarModel.HURACAN
                                || it.carModel == CarModel.COUNTACH)
                    }

                // True when at least two of the three model slots are filled, e.g. one Urus and
                // one Countach gives true; two Urus ownerships alone give false, because find
                // keeps only the first match.
                hasDifferentModel =
                    (hasUrusModel != null && hasHuracanModel != null)
                            || (hasUrusModel != null && hasAventadorModel != null)
                            || (hasAventadorModel != null && hasHuracanModel != null)

                _isCarSupported.postValue(validOwnerships.isNotEmpty())
            }
        }
    }

    fun sendLocation(isFavourite: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the last posted place; if none was posted, or null was posted, nothing is sent
            // and isDestinationAdded is not updated.
            place.value?.let {
                _isDestinationAdded.postValue(
                    hereRepository.sendLocationFromMapProvider(receivedAddressName, it.results?.get(0), isFavourite)
                )
            }
        }
    }

    fun getRedirectURL(strURL: String) {
        // Cleared first so that a failed lookup does not leave the previous link's name behind.
        receivedAddressName = ""

        viewModelScope.launch(Dispatchers.IO) {
            var stream: InputStream? = null
            try {
                val url = URL(strURL)
                // A link that is not HTTPS fails this cast, and the catch below posts null.
                val conn = url.openConnection() as HttpsURLConnection
                conn.instanceFollowRedirects = true
                // This static setter changes the default for every HttpURLConnection created
                // afterwards, not only this one.
                HttpsURLConnection.setFollowRedirects(true)
                conn.connect()
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    stream = conn.inputStream
                    // After connect, conn.url holds the final address reached through redirects,
                    // which is the address parsed for the place name.
                    val expanded = conn.url.toString()
                    // Starts its own coroutine, so place is posted some time after this call
                    // returns.
                    getGooglePlaceByAddress(expanded)
                } else {
                    // e.g. a redirect from HTTPS to HTTP, which is not followed
                    _place.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _place.postValue(null)
            } finally {
                stream?.close()
            }
        }
    }

    private fun getGooglePlaceByAddress(address: String) {
        viewModelScope.launch {
            // For a path like place/Via+Roma+1/@45.46,9.19,17z this keeps Via+Roma+1, which is
            // still URL-encoded when it is passed to the repository.
            var extractedAddressBy = address.substringAfter("place/").substringBefore("/")
            receivedAddressName = extractedAddressBy.replace("+", " ")
            // The plus signs are replaced before decoding, so Via+Roma+1 becomes the display name
            // Via Roma 1.
            receivedAddressName = URLDecoder.decode(receivedAddressName, "UTF-8")
            var google_lat_long_place_entity: GoogleLatLngPlaceEntity? =
                googleMapsRepository.getGooglePlaceByAddress(extractedAddressBy)
            google_lat_long_place_entity?.let { item ->
                var containsGeocodeType = item.results?.firstOrNull()?.addressComponents?.firstOrNull()?.types?.contains("plus_code") ?: false
                if (containsGeocodeType || item.results?.isEmpty() == true) {
                    google_lat_long_place_entity = null
                }
                _place.postValue(google_lat_long_place_entity)
                // Any non-null reply ends here, even one nulled as a plus code or an empty result, so
                // the coordinate fallback only runs when the name lookup returns null.
                return@launch
            }
            // Nothing found by place name: fall back to the coordinates contained in the URL
            val latPat = Regex(".*[^\\d-](-?\\d+\\.\\d+)(,|%2C)(-?\\d+\\.\\d+).*")
            // The regex is matched twice with identical results; group 2 is the separator.
            var lat = latPat.find(address)?.groupValues?.get(1)
            var lng = latPat.find(address)?.groupValues?.get(3)
            var params: String = "$lat,$lng"
            google_lat_long_place_entity =
                googleMapsRepository.getGooglePlaceByAddress(params)

            // The same plus-code and empty-result rule applies to the coordinate lookup; if this
            // reply is null, nothing is posted.
            google_lat_long_place_entity?.let { item ->
                var containsGeocodeType = item.results?.firstOrNull()?.addressComponents?.firstOrNull()?.types?.contains(
                    "plus_code") ?: false
                if (containsGeocodeType || item.results?.isEmpty() == true) {
                    google_lat_long_place_entity = null
                }
                _place.postValue(google_lat_long_place_entity)
            }
        }
    }

    fun sendRoutesSDP(
        googleLatLng: GoogleLatLngPlaceEntity,
        isFavourite: Boolean,
        ownership: Ownership?,
    ) {
        // Only the first geocoding result is used for the route.
        val result = googleLatLng.results?.get(0)

        // Names longer than 150 characters are cut to 146 characters plus three dots, e.g. 200
        // characters become 149; a name of 150 or fewer characters is kept unchanged.
        var fullAddressNewLine =
            if (receivedAddressName.length > 150) receivedAddressName.substring(
                0,
                146
            ) + "..." else receivedAddressName
        // Start and destination are set to the same point. Favourites carry only the FAVOURITE
        // tag, while other routes carry SHARED and ACTIVE.
        val body = SDPE2ERouteBody(
            SDPE2ELatLng(result?.geometry?.location?.lat, result?.geometry?.location?.lng),
            SDPE2ELatLng(result?.geometry?.location?.lat, result?.geometry?.location?.lng),
            null,
            tags = if (isFavourite) listOf(RouteTags.FAVOURITE.value) else listOf(RouteTags.SHARED.value, RouteTags.ACTIVE.value),
            destinationAddress = fullAddressNewLine,
            name = fullAddressNewLine
        )
        viewModelScope.launch {
            // Without a VIN on the ownership, no route is saved and isDestinationAdded keeps its
            // old value.
            ownership?.vehicle?.vin?.let {
                _isDestinationAdded.postValue(
                    sdpE2ERepository.saveRoute(
                        vin = it,
                        routeBody = body,
                        isFromExternalMap = true
                    )
                )
            }
        }
    }
}
