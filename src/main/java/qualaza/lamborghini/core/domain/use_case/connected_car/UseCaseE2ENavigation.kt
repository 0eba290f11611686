/*
 * Wraps the maps repository's place search, place-id lookup and reverse geocoding, and turns each
 * repository Result into a plain value so callers never handle loading or failure states. Failures
 * and loading states become an empty list, a (0.0, 0.0) location or an empty string. The
 * POI-search flag is read straight from the connected-car repository. No state is kept between
 * calls.
 */
package qualaza.lamborghini.core.domain.use_case.connected_car

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.model.network.FormattedAddress
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.utils.Result

import javax.inject.Inject

class UseCaseE2ENavigation @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
    private val googleMapsRepository: GoogleMapsRepository
) {

    /**
     * Only a Success yields data: null entries are dropped and a null list becomes empty, so an
     * empty result looks the same as a failed search.
     */
    suspend fun getGooglePlacesByName(nameToSearch: String): List<GooglePlacePredictions> {
        return when(val places = googleMapsRepository.getGooglePlaceByName(nameToSearch)) {
            is Result.Success -> {
                places.data?.filterNotNull() ?: emptyList()
            }

            is Result.Failed -> {
                emptyList()
            }

            is Result.Loading, is Result.LoadingData -> {
                emptyList()
            }
        }
    }

    /**
     * Same mapping as the name search; the position string is passed unchanged to the repository
     * along with the query.
     */
    suspend fun getGooglePlaceByNameWithDistance(
        position: String,
        nameToSearch: String
    ): List<GooglePlacePredictions> {
        return when (val places =
            googleMapsRepository.getGooglePlaceByNameWithDistance(position, nameToSearch)) {
            is Result.Success -> {
                places.data?.filterNotNull() ?: emptyList()
            }

            is Result.Failed -> {
                emptyList()
            }

            is Result.Loading, is Result.LoadingData -> {
                emptyList()
            }
        }
    }

    /**
     * Any non-success outcome, or a Success without data, returns a location built from (0.0,
     * 0.0), so that pair is what callers receive when nothing was found.
     */
    suspend fun getGoogleLatLongByPlaceId(placeToSearch: String): GoogleLocType {
        return when (val places = googleMapsRepository.getGoogleLatLongByPlaceId(placeToSearch)) {
            is Result.Success -> {
                places.data ?: GoogleLocType(0.0, 0.0)
            }

            is Result.Failed, null -> {
                GoogleLocType(0.0, 0.0)
            }

            is Result.Loading, is Result.LoadingData -> {
                GoogleLocType(0.0, 0.0)
            }
        }
    }

    fun isSearchPoiEnabled() = qualaZaRepository.isSearchPoiEnabled()

    /**
     * A missing response and a response without a formatted address both yield an empty string.
     */
    suspend fun getAdressByLocation(latitude: Double, longitude: Double): String {
        return when (val address = googleMapsRepository.getGoogleAdressByLocation(
            latitude,
            longitude
        )) {
            is FormattedAddress -> {
                address.formattedAddress ?: ""
            }

            null -> {
                ""
            }
        }
    }
}
