/*
 * Declares Google place and geocoding lookups. Places can be searched by name, with or without a
 * position string. Addresses are resolved from coordinates or from text, and coordinates or POI
 * data are fetched by place id. Depending on the method, results come either as Result wrappers or
 * as plain nullable values.
 */
package qualaza.lamborghini.core.domain.repository.maps

import qualaza.lamborghini.core.model.network.E2ESearchPoiLocation
import qualaza.lamborghini.core.model.network.FormattedAddress
import qualaza.lamborghini.core.model.network.GoogleLatLngPlaceEntity
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.utils.Result

interface GoogleMapsRepository {
    suspend fun getGooglePlaceByName(nameToSearch: String): Result<List<GooglePlacePredictions?>?>
    /**
     * The position is passed as a single String, whereas getGoogleAdressByLocation takes separate
     * Double coordinates.
     */
    suspend fun getGooglePlaceByNameWithDistance(nameToSearch: String,position:String): Result<List<GooglePlacePredictions?>?>
    suspend fun getGoogleAdressByLocation(latitude: Double, longitude: Double): FormattedAddress?
    suspend fun getLatLongByGooglePlaceIdAndLocation(nameToSearch: String,locationToSearch:String): Result<List<GooglePlacePredictions?>?>
    /**
     * Both the Result and the value it wraps are nullable, so callers need two null checks.
     */
    suspend fun getGoogleLatLongByPlaceId(placeToSearch: String): Result<GoogleLocType?>?

    suspend fun getGooglePlaceByLatLng(latLng: String): GoogleLatLngPlaceEntity?

    suspend fun getGooglePlaceByAddress(address: String): GoogleLatLngPlaceEntity?

    suspend fun getPOIGooglePlaceByPlaceId(placeToSearch: String): Result<E2ESearchPoiLocation?>
}
