/*
 * Holds the data behind one activity's dealer screens. Countries, SquadraCorse and roadside
 * entries are read once at construction, and a live dealer list is ranked and filtered for
 * display. init collects three flows (current user, dealers, favourite dealers) and starts a
 * fourth coroutine that waits for the first non-null device position. Ranking goes through
 * sortDealer or sortDealerByFilter. Each writes a distance into every DealerEntity in _dealers,
 * posts the result to sortedDealers and rebuilds favouriteDealers. Favourite changes are saved
 * through the repository and reported through dealersUpdateFavourite or dealersError, and the
 * location listener runs from init until onCleared.
 */
package qualaza.lamborghini.features.dealers.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.roadside.Item
import qualaza.lamborghini.core.domain.entities.roadside.Roadside
import qualaza.lamborghini.core.domain.entities.squadracorse.SquadraCorse
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.roadside.RoadsideRepository
import qualaza.lamborghini.core.domain.repository.squadracorse.SquadraCorseRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.systemservices.LocationServices
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.Result
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

const val FLAG_REQUEST_CODE = "fragRequest"
const val YOUR = "your"

class DealersActivityViewModel @Inject constructor(
    countryRepository: CountryRepository,
    squadraCorseRepository: SquadraCorseRepository,
    roadsideRepository: RoadsideRepository,
    private val dealerRepository: DealerRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val appointmentRepository: AppointmentRepository,
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val googleMapsRepository: GoogleMapsRepository,
    private val userRepository: UserRepository,
    private val locationServices: LocationServices
) : ViewModel() {

    /**
     * Countries, SquadraCorse and roadside lists are read once here and never posted again, so
     * their observers keep these first values.
     */
    private val allCountries: List<Country> = countryRepository.getAllCountries()
    private val _countries: MutableLiveData<List<Country>> = MutableLiveData(allCountries)
    val countries: LiveData<List<Country>>
        get() = _countries

    private val allSquadraCorse: List<SquadraCorse> =
        squadraCorseRepository.getAllSquadraCorse()
    private val _squadraCorse: MutableLiveData<List<SquadraCorse>> =
        MutableLiveData(allSquadraCorse)
    val squadraCorse: LiveData<List<SquadraCorse>>
        get() = _squadraCorse

    private val allRoadside: List<Roadside> = roadsideRepository.getAllRoadside()
    private val _roadside: MutableLiveData<List<Roadside>> = MutableLiveData(allRoadside)
    val roadside: LiveData<List<Roadside>>
        get() = _roadside

    /**
     * Initial roadside items use the device locale's region code, for example "IT" for an
     * Italian-Italy locale. remapItem later replaces them by ISO code.
     */
    private val allRoadItems: List<Item> =
        roadsideRepository.getAllItems(Locale.getDefault().country)
    private val _roadItems: MutableLiveData<List<Item>> = MutableLiveData(allRoadItems)
    val roadItems: LiveData<List<Item>>
        get() = _roadItems

    /**
     * Matches ISO codes ignoring case and merges the items of every matching Roadside into one
     * list. A code with no match posts an empty list; if roadside holds no value, null is posted.
     */
    fun remapItem(isoCode: String?) {
        val list = roadside.value?.filter {
            it.isoCode.equals(isoCode, true)
        }?.flatMap { it.items }
        _roadItems.postValue(list)
    }

    /**
     * Latest unfiltered dealer list from the repository flow. Both sort methods change the
     * distance field of these same objects in place.
     */
    internal var _dealers: List<DealerEntity> = emptyList()
    /**
     * The filtered, ranked list the screens show. Each sort call posts a new MutableList.
     */
    private val _sortedDealers: MutableLiveData<MutableList<DealerEntity>> = MutableLiveData()
    val sortedDealers: LiveData<MutableList<DealerEntity>> get() = _sortedDealers

    var user: User? = null

    private val _appointment = MutableLiveData<Event<Appointment>>()
    val appointment: LiveData<Event<Appointment>> get() = _appointment

    private val _appointments = MutableLiveData<Event<List<Appointment>>>()
    val appointments: LiveData<Event<List<Appointment>>> get() = _appointments

    /**
     * Filter key read by sortDealer, and passed to sortDealerByFilter when showAllDealers is set.
     * A null value makes sortDealer keep every dealer.
     */
    var filter: String? = null

    private val _favDealers = MutableLiveData<List<DealerEntity>>()
    val favDealers: LiveData<List<DealerEntity>> get() = _favDealers

    private val _dealersError = MutableLiveData<Event<String>>()
    val dealersError: LiveData<Event<String>> get() = _dealersError

    private val _dealersUpdateFavourite = MutableLiveData<Boolean>()
    val dealersUpdateFavourite get() = _dealersUpdateFavourite

    private val _favouriteDealer = MutableLiveData<DealerEntity>()
    val isFavouriteFound: LiveData<DealerEntity> get() = _favouriteDealer

    /**
     * Set once in init from the first non-null position. sortDealer needs it to compute distances,
     * and sortDealerByFilter uses it when no location is passed.
     */
    var userLocation: Location? = null

    /**
     * Chooses which sort runs each time the dealer flow emits.
     */
    var showAllDealers = false

    var lengthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    /**
     * Rebuilt from the isFavourite flags in _dealers by both sort methods and by a successful
     * updateDealer.
     */
    val favouriteDealers = mutableListOf<DealerEntity>()

    val serviceList = arrayListOf(
        "customer_care",
        "contact_squadra_corse",
        "tech_support_squadra_corse",
        "roadside_assistance"
    )

    init {
        viewModelScope.launch {
            // Results other than Success leave user unchanged, so it keeps the last successful
            // value.
            userRepository.getCurrentUser().collect { result ->
                if (result is Result.Success) {
                    user = result.data
                }
            }
        }

        viewModelScope.launch {
            dealerRepository.getDealersList()
                .collect {
                    // Any result other than Success empties the dealer list, so the next sort
                    // shows nothing. A Success must carry a non-null list.
                    _dealers = if (it is Result.Success) it.data!! else emptyList()
                    // Re-ranks on each emission. The filter path gets no ISO code and
                    // showOnlyFavourite false, so a "your" filter keeps every dealer there.
                    if (showAllDealers) {
                        this@DealersActivityViewModel.sortDealerByFilter(filter ?: "", null, false)
                    } else {
                        sortDealer()
                    }
                }
        }

        viewModelScope.launch {
            dealerRepository.getFavouriteDealersFlow().collect {
                when (it) {
                    is Result.Success -> {
                        // Failed posts an empty list; other Result kinds leave the previous value
                        // in place.
                        _favDealers.postValue(it.data)
                    }
                    is Result.Failed -> {
                        _favDealers.postValue(arrayListOf())
                    }
                    else -> {}
                }
            }
        }

        // Stopped again in onCleared.
        locationServices.startLocationListener()
        viewModelScope.launch {
            // first suspends until a non-null position arrives and then ends this collection, so
            // later position updates never reach userLocation.
            userLocation = locationServices.getUserPosition().first { it != null }
            // Re-ranks dealers that may have been sorted earlier without any distances.
            sortDealer()
        }
    }

    /**
     * Writes each dealer's straight-line distance to the user, rounded to an Int, then posts the
     * list ordered favourites first and nearest next, filtered by the filter field. Without a user
     * location the old distances stay. A dealer with no location is measured to latitude 0,
     * longitude 0.
     */
    private fun sortDealer() {
        _dealers.forEach {
            userLocation?.let { loc ->
                it.distance = MapUtils.calulateLinearDistanceBetween2Coordinates(
                    LatLng(loc.latitude, loc.longitude),
                    LatLng(it.location?.latitude ?: 0.0, it.location?.longitude ?: 0.0)
                ).roundToInt()
            }
        }

        // Sorts before filtering. compareBy on !isFavourite puts favourites first because false
        // orders before true. For example, a favourite 40 away ranks above a non-favourite 5 away;
        // among dealers with equal favourite status, the smaller distance wins.
        _sortedDealers.postValue(_dealers.sortedWith(
            compareBy<DealerEntity> { !it.isFavourite }
                .thenBy { it.distance }
        ).filter {
            // "your" keeps associated or favourite dealers. A service key keeps only dealers whose
            // services list is exactly that one value, so a dealer offering both sales and service
            // matches neither. Unknown keys keep everything.
            if (filter != null) {
                return@filter when {
                    filter == "your" -> {
                        it.isAssociated || it.isFavourite
                    }
                    filter == DealerServiceType.SALES.value -> {
                        it.availableServices == arrayListOf(DealerServiceType.SALES.value)
                    }
                    filter == DealerServiceType.SERVICE.value -> {
                        it.availableServices == arrayListOf(DealerServiceType.SERVICE.value)
                    }
                    filter == DealerServiceType.COLLISION.value -> {
                        it.availableServices == arrayListOf(DealerServiceType.COLLISION.value)
                    }
                    else -> {
                        true
                    }
                }
            }
            // Reached only when filter is null, so no dealer is dropped.
            true
        }.toMutableList())

        favouriteDealers.clear()
        favouriteDealers.addAll(_dealers.filter { it.isFavourite })
    }

    /**
     * Distances use the passed location, or userLocation when none is passed. When isoCode is
     * given, dealers of other countries are dropped, and the filter key applies only if
     * isoCodeAndFilter is true. Without isoCode the filter key always applies. With
     * showOnlyFavourite false, "your" keeps every dealer.
     */
    fun sortDealerByFilter(
        filter: String,
        isoCode: String? = null,
        showOnlyFavourite: Boolean = true,
        isoCodeAndFilter: Boolean = false,
        location: Location? = null
    ) {
        // With no position at all, every distance becomes 0, so ordering rests on favourite and
        // association flags alone.
        if (userLocation == null && location == null) {
            _dealers.forEach {
                it.distance = 0
            }
        } else {
            val loc = location ?: userLocation
            _dealers.forEach {
                // loc cannot be null here, because this branch runs only when location or
                // userLocation is set.
                it.distance = MapUtils.calulateLinearDistanceBetween2Coordinates(
                    LatLng(loc!!.latitude, loc.longitude),
                    LatLng(it.location?.latitude ?: 0.0, it.location?.longitude ?: 0.0)
                ).roundToInt()
            }
        }
        val list = _dealers.filter {
            if (isoCode != null) {
                // Country match ignores case, so "it" matches "IT".
                return@filter it.countryCode.equals(isoCode, true) && when {
                    isoCodeAndFilter -> {
                        when {
                            filter == "your" -> {
                                !showOnlyFavourite || it.isAssociated || it.isFavourite
                            }
                            filter == DealerServiceType.SALES.value -> {
                                it.availableServices == arrayListOf(DealerServiceType.SALES.value)
                            }
                            filter == DealerServiceType.SERVICE.value -> {
                                it.availableServices == arrayListOf(DealerServiceType.SERVICE.value)
                            }
                            filter == DealerServiceType.COLLISION.value -> {
                                it.availableServices == arrayListOf(DealerServiceType.COLLISION.value)
                            }
                            else -> true
                        }
                    }
                    else -> true
                }
            }

            when {
                filter == "your" -> {
                    !showOnlyFavourite || it.isAssociated || it.isFavourite
                }
                filter == DealerServiceType.SALES.value -> {
                    it.availableServices == arrayListOf(DealerServiceType.SALES.value)
                }
                filter == DealerServiceType.SERVICE.value -> {
                    it.availableServices == arrayListOf(DealerServiceType.SERVICE.value)
                }
                filter == DealerServiceType.COLLISION.value -> {
                    it.availableServices == arrayListOf(DealerServiceType.COLLISION.value)
                }
                else -> true
            }
        }.toMutableList()

        // With a searched location, the order is favourites and then distance. Otherwise
        // associated dealers come between favourites and the rest: a non-favourite associated
        // dealer 200 away ranks above a non-favourite, non-associated one 3 away.
        if (location != null) {
            _sortedDealers.postValue(list.sortedWith(
                compareBy<DealerEntity> { !it.isFavourite }
                    .thenBy { it.distance }
            ).toMutableList())
        } else {
            _sortedDealers.postValue(list.sortedWith(
                compareBy<DealerEntity>({ !it.isFavourite }, { !it.isAssociated })
                    .thenBy { it.distance }
            ).toMutableList())
        }
        // Built from the full _dealers list, not the filtered one, so it holds every favourite
        // whatever the filter.
        favouriteDealers.clear()
        favouriteDealers.addAll(_dealers.filter { it.isFavourite })
    }

    /**
     * Saves the dealer through the repository. On success it publishes the returned flag and
     * rebuilds favouriteDealers from the isFavourite flags currently in _dealers. On failure it
     * posts the throwable's message, or its toString when the message is null.
     */
    fun updateDealer(dealer: DealerEntity) {
        viewModelScope.launch {
            val result = dealerRepository.updateDealer(dealer)
            if (result is Result.Success) {
                // viewModelScope resumes on the main dispatcher, so value can be set directly
                // rather than posted.
                _dealersUpdateFavourite.value = result.data
                favouriteDealers.clear()
                favouriteDealers.addAll(_dealers.filter { it.isFavourite })
            } else if (result is Result.Failed) {
                _dealersError.value = Event(result.throwable.message ?: result.throwable.toString())
            }
        }
    }

    /**
     * Saves the current favourite first and continues to the next one only on success, so both
     * writes happen in order and the second is skipped if the first fails. On full success,
     * dealersUpdateFavourite is set twice.
     */
    fun updateFavouriteDealer(
        currentFavouriteDealer: DealerEntity,
        nextFavouriteDealer: DealerEntity
    ) {
        viewModelScope.launch {
            val result = dealerRepository.updateDealer(currentFavouriteDealer)
            if (result is Result.Success) {
                _dealersUpdateFavourite.value = result.data
                updateDealer(nextFavouriteDealer)
            } else if (result is Result.Failed) {
                _dealersError.value = Event(result.throwable.message!!)
            }
        }
    }

    /**
     * Looks up favourites offering the same services as this dealer. If any exist, the dealer is
     * posted to isFavouriteFound. If none exist, the dealer is saved at once and null is posted. A
     * lookup that is not Success posts nothing.
     */
    fun getFavoriteDealer(dealer: DealerEntity) {
        viewModelScope.launch {
            val result = dealerRepository.getFavouriteDealerByService(dealer.availableServices)
            if (result is Result.Success) {
                val list = result.data
                if (list !=null && list.isNotEmpty()) {
                    _favouriteDealer.value = dealer
                } else {
                    updateDealer(dealer)
                    _favouriteDealer.postValue(null)
                }
            }
        }
    }

    fun isOwnershipListEmpty(): Boolean = ownershipRepository.getOwnershipList().isEmpty()

    /**
     * True with either a past ownership or a current one; hasActiveOwnership checks only the
     * current list.
     */
    fun hasAnyOwnership(): Boolean =
        pastOwnershipRepository.hasPastOwnerships() || !ownershipRepository.getOwnershipList()
            .isEmpty()

    fun hasActiveOwnership(): Boolean = ownershipRepository.getOwnershipList().isNotEmpty()

    private var appointmentsJob: Job? = null

    /**
     * Each call cancels the previous collection and starts a new one that runs until the view
     * model is cleared. Null lists are skipped.
     */
    fun getDealerAppointments(dealer: DealerEntity) {
        appointmentsJob?.cancel()
        appointmentsJob = viewModelScope.launch {
            appointmentRepository.getComingAppointmentListFlowByDealer(dealer.id)
                .collect { list ->
                    if (list != null) {
                        _appointments.postValue(Event(list))
                    }
                }
        }
    }

    /**
     * Resolves a place id to coordinates and ranks dealers by distance to them, with the given
     * filter, no ISO code and showOnlyFavourite false. Coordinates missing from a success fall
     * back to 0.0. Any other result runs no sort.
     */
    fun sortByGooglePosition(filter: String, placeToSearch: String) {
        viewModelScope.launch {
            val result = googleMapsRepository.getGoogleLatLongByPlaceId(placeToSearch)
            if (result is Result.Success) {
                val googleLocType = result.data
                // The Location serves only to hold the coordinates for sortDealerByFilter; the
                // provider string just labels it.
                val location = Location("googleLocation").apply {
                    latitude = googleLocType?.lat ?: 0.0
                    longitude = googleLocType?.lng ?: 0.0
                }
                sortDealerByFilter(filter, null, false, false, location)
            } else {
                GoogleLocType(lat = 0.0, lng = 0.0)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with startLocationListener in init.
        locationServices.stopLocationListener()
    }

}
