/*
 * Backs a map screen that plans a route from the user to a destination through the car's position,
 * and can send that route to the car. The car position comes from the first successful service
 * list, and the user position arrives through updateUserCoordinates. Both feed the distance
 * strings and the route request. Routes are computed on the IO dispatcher and posted as an Event,
 * and sharing takes one of two repository paths depending on the backend. Callers must set
 * userPosition before calculateRouteToDestination or the distance methods, and routeToSyncWithCar
 * before shareNavigationWithCar.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import qualaza.lamborghini.core.data.connected_car.HereRepository
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.model.network.e2e_navigation.RouteTags
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ELatLng
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ERouteBody
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UnitManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import technology.cariad.cat.hereconnector.routing.Route

import timber.log.Timber

import kotlin.math.roundToInt

/**
 * The preferences use case is not kept. It is read once during construction for the length system,
 * so an existing instance never sees later unit changes.
 */
class E2EMapViewModel @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val hereRepository: HereRepository,
    private val sdpE2ERepository: SDPE2ERepository
) : ViewModel() {

    /**
     * Carries the routes from the last calculation; an empty list means the route service reported
     * failure.
     */
    private val _routeCalculated = MutableLiveData<Event<List<Route>>>()
    private val _shareNavigationWithCar = MutableLiveData<Event<Boolean>>()
    /**
     * Stays unset until the init coroutine finishes, and holds null when the car finder service is
     * disabled. Methods that read it with !! need a non-null value.
     */
    private val _carPosition = MutableLiveData<CarPosition?>()
    private val _distanceFromCar = MutableLiveData<String>()
    private val _distanceFromPoi = MutableLiveData<String?>()

    /**
     * Set only by updateUserCoordinates. Other methods dereference it with !!, so it must be set
     * first.
     */
    var userPosition: CarPosition? = null
    val isSearchPoiEnabled: Boolean = qualaZaRepository.isSearchPoiEnabled()
    val userLengthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    var isNavigationActive: Boolean = false

    /**
     * Assigned from outside; while it is null, shareNavigationWithCar only reports false.
     */
    var routeToSyncWithCar: Route? = null

    val lamboBackend: LamboBackend = qualaZaRepository.getLamboBackend()


    /**
     * Suspends until the services flow emits its first Success, which is why the cast below holds.
     * If several CarFinderService entries exist, the last one decides the car position.
     */
    init {
        viewModelScope.launch {
            val carServices =
                qualaZaRepository.getAllServices().filter { it is Result.Success }.first()
            (carServices as Result.Success).data.forEach { service ->
                if (service is CarFinderService) {
                    if (service.isEnabled) {
                        _carPosition.value = service.carPosition
                    } else {
                        // vehicle position disabled
                        _carPosition.postValue(null)
                    }

                }
            }
        }
    }

    val routeCalculated: LiveData<Event<List<Route>>> = _routeCalculated
    val shareNavigationWithCar: LiveData<Event<Boolean>> = _shareNavigationWithCar

    val carPosition: LiveData<CarPosition?> = _carPosition
    val distanceFromCar: LiveData<String> = _distanceFromCar
    val distanceFromPoi: LiveData<String?> = _distanceFromPoi


    fun calculateRoute(
        fromPosition: LatLng,
        toPosition: LatLng,
        stops: LatLng?
    ) {
        // Runs on the IO dispatcher, which is why results are delivered with postValue rather than
        // by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            val from = LocationEntity(fromPosition.latitude, fromPosition.longitude)
            val to = LocationEntity(toPosition.latitude, toPosition.longitude)
            val via = stops?.let { LocationEntity(stops.latitude, stops.longitude) }

            val hereRoute = hereRepository.calculateRoute(from, to, via)

            // A result that is neither Success nor Failed posts nothing, so observers get no event
            // for it.
            if (hereRoute is Result.Success) {
                _routeCalculated.postValue(Event(hereRoute.data))
            } else if (hereRoute is Result.Failed) {
                _routeCalculated.postValue(Event(listOf()))
            }
        }
    }

    fun calculateRouteToDestination(
        mPoiLatitude: Double,
        mPoiLongitude: Double,
        destinationName: String
    ) {
        Timber.d("calculateRouteToDestination")
        // Routes from the user to the destination with the car as the single via point. It throws
        // if either the user position or the car position is still null.
        val fromPosition = LatLng(userPosition!!.latitude, userPosition!!.longitude)
        val toPosition = LatLng(mPoiLatitude, mPoiLongitude)
        val stopPosition = LatLng(carPosition.value!!.latitude, carPosition.value!!.longitude)

        calculateRoute(fromPosition, toPosition, stopPosition)
    }

    fun shareNavigationWithCar(
        routeBody: SDPE2EResponseRouteBody?,
        routeName: String,
        mDestinatePosition: LatLng?
    ) {
        // The null branch sets value directly, so this method must be called on the main thread.
        if (routeToSyncWithCar != null) {
            viewModelScope.launch {
                // The Here connector path hands over the whole route object and needs a non-null
                // mDestinatePosition. Otherwise the route goes through the SDPE2E repository,
                // keyed by the VIN.
                if (qualaZaRepository.getLamboBackend().useHereConnector()) {
                    _shareNavigationWithCar.postValue(
                        Event(
                            hereRepository.addRoute(routeToSyncWithCar!!, false, routeName, mDestinatePosition!!)
                        )
                    )
                } else {

                    // With no existing route body, a new route is saved that starts at the car's
                    // current position and ends at the mapped coordinate of the route's last
                    // waypoint.
                    if (routeBody == null) {

                        val waypointEntityStart = SDPE2ELatLng(
                            _carPosition.value!!.latitude,
                            _carPosition.value!!.longitude
                        )
                        val waypointEntityDestination = SDPE2ELatLng(
                            routeToSyncWithCar!!.waypoints.last().mappedCoordinate.latitude,
                            routeToSyncWithCar!!.waypoints.last().mappedCoordinate.longitude
                        )

                        // Names over 150 characters are cut to their first 146 characters plus
                        // "...", so a 200-character name becomes 149 characters. The same text
                        // fills both the address and the name.
                        val body = SDPE2ERouteBody(
                            waypointEntityStart,
                            waypointEntityDestination,
                            null,
                            listOf(
                                RouteTags.SHARED.value,
                                RouteTags.ACTIVE.value
                            ),
                            destinationAddress = if(routeName.length > 150) routeName.substring(0..145) + "..." else routeName,
                            name = if(routeName.length > 150) routeName.substring(0..145) + "..." else routeName,
                        )

                        _shareNavigationWithCar.postValue(
                            Event(
                                sdpE2ERepository.saveRoute(
                                    qualaZaRepository.getVin()!!, body, false
                                )
                            )
                        )
                    } else {
                        // An existing route keeps its tags minus INACTIVE, then gets SHARED and
                        // ACTIVE appended. Tags already present are not removed first, so [SHARED,
                        // INACTIVE] becomes [SHARED, SHARED, ACTIVE].
                        _shareNavigationWithCar.postValue(
                            Event(
                                sdpE2ERepository.updateRoute(
                                    qualaZaRepository.getVin()!!,
                                    id = routeBody.id,
                                    routeBody.tags.filter {
                                        it != RouteTags.INACTIVE.value
                                    }.plus(listOf(RouteTags.SHARED.value, RouteTags.ACTIVE.value))
                                )
                            )
                        )
                    }

                }
            }
        } else {
            _shareNavigationWithCar.value = (Event(false))
        }

    }

    fun updateUserCoordinates(
        latitude: Double,
        longitude: Double,
        mPoiLatitude: Double? = null,
        mPoiLongitude: Double? = null
    ) {
        // Distances are recalculated on each position update. The POI distance is added only when
        // both POI coordinates are given.
        this.userPosition = CarPosition(latitude, longitude)
        updateUserDistanceFromCar(mPoiLatitude, mPoiLongitude)
    }

    fun getDistancePath(coordinates: List<LatLng>): String? {
        // computeLength gives the polyline length in meters, truncated here, so an empty or
        // single-point list yields null. For example, 850.7 m shows as "850" plus the suffix,
        // while 1500 m goes through UnitManager with two decimals in the default locale's format.
        val distances = SphericalUtil.computeLength(coordinates).toInt()
        return if (coordinates.isNotEmpty() && distances > 0) {
            val distance = if (distances < 1000) distances.toString() else String.format(
                "%.2f",
                UnitManager.getCorrectFormattedLength(distances, userLengthSystem)
            )
            "$distance ${UnitManager.getCorrectLengthSystemSuffix(distances, userLengthSystem)}"
        } else {
            null
        }
    }

    private fun updateUserDistanceFromCar(
        mPoiLatitude: Double? = null,
        mPoiLongitude: Double? = null
    ) {

        // Nothing is updated while the car position is null, so both distance strings keep their
        // previous values.
        _carPosition.value?.let {
            // distanceBetween writes the distance in meters into the first slot and the initial
            // bearing into the second; only the distance is used.
            val results = FloatArray(2)

            Location.distanceBetween(
                userPosition!!.latitude,
                userPosition!!.longitude,
                carPosition.value!!.latitude,
                carPosition.value!!.longitude,
                results
            )

            val distanceFromCar = results[0].roundToInt()
            if (distanceFromCar >= 0) {
                // Under 1000 meters the raw meter count is shown. From 1000 up, UnitManager's
                // converted length is shown with two decimals, and the suffix is chosen from the
                // same meter value.
                val distance = if (distanceFromCar < 1000) distanceFromCar.toString() else String.format(
                    "%.2f",
                    UnitManager.getCorrectFormattedLength(distanceFromCar, userLengthSystem)
                )
                this._distanceFromCar.value =
                    "$distance ${
                        UnitManager.getCorrectLengthSystemSuffix(
                            distanceFromCar,
                            userLengthSystem
                        )
                    }"

            }

            if (mPoiLatitude != null && mPoiLongitude != null) {
                val poiResults = FloatArray(2)
                Location.distanceBetween(
                    carPosition.value!!.latitude,
                    carPosition.value!!.longitude,
                    mPoiLatitude,
                    mPoiLongitude,
                    poiResults
                )
                // This distance is measured from the car, not from the user, to the POI.
                val distanceFromPoi = poiResults[0].roundToInt()
                if (distanceFromCar >= 0) {
                    val distance =
                        if (distanceFromPoi < 1000) distanceFromPoi.toString() else String.format(
                            "%.2f",
                            UnitManager.getCorrectFormattedLength(distanceFromPoi, userLengthSystem)
                        )
                    this._distanceFromPoi.value =
                        "$distance ${
                            UnitManager.getCorrectLengthSystemSuffix(
                                distanceFromPoi,
                                userLengthSystem
                            )
                        }"

                }
            }
        }
    }

    fun updateSearchPoiData(customTitle: String, location: LocationEntity) {
        try {

            val results = FloatArray(2)
            // Measures from the given location to the user. Unlike the other formatters, it has no
            // under-1000 branch or two-decimal format, and the text goes into the car distance
            // value.
            Location.distanceBetween(
                location.latitude,
                location.longitude,
                userPosition!!.latitude,
                userPosition!!.longitude,
                results
            )

            val distanceFromCar = results[0].roundToInt()
            _distanceFromCar.value =
                "${
                    UnitManager.getCorrectFormattedLength(
                        distanceFromCar,
                        userLengthSystem
                    )
                } ${
                    UnitManager.getCorrectLengthSystemSuffix(
                        distanceFromCar,
                        userLengthSystem
                    )
                }"

        } catch (e: Exception) {
            // A null userPosition throws at the !! above and ends here, leaving the distance value
            // unchanged apart from a log entry.
            Timber.e(e.localizedMessage)
        }

    }
}
