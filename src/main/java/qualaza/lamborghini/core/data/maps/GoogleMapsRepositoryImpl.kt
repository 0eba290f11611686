/*
 * Wraps the maps web service calls behind the repository interface and turns each HTTP response
 * into either a Result or a nullable value. Each method makes one service call, except the address
 * lookup, which may make a second call. Prediction searches treat an empty list the same as an
 * HTTP failure. Every failure carries a bare Exception with no message. The only shared state is
 * the key, which is read once and never changes.
 */
package qualaza.lamborghini.core.data.maps

import android.content.Context
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.model.network.E2ESearchPoiLocation
import qualaza.lamborghini.core.model.network.FormattedAddress
import qualaza.lamborghini.core.model.network.GoogleLatLngPlaceEntity
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.networking.services.GoogleMapsServices
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class GoogleMapsRepositoryImpl @Inject constructor(
    private val googleMapsServices: GoogleMapsServices,
    @ApplicationContext private val context: Context
) : GoogleMapsRepository {

    /**
     * Read once from string resources when the repository is constructed, then passed to every
     * service call.
     */
    private val googleKey = context.resources.getString(R.string.google_maps_key)

    override suspend fun getGooglePlaceByName(nameToSearch: String): Result<List<GooglePlacePredictions>> {
        val response = googleMapsServices.getGooglePlaceByName(nameToSearch, getAppLanguage(), googleKey)
        return if (response.isSuccessful)
            // A null body, null predictions or an empty list all become Failed, so Success always
            // holds at least one prediction.
            response.body()?.predictions?.takeIf { it.isNotEmpty() }?.let {
                Result.Success(it)
            } ?: Result.Failed(Exception())
        else Result.Failed(Exception())
    }

    override suspend fun getGooglePlaceByNameWithDistance(
        nameToSearch: String,
        position: String
    ): Result<List<GooglePlacePredictions>> {
        // Splits only on a hyphen that follows a digit, so a leading minus sign is kept. For
        // example, "45.1-9.2" becomes "45.1,9.2" and "45.1--9.2" becomes "45.1,-9.2".
        val location = position.split(Regex("(?<=\\d)-")).joinToString(",")
        // Unlike the other calls, this one lowercases the language with Locale.ROOT, so the text
        // sent does not depend on the device locale.
        val response = googleMapsServices.getGooglePlaceByNameWithDistance(
            location,
            nameToSearch,
            getAppLanguage().lowercase(Locale.ROOT),
            googleKey
        )
        return if (response.isSuccessful)
            response.body()?.predictions?.takeIf { it.isNotEmpty() }?.let {
                Result.Success(it)
            } ?: Result.Failed(Exception())
        else Result.Failed(Exception())
    }

    override suspend fun getLatLongByGooglePlaceIdAndLocation(
        nameToSearch: String,
        locationToSearch: String
    ): Result<List<GooglePlacePredictions>> {
        // Sends the fixed string "10000" as the last argument. The method returns predictions from
        // this search, not coordinates.
        val response =
            googleMapsServices.getGooglePlaceWithLocation(
                nameToSearch,
                getAppLanguage(),
                googleKey,
                locationToSearch,
                "10000"
            )
        return if (response.isSuccessful)
            response.body()?.predictions?.takeIf { it.isNotEmpty() }?.let {
                Result.Success(it)
            } ?: Result.Failed(Exception())
        else Result.Failed(Exception())
    }

    override suspend fun getGoogleLatLongByPlaceId(placeToSearch: String): Result<GoogleLocType> {
        val response =
            googleMapsServices.getGoogleLatLongByPlaceId(placeToSearch, googleKey)
        return if (response.isSuccessful)
            // Only the geometry location is kept. A null at any step of the chain yields Failed.
            response.body()?.result?.geometry?.location?.let {
                Result.Success(it)
            } ?: Result.Failed(Exception())
        else Result.Failed(Exception())
    }

    override suspend fun getPOIGooglePlaceByPlaceId(placeToSearch: String): Result<E2ESearchPoiLocation> {
        val response = googleMapsServices.getGoogleLatLongByPlaceId(placeToSearch, googleKey)

        if (response.isSuccessful) {
            // Early returns reject a missing body or location, so a POI is built only when
            // coordinates exist.
            val result = response.body()?.result ?: return Result.Failed(Exception())
            val location = result.geometry?.location ?: return Result.Failed(Exception())
            val e2ESearchPoiLocation = E2ESearchPoiLocation(googleLocType = location).apply {
                formattedAddress = result.formattedAddress ?: ""
                // Each field takes the first address component whose types contain the tag, or an
                // empty string if none matches. The "country" component is searched twice: its
                // long name fills country and its short name fills countryCode.
                country = result.addressComponents?.find { it.types?.contains("country") == true }?.longName ?: ""
                route = result.addressComponents?.find { it.types?.contains("route") == true }?.longName ?: ""
                postalCode = result.addressComponents?.find { it.types?.contains("postal_code") == true }?.longName ?: ""
                streetNumber = result.addressComponents?.find { it.types?.contains("street_number") == true }?.longName ?: ""
                countryCode = result.addressComponents?.find { it.types?.contains("country") == true }?.shortName ?: ""
            }
            return Result.Success(e2ESearchPoiLocation)
        }

        return Result.Failed(Exception())
    }

    /**
     * Joins the coordinates as "lat,lng", for example 45.1 and 9.2 become "45.1,9.2".
     */
    override suspend fun getGoogleAdressByLocation(latitude: Double, longitude: Double): FormattedAddress? {
        val latLng = "$latitude,$longitude"
        val response =
            googleMapsServices.getGooglePlaceByLocation(latLng, googleKey)
        return if (response.isSuccessful) {
            val list = response.body()?.results
            // This inner return exits the function, so only the first result is kept, and an empty
            // or null list gives null.
            return if (list.isNullOrEmpty()) null else {
                list[0]
            }
        } else {
            null
        }
    }

    override suspend fun getGooglePlaceByLatLng(latLng: String): GoogleLatLngPlaceEntity? {
        val response =
            googleMapsServices.getGooglePlaceByLatLng(latLng, googleKey)
        // A failed response or a null body gives null instead of a Result.
        return if (response.isSuccessful && response.body() != null) {
            response.body() as GoogleLatLngPlaceEntity
        } else null
    }

    override suspend fun getGooglePlaceByAddress(address: String): GoogleLatLngPlaceEntity? {
        val response =
            googleMapsServices.getGooglePlaceByAddress(address, googleKey)
        return if (response.isSuccessful && response.body() != null) {
            val googleLatLngPlace = response.body() as GoogleLatLngPlaceEntity
            // On "ZERO_RESULTS" the same address text is resent as the argument of
            // getGooglePlaceByLatLng, and that call's result, which may be null, is returned.
            if (googleLatLngPlace?.status == "ZERO_RESULTS") {
                getGooglePlaceByLatLng(address)
            } else response.body() as GoogleLatLngPlaceEntity
        } else {
            null
        }
    }
}
