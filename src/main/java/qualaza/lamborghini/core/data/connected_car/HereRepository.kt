package qualaza.lamborghini.core.data.connected_car

import com.google.android.gms.maps.model.LatLng
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.model.network.GoogleLatLngPlaceEntityResult
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.SharedFlow
import technology.cariad.cat.hereconnector.Location
import technology.cariad.cat.hereconnector.routing.Route

interface HereRepository {
    /**
     * Holds a Result, so failures arrive as values in the same stream as location lists.
     */
    val locationsFlow: SharedFlow<Result<List<Location>>>

    /**
     * The backend defaults to MBB. This returns nothing, so outcomes are observed through
     * locationsFlow.
     */
    suspend fun loadLocations(lamboBackend:LamboBackend= LamboBackend.MBB)

    suspend fun addFavLocation(location: Location): Boolean

    /**
     * Failures come back as Result.Failed rather than as a Boolean.
     */
    suspend fun calculateRoute(
        fromLocation: LocationEntity,
        toLocation: LocationEntity,
        stops: LocationEntity?
    ): Result<List<Route>>

    suspend fun addRoute(
        route: Route?, isAvtive: Boolean, routeName: String, mDestinatePosition: LatLng
    ): Boolean

    suspend fun deleteLocation(location: Location): Boolean
    suspend fun sendLocationFromMapProvider(
        adrName: String,
        location: GoogleLatLngPlaceEntityResult?,
        isFavourite: Boolean
    ): Boolean

    suspend fun saveRecent(
        name: String,
        location: GooglePlacePredictions?
    ): Boolean

    suspend fun updateLocation(location: Location): Boolean

    suspend fun removeActiveTags()
}
