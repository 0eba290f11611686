/*
 * Backs a screen that pages through a vehicle's trips, lets the user pick some, and sends them to
 * create a new board diary or patch an existing one. Callers set vin, and optionally diaryId, the
 * filter dates and withDriveRecVideo, before calling the load or create methods. loadFirstTrips
 * resets paging, then each loadTripsList call fetches the next page and appends it to bdTrips,
 * using 20 as the page size. The selection is kept in selectedTrips and matched by trip id.
 * createBoardDiaries posts the repository result, wrapped in an Event, to boardDiaries.
 */
package qualaza.lamborghini.features.board_diaries.trip_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BDTripListViewModel @Inject constructor(
    private val boardDiariesRepository: BoardDiariesRepository,
    private val ownershipRepository: OwnershipRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val qualaZaRepository: QualaZaRepository
) : ViewModel() {
    /**
     * Read once when the ViewModel is built, so later preference changes are not picked up here.
     */
    val lengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    /**
     * Must be assigned before loadCarInfo, loadTripsList or createBoardDiaries; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var vin: String
    /**
     * When non-empty, createBoardDiaries patches this diary instead of creating one.
     */
    var diaryId: String? = null
    /**
     * Next page to request; reset to 1 by loadFirstTrips and increased only after a successful,
     * non-empty page.
     */
    private var pageNumber = 1
    /**
     * Trips already in the diary; selectAll leaves these out by id.
     */
    internal var listTripsFromDiary: List<BDTripEntity>? = null
    var filtetStartDate: Date? = null
    var filtetEndDate: Date? = null
    var model: String? = null
    var carModel: CarModel? = null
    var withDriveRecVideo: Boolean = false
    var showCloseIcon = true
    var isCreateFromDashboard = false

    private val _loading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = _loading

    private val _bdTrips = MutableLiveData<List<BDTripEntity>>()

    private val _boardDiaries = MutableLiveData<Event<Result<BoardDiary?>>>()

    private val _selectedTrips = MutableLiveData<List<BDTripEntity>>()
    val selectedTrips: LiveData<List<BDTripEntity>> = _selectedTrips

    private val _hasDriveRecorder = MutableLiveData(false)
    val hasDriveRecorder: LiveData<Boolean> = _hasDriveRecorder

    fun getListTripsFromDiary(): List<BDTripEntity>? {
        return listTripsFromDiary
    }

    fun setListTripsFromDiary(list: List<BDTripEntity>?) {
        this.listTripsFromDiary = list
    }

    fun loadCarInfo() {
        // If no ownership exists for the vin, carModel and model keep whatever values they had.
        val ownership = ownershipRepository.getOwnershipByVin(vin)
        if (ownership != null) {
            carModel = ownership.carModel
            model = ownership.vehicle?.model
        }
        // Runs as a separate coroutine from the service lookup below, so the two run concurrently
        // with no ordering between them.
        viewModelScope.launch {
            qualaZaRepository.init(vin)
        }
        viewModelScope.launch {
            // Skips non-Success emissions and stops at the first Success; if the flow ends without
            // one, first throws NoSuchElementException.
            qualaZaRepository.getAllServices()
                .filter { it is Result.Success }
                .first()
                .let {
                    val data = (it as Result.Success).data
                    data.forEach {
                        if (it.serviceId == QualaZaServiceType.DRIVE_RECORDER_V1.serviceId) {
                            // Only ever set to true here, never reset to false.
                            _hasDriveRecorder.value = true
                        }
                    }
                }
        }
    }

    val bdTrips: LiveData<List<BDTripEntity>> = _bdTrips
    fun loadFirstTrips() {
        pageNumber = 1
        _selectedTrips.postValue(emptyList())
        _loading.postValue(Event(true))
        _bdTrips.postValue(emptyList())
    }

    fun loadTripsList() {
        // if previous call returned full page, next call is expected, else loading is over
        val currentSize = if (pageNumber == 1) 0 else _bdTrips.value?.size ?: 0
        if (currentSize % 20 == 0) {
            viewModelScope.launch {
                val result = boardDiariesRepository.getFiltredTrips(
                    vin = vin,
                    page = pageNumber,
                    startDate = filtetStartDate,
                    endDate = filtetEndDate,
                    withDriveRecVideo = withDriveRecVideo
                )
                _loading.postValue(Event(false))
                // A failed or empty page leaves pageNumber as it is; on page 1 an empty list is
                // posted so observers still get an empty state.
                if (result is Result.Success && !result.data.isNullOrEmpty()) {
                    pageNumber++
                    _bdTrips.postValue((_bdTrips.value ?: listOf()) + (result.data ?: listOf()))
                } else if (pageNumber == 1) { // first time load no trips
                    _bdTrips.postValue(listOf())
                }
            }
        } else {
            _loading.postValue(Event(false))
        }
    }

    fun updateSelectedTrips(trip: BDTripEntity, isChecked: Boolean) {
        if (isChecked) {
            val selected = mutableListOf<BDTripEntity>()
            val currentList = _selectedTrips.value ?: listOf()
            selected.addAll(currentList)
            // Trips whose id is already selected are not added twice.
            if (!selected.map { it.id }.contains(trip.id)) selected.add(trip)
            _selectedTrips.postValue(selected.toList())
        } else {
            // Removes every entry with that id.
            val selected = _selectedTrips.value?.filter { it.id != trip.id } ?: listOf()
            _selectedTrips.postValue(selected)
        }
    }

    fun selectAll() {
        val fromList: List<String> = listTripsFromDiary?.map { it.id } ?: listOf()
        // Replaces the selection with the trips loaded so far, not the pages still unfetched.
        val filteredList = _bdTrips.value?.filter { !fromList.contains(it.id) } ?: listOf()
        _selectedTrips.postValue(filteredList)
    }

    fun deselectAll() {
        _selectedTrips.postValue(listOf())
    }

    val boardDiaries: LiveData<Event<Result<BoardDiary?>>> = _boardDiaries
    fun createBoardDiaries(listTrips: List<BDTripEntity>) {
        viewModelScope.launch {
            // An empty diaryId counts as no diary, so a new one is created.
            val result = if (!diaryId.isNullOrEmpty()) { // do patch
                boardDiariesRepository.patchBoardDiaries(vin, diaryId!!, listTrips)
            } else { // do create new
                boardDiariesRepository.createBoardDiaries(vin, listTrips)
            }
            _boardDiaries.postValue(Event(result))
        }
    }
}
