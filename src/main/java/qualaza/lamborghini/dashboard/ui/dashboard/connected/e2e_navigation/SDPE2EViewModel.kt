/*
 * Manages the favourite and recent saved routes of the connected car, reading and writing them
 * through SDPE2ERepository under the car's VIN from QualaZaRepository. On creation it asks the
 * repository to load the routes and, in parallel, looks up the car's last known position. The
 * methods that save, retag and delete a route each run in viewModelScope and report through their
 * own LiveData of CurrencyEvent: Loading first, then Success or Failed. The favourites list is
 * also exposed as HerePlace items for the place-search screens inherited from SearchPoiViewModel.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.e2e_navigation.RouteTags
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ELatLng
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ERouteBody
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.HerePlace
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.hereconnector.Location

class SDPE2EViewModel @Inject constructor(
    private val googleMapsRepository: GoogleMapsRepository,
    private val qualaZaRepository: QualaZaRepository,
    private val spdESDPE2ERepository: SDPE2ERepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
) : SearchPoiViewModel(googleMapsRepository, useCaseGetUserPreferences) {

    /**
     * Filled in asynchronously by init. A favourite saved before that lookup finishes, or when the
     * car reports no CarFinderService, starts at latitude and longitude 0.0.
     */
    private var carPosition: CarPosition? = null

    /**
     * Unlike the two LiveData below, this one starts with no value, so observers see nothing until
     * a save is attempted.
     */
    private val _savedRoute: MutableLiveData<CurrencyEvent> = MutableLiveData()
    val savedRoute: MutableLiveData<CurrencyEvent> = _savedRoute // favourite add

    private val _updateRoute: MutableLiveData<CurrencyEvent> = MutableLiveData(CurrencyEvent.Empty)
    val updateRoute: MutableLiveData<CurrencyEvent> = _updateRoute // favourite tags

    private val _deleteRoute: MutableLiveData<CurrencyEvent> = MutableLiveData(CurrencyEvent.Empty)
    val deleteRoute: MutableLiveData<CurrencyEvent> = _deleteRoute

    /**
     * Both lists come straight from repository flows, so they reflect whatever loadRoute and later
     * saves, updates and deletes put there.
     */
    val routesFavourite: LiveData<Result<List<SDPE2EResponseRouteBody>>> =
        spdESDPE2ERepository.getRoutesFavourite().asLiveData()

    var routesRecent: LiveData<Result<List<SDPE2EResponseRouteBody>>> =
        spdESDPE2ERepository.getRoutesRecent().asLiveData()

    /**
     * Success and Failed wrap an Event carrying true or false respectively; Empty is the resting
     * state of updateRoute and deleteRoute.
     */
    sealed class CurrencyEvent {
        class Success(val data: Event<Boolean>) : CurrencyEvent()
        class Failed(val data: Event<Boolean>) : CurrencyEvent()
        object Loading : CurrencyEvent()
        object Empty : CurrencyEvent()
    }

    init {
        viewModelScope.launch {
            // getVin() must not return null here or in the actions below, because each one
            // dereferences it with !!.
            spdESDPE2ERepository.loadRoute(qualaZaRepository.getVin()!!)
        }

        viewModelScope.launch {
            // Waits for the first Success emission of the service flow and ignores any earlier
            // non-success results, then keeps the position of the first CarFinderService found.
            val services = qualaZaRepository.getAllServices()
                .filter { it is Result.Success }
                .first() as Result.Success<List<QualaZaService>>

            carPosition = services.data.filterIsInstance<CarFinderService>().firstOrNull()
                ?.carPosition
        }
    }

    /**
     * Toggles the favourite tag. For example, tags ["work", FAVOURITE] become ["work"], and
     * ["work"] become ["work", FAVOURITE]. Removal drops every copy of the tag.
     */
    fun updateRoute(id: String, tags: List<String>) {
        val newTags =
            if (tags.contains(RouteTags.FAVOURITE.value)) tags.filter { it != RouteTags.FAVOURITE.value } else tags.plus(
                RouteTags.FAVOURITE.value
            )
        // A route whose only tag was FAVOURITE ends with no tags, so it is deleted instead of
        // updated. That result is reported on deleteRoute, not updateRoute.
        if (newTags.isEmpty()) {
            deleteFavourite(id)
        } else {
            viewModelScope.launch {
                _updateRoute.value = CurrencyEvent.Loading
                _updateRoute.value = spdESDPE2ERepository.updateRoute(
                    qualaZaRepository.getVin()!!,
                    id,
                    newTags
                ).let {
                    if (it) {
                        CurrencyEvent.Success(Event(true))
                    } else {
                        CurrencyEvent.Failed(Event(false))
                    }
                }
            }
        }
    }

    fun addNewFavourite(googlePlaceId: String?, name: String, address: String) {
        viewModelScope.launch {
            _savedRoute.value = CurrencyEvent.Loading

            // A null place id is sent to the lookup as an empty string. Any non-success result
            // posts Failed and stops before anything is saved.
            val position = googleMapsRepository.getGoogleLatLongByPlaceId(googlePlaceId ?: "").let {
                if (it is Result.Success)
                    it.data
                else {
                    _savedRoute.value = CurrencyEvent.Failed(Event(false))
                    return@launch
                }
            }

            val startCoordinate = SDPE2ELatLng(
                carPosition?.latitude ?: 0.0,
                carPosition?.longitude ?: 0.0
            )

            val endCoordinate = SDPE2ELatLng(
                position!!.lat,
                position!!.lng
            )
            // Text longer than 150 characters is cut to its first 146 characters plus "...". A
            // 200-character name is stored as 149 characters, while a name of exactly 150 is kept
            // whole. The same rule applies to the address below.
            val limitString = 150
            val newName: String = if (name.length > limitString) {
                name.substring(0, limitString - 4) + "..."
            } else {
                name
            }
            val newRoute = SDPE2ERouteBody(
                startPoint = startCoordinate,
                endPoint = endCoordinate,
                tags = listOf(RouteTags.FAVOURITE.value),
                name = newName,
                destinationAddress = if (address.length > limitString) address.substring(
                    0,
                    limitString - 4
                ) + "..." else address
            )

            // The repository's boolean result decides whether Success or Failed is posted.
            _savedRoute.value =
                if (spdESDPE2ERepository.saveRoute(qualaZaRepository.getVin()!!, newRoute)) {
                    CurrencyEvent.Success(Event(true))
                } else {
                    CurrencyEvent.Failed(Event(false))
                }
        }
    }

    /**
     * Reads the current value synchronously. It returns an empty list when the favourites LiveData
     * has no value yet or holds a non-success result.
     */
    fun getFavouritesPlaces(): List<HerePlace> {
        routesFavourite.value?.let {
            if (it is Result.Success) {
                return it.data.map {
                    // Each place gets a placeholder 0.0 coordinate and missing name or address
                    // become empty strings. The full route is kept in sdpRoute.
                    HerePlace(
                        place = Location(
                            coordinate = Coordinate(
                                0.0,
                                0.0
                            )
                        ),
                        it.name ?: "",
                        it.destinationAddress ?: "",
                        sdpRoute = it
                    )
                }
            }
        }
        return listOf()
    }

    private fun deleteFavourite(id: String?) {
        viewModelScope.launch {
            _deleteRoute.value = CurrencyEvent.Loading
            _deleteRoute.value = spdESDPE2ERepository.deleteRoute(
                qualaZaRepository.getVin()!!,
                id ?: return@launch
            ).let {
                if (it) {
                    CurrencyEvent.Success(Event(true))
                } else {
                    CurrencyEvent.Failed(Event(false))
                }
            }
        }
    }
}
