/*
 * Keeps a cached list of HERE locations, publishes it through a state flow, and forwards location,
 * route and destination operations to the HERE connector that the Quartett repository supplies.
 * loadLocations replaces the cache outright. updateLocation and deleteLocation patch the cache in
 * place, while addFavLocation and saveRecent reload it after a successful add. updateLocation and
 * addFavLocation emit Loading before the remote call and restore the earlier flow value on
 * failure. Google place and geocoding models are mapped into HERE Location and Address objects,
 * with empty strings for missing parts.
 */
package qualaza.lamborghini.core.data.connected_car

import com.google.android.gms.maps.model.LatLng

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.model.network.GoogleLatLngPlaceEntityResult
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.Result.Failed
import qualaza.lamborghini.core.utils.Result.Loading
import qualaza.lamborghini.core.utils.Result.Success

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow

import technology.cariad.cat.hereconnector.Address
import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.hereconnector.Location
import technology.cariad.cat.hereconnector.Metadata
import technology.cariad.cat.hereconnector.Tag
import technology.cariad.cat.hereconnector.Tag.Type
import technology.cariad.cat.hereconnector.Route as HereRoute
import technology.cariad.cat.hereconnector.Route.RouteSegment
import technology.cariad.cat.hereconnector.routing.Parameter
import technology.cariad.cat.hereconnector.routing.Route
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull

class HereRepositoryImpl @Inject constructor(
    private val quartettRepository: QuartettRepository,
    private val googleMapsRepository: GoogleMapsRepository,
) : HereRepository {

    /**
     * Starts in Loading, so collectors see a loading state until the first loadLocations finishes;
     * every write path emits a new Result here.
     */
    private val mutableLocationsFlow = MutableStateFlow<Result<List<Location>>>(Result.Loading())
    /**
     * Mirror of the last loaded list, replaced by loadLocations and patched by updateLocationsList
     * and deleteLocation. Those patch paths emit this same instance inside Success.
     */
    private var listLocation = mutableListOf<Location>()
    /**
     * Backend for every connector call except loadLocations, which receives its backend as an
     * argument.
     */
    private val lamboBackend: LamboBackend = LamboBackend.MBB

    /**
     * Each access wraps the state flow in a fresh read-only view, so a new collector at once
     * receives the current value.
     */
    override val locationsFlow: SharedFlow<Result<List<Location>>>
        get() = mutableLocationsFlow.asStateFlow()

    /**
     * On success the cache becomes a mutable copy of the result. On failure the error is only
     * logged, Failed carries a bare Exception, and the cache keeps its earlier contents.
     */
    override suspend fun loadLocations(lamboBackend: LamboBackend) {
        val response = quartettRepository.getHereConnector(lamboBackend).loadLocations()
        val list: List<Location>? = response.resultOrNull
        if(null != list) {
            this.listLocation = list.toMutableList()
            this.mutableLocationsFlow.emit(Success(list))
        } else {
            L.e { response.errorOrNull?.toString() ?: "" }
            this.mutableLocationsFlow.emit(Failed(Exception()))
        }
    }

    /**
     * Replaces by id: matching entries are removed, then the location is appended, so it moves to
     * the end. For example, updating b in [a, b, c] gives [a, c, b].
     */
    private suspend fun updateLocationsList(location: Location) {
        this.listLocation.removeIf { it.id == location.id }
        this.listLocation.add(location)
        this.mutableLocationsFlow.emit(Success(this.listLocation))
    }

    override suspend fun updateLocation(location: Location): Boolean {
        // Loading is emitted before the call. On failure the previous value is emitted again.
        val previous = this.mutableLocationsFlow.value
        this.mutableLocationsFlow.emit(Loading())
        val response = quartettRepository.getHereConnector(lamboBackend).updateLocation(location)
        if(null != response.resultOrNull) {
            // The cache is patched with the location that was sent, not with anything the
            // connector returned.
            updateLocationsList(location)
            return true
        } else {
            L.e { response.errorOrNull?.description ?: "" }
            this.mutableLocationsFlow.emit(previous)
            return false
        }
    }

    /**
     * On success the list is fetched again rather than patched, so collectors see Loading and then
     * whatever loadLocations emits.
     */
    override suspend fun addFavLocation(location: Location): Boolean {
        val previous = this.mutableLocationsFlow.value
        this.mutableLocationsFlow.emit(Loading())
        val response = quartettRepository.getHereConnector(lamboBackend).addLocation(location)
        if(null != response.resultOrNull) {
            loadLocations()
            return true
        } else {
            L.e { response.errorOrNull?.description ?: "" }
            this.mutableLocationsFlow.emit(previous)
            return false
        }
    }

    /**
     * The connector returns an error or null, and null means success. No Loading is emitted here,
     * and on failure the flow is left untouched.
     */
    override suspend fun deleteLocation(location: Location): Boolean {
        val response: Here.Error? = quartettRepository.getHereConnector(lamboBackend)
            .deleteLocation(location)
        response?.let {
            L.e { it.toString() }
            return false
        } ?: run {
            // Removes every cached entry with this id; if none match, the unchanged list is still
            // emitted again.
            this.listLocation.removeIf { it.id == location.id }
            this.mutableLocationsFlow.emit(Success(this.listLocation))
            return true
        }
    }

    /**
     * From, to and the optional single stop all become geo stopover waypoints; a null stop gives
     * an empty list. Connector error details are dropped, and Failed wraps a bare Exception.
     */
    override suspend fun calculateRoute(
        fromLocation: LocationEntity,
        toLocation: LocationEntity,
        stops: LocationEntity?
    ): Result<List<Route>> {
        val response = quartettRepository.getHereConnector(lamboBackend).calculateConventionalRoute(
            Parameter.Waypoint.Geo(
                Coordinate(fromLocation.latitude, fromLocation.longitude),
                Parameter.Waypoint.Type.StopOver(null)
            ),
            Parameter.Waypoint.Geo(
                Coordinate(toLocation.latitude, toLocation.longitude),
                Parameter.Waypoint.Type.StopOver(null)
            ),
            stops?.let { listOf(Parameter.Waypoint.Geo(Coordinate(it.latitude, it.longitude),
                Parameter.Waypoint.Type.StopOver(null)
            ))
            } ?: emptyList()
        )
        val list: List<Route>? = response.resultOrNull
        return if (null != list) {
            Success(list)
        } else {
            Failed(Exception())
        }
    }

    /**
     * Stores the route as two car/fastest segments. The first holds the calculated route's first
     * waypoint and the second its last, so intermediate waypoints are not carried over.
     * route.waypoints must be non-empty, because first() and last() throw on an empty list.
     */
    override suspend fun addRoute(
        route: Route,
        isAvtive: Boolean,
        routeName: String,
        mDestinatePosition: LatLng?
    ): Boolean {
        val connector = quartettRepository.getHereConnector(lamboBackend)
        val metadata = Metadata(false, Instant.EPOCH, Instant.EPOCH)
        // This name-only address stays when no destination is given or the geocoding lookup
        // returns null.
        var address = Address(routeName)
        // Resolve the destination's postal address from its coordinates
        mDestinatePosition?.let {
            val gRespnse = googleMapsRepository.getGoogleAdressByLocation(
                it.latitude,
                it.longitude,
            )
            gRespnse?.let {
                // Each field takes the first component whose types include the given Google type,
                // or an empty string if there is none. For example, components [route "Main St",
                // country "Italy"/"IT"] give street "Main St", country "Italy" and countryCode
                // "IT", with postalCode and houseNumber empty.
                address = Address(
                    name = routeName,
                    country = it.addressComponents?.firstOrNull { it.types?.contains("country") == true }?.longName ?: "",
                    countryCode = it.addressComponents?.firstOrNull { it.types?.contains("country") == true }?.shortName ?: "",
                    postalCode = it.addressComponents?.firstOrNull { it.types?.contains("postal_code") == true }?.longName ?: "",
                    street = it.addressComponents?.firstOrNull { it.types?.contains("route") == true }?.longName ?: "",
                    houseNumber = it.addressComponents?.firstOrNull { it.types?.contains("street_number") == true }?.longName ?: "",
                )
            }
        }

        // The same metadata instance is attached both to the route's tag and to the route itself.
        val response = connector.addRoute(
            HereRoute(
                name = routeName,
                routePlan = listOf(
                    RouteSegment(
                        routeMode = RouteSegment.RouteMode.car,
                        routeType = RouteSegment.RouteType.fastest,
                        null,
                        waypoints = listOf(
                            RouteSegment.Waypoint(
                                type = RouteSegment.Waypoint.Type.via,
                                customTitle = route.waypoints.first().mappedRoadName,
                                location = Location(coordinate = Coordinate(
                                    latitude = route.waypoints.first().mappedCoordinate.latitude,
                                    longitude = route.waypoints.first().mappedCoordinate.longitude
                                ))
                            )
                        )
                    ),
                    RouteSegment(
                        routeMode = RouteSegment.RouteMode.car,
                        routeType = RouteSegment.RouteType.fastest,
                        null,
                        waypoints = listOf(
                            RouteSegment.Waypoint(
                                type = RouteSegment.Waypoint.Type.via,
                                customTitle = route.waypoints.last().mappedRoadName,
                                location = Location(coordinate = Coordinate(
                                    latitude = route.waypoints.last().mappedCoordinate.latitude,
                                    longitude = route.waypoints.last().mappedCoordinate.longitude
                                ), address = address)
                            )
                        )
                    )
                ),
                tags = listOf(
                    Tag(
                        type =  if(isAvtive) Type.activeRoute else Type.route,
                        metadata = metadata
                    )
                ),
                metadata = metadata
            )
        )
        // Success is judged by a non-null result, and the result itself is discarded.
        return null != response.resultOrNull
    }

    /**
     * Fetches the routes tagged activeRoute and saves each again with those tags removed, keeping
     * all other tags. A failed load does nothing, and the results of updateRoute are ignored.
     */
    override suspend fun removeActiveTags() {
        val connector = quartettRepository.getHereConnector(lamboBackend)
        val apiRoutesRespons = connector.loadRoutes(Type.activeRoute)
        apiRoutesRespons.resultOrNull?.let { routes ->
            routes.map { route ->
                connector.updateRoute(route.copy(tags = route.tags.filterNot { it.type == Type.activeRoute }.toMutableList()))
            }
        }
    }

    override suspend fun saveRecent(
        name: String,
        location: GooglePlacePredictions
    ): Boolean {
        // Saves the prediction as a lastDestination location titled with its description, with
        // name placed in the address. googleLocType and its lat and lng must be non-null, because
        // the !! operators throw otherwise. The cache is reloaded on success.
        val response = quartettRepository.getHereConnector(lamboBackend).addLocation(
            Location(
                customTitle = location.description,
                coordinate = Coordinate(location.googleLocType!!.lat!!, location.googleLocType!!.lng!!),
                address = Address(
                    name = name
                ),
                tags = listOf(
                    Tag(type = Type.lastDestination, metadata = Metadata(false, Instant.EPOCH, Instant.EPOCH))
                )
            )
        )
        if(null != response.resultOrNull) {
            loadLocations()
            return true
        }
        return false
    }

    /**
     * Maps a Google place result into a HERE location tagged favoritePlaces when isFavourite is
     * set, otherwise receivedDestination.
     */
    override suspend fun sendLocationFromMapProvider(
        adrName: String,
        location: GoogleLatLngPlaceEntityResult?,
        isFavourite: Boolean
    ): Boolean {
        // Any exception other than cancellation thrown while building or sending the location is
        // printed and turned into a false return.
        try {
            val response = quartettRepository.getHereConnector(lamboBackend).addLocation(
                Location(
                    customTitle = location?.addressComponents?.firstOrNull { component ->
                        component.types?.contains("route") == true
                                || component.types?.contains("locality") == true
                                || component.types?.contains("political") == true
                    }?.longName ?: location?.formattedAddress ?: "",
                    coordinate = Coordinate(
                        latitude = location?.geometry?.location?.lat ?: 0.0,
                        longitude = location?.geometry?.location?.lng ?: 0.0
                    ),
                    address = Address(
                        name = adrName,
                        countryCode = location?.addressComponents?.firstOrNull { it.types?.contains("country") == true }?.shortName ?: "",
                        country = location?.addressComponents?.firstOrNull { it.types?.contains("country") == true }?.longName ?: "",
                        formattedText = location?.formattedAddress ?: "",
                        postalCode = location?.addressComponents?.firstOrNull { it.types?.contains("postal_code") == true }?.longName ?: "",
                        street = location?.addressComponents?.firstOrNull { it.types?.contains("route") == true }?.longName ?: "",
                        houseNumber = location?.addressComponents?.firstOrNull { it.types?.contains("street_number") == true }?.longName ?: "",
                    ),
                    tags = listOf(
                        Tag(
                            type = if(isFavourite)Type.favoritePlaces else Type.receivedDestination,
                            metadata = Metadata(false, Instant.EPOCH, Instant.EPOCH)
                        )
                    )
                )
            )
            // Success is judged by the absence of an error rather than by a non-null result, and
            // the cache is not reloaded.
            return null == response.errorOrNull
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as
            // false.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
