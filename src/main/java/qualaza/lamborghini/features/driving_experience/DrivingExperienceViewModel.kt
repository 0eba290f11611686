/*
 * Backs the driving-experience screens. It builds the user's car list from current and past
 * ownerships, exposes per-car counts of telemetry sessions, board diaries and memories, and maps
 * memories to UI rows. Collectors started in init keep a memories snapshot, an observable memories
 * list and a recording flag up to date for as long as viewModelScope lives. Telemetry and
 * board-diary checks connect to the car through qualaZaRepository and read shared flags that
 * status collectors update, so each check restarts the previous connection job. Results go out
 * through MutableLiveData: coroutines use postValue, while the direct setters use value and must
 * run on the main thread.
 */
package qualaza.lamborghini.features.driving_experience

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import qualaza.lamborghini.features.memories.details.MemoryUI
import qualaza.lamborghini.features.memories.details.MemoryUIMapper
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The internal repositories and flags can be reached by the count helpers and status collectors,
 * which receive this instance.
 */
class DrivingExperienceViewModel @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    internal val telemetryRepository: TelemetryRepository,
    internal val boardDiariesRepository: BoardDiariesRepository,
    private val memoriesRepository: MemoriesRepository,
    private val memoriesRecordingRepository: MemoryRecordingRepository,
    internal val qualaZaRepository: QualaZaRepository,
    private val useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
) : ViewModel() {

    /**
     * Both flags are shared by every car. This class itself only ever assigns false, so any true
     * value has to come from outside it, through the internal access.
     */
    internal var telemetryEnabled = false
    internal var boardDiariesEnabled = false
    /**
     * Hold the running status collectors so that the next connect call can cancel them before it
     * starts a new one.
     */
    private var telemetryStatusJob: Job? = null
    private var boardDiariesStatusJob: Job? = null

    private val _carInfoItems = MutableLiveData<List<DrivingExperienceCarInfoItem>>()
    /**
     * This selection is separate from _selectedDrivingExperienceCarInfoItem. Updates to it are
     * posted, so observers see them later.
     */
    internal val _selectedCarInfoItem = MutableLiveData<DrivingExperienceCarInfoItem?>(null)
    internal val _telemetrySessionsCount = MutableLiveData<Int>()
    internal val _boardDiariesCount = MutableLiveData<Int>()
    /**
     * A snapshot kept current by the collector in init. It stays empty until the repository emits,
     * and getMemoriesCount reads whatever it holds at call time.
     */
    var memories: List<Memory> = emptyList()
    private val _memoriesCount = MutableLiveData<Int>()
    /**
     * Calls the userLengthSystem getter once, during construction. A unit preference changed later
     * is not reflected in the mapped memories.
     */
    private val memoryUIMapper = MemoryUIMapper(userLengthSystem)
    internal val _isRecording = MutableLiveData<Boolean>()
    private val _memoriesUI = MutableLiveData(listOf<MemoryUI>())

    /**
     * Plain navigation state held for the screens. No method here reads or writes these fields.
     */
    var selectedCarInfoItemIndex: Int = 0

    var memoryAlsoAvailable: List<DrivingExperienceCarInfoItem?> = listOf()
    var telemetryAlsoAvailable: List<DrivingExperienceCarInfoItem?> = listOf()
    var boardDiaryAlsoAvailable: List<DrivingExperienceCarInfoItem?> = listOf()
    var isFromLink: Boolean? = false
    var isFromDrivingExperienceMemory = false
    var isFromDrivingExperienceBoardDiary = false
    var savedVin: String? = null

    // Current selected user car in main user car list
    var chooseCarContentStartingFragment: String = ""
    /**
     * Written synchronously with value, unlike selectCarInfoItem, which posts its update.
     */
    private val _selectedDrivingExperienceCarInfoItem = MutableLiveData<DrivingExperienceCarInfoItem?>(null)
    val selectedDrivingExperienceCarInfoItem: LiveData<DrivingExperienceCarInfoItem?> = _selectedDrivingExperienceCarInfoItem

    // Other stuff needed for car list populating depending on where we come from
    var chooseCarTitle: String = ""
    var chooseCarSubtitle: String = ""
    var chooseCarDrivingExperienceCarInfoItems: List<DrivingExperienceCarInfoItem> = listOf()

    internal val _isRTSEnabled = MutableLiveData(false)
    val isRTSEnabled: LiveData<Boolean> = _isRTSEnabled

    /**
     * Stays null until the completed-memories flow first emits, and stays null for good if the
     * repository returns no flow.
     */
    private val _memoriesList = MutableLiveData<List<Memory>?>(null)
    val memoriesList: LiveData<List<Memory>?> = _memoriesList

    /**
     * Runs after every field above has been initialised. The getters declared below have no
     * backing fields, so reading them here is still valid.
     */
    init {
        viewModelScope.launch {
            memoriesRepository.getAllMemoriesCompleted()?.collect { completedMemories ->
                memories = completedMemories
            }
        }

        // This opens a second, independent collection of the same completed-memories flow. One
        // feeds the memories field, the other feeds the memoriesList LiveData.
        populateMemoriesList()
        loadBackgroundMemoryData()
    }

    /**
     * Calls the use case again on every read. It has no cached value.
     */
    val userLengthSystem: LengthSystem
        get() = useCaseGetUserPreferences.execute().lengthSystem

    val carInfoItems: LiveData<List<DrivingExperienceCarInfoItem>>
        get() = _carInfoItems

    val selectedCarInfoItem: LiveData<DrivingExperienceCarInfoItem?>
        get() = _selectedCarInfoItem

    val telemetrySessionsCount: LiveData<Int>
        get() = _telemetrySessionsCount

    val boardDiariesCount: LiveData<Int>
        get() = _boardDiariesCount

    val memoriesCount: LiveData<Int>
        get() = _memoriesCount

    val isRecording: LiveData<Boolean>
        get() = _isRecording

    val memoriesUI: MutableLiveData<List<MemoryUI>>
        get() = _memoriesUI

    /**
     * Uses postValue, so it can be called from any thread. If several posts arrive before the main
     * thread runs, observers see only the last one.
     */
    fun selectCarInfoItem(carInfoItem: DrivingExperienceCarInfoItem? = null) {
        _selectedCarInfoItem.postValue(carInfoItem)
    }

    /**
     * Passes this view model to the matching top-level function, which runs inside viewModelScope.
     * The counts reach observers through the internal LiveData fields.
     */
    fun getTelemetriesSessionsCount(
        carInfoItem: DrivingExperienceCarInfoItem?,
        isFromProfile: Boolean = false) {
        viewModelScope.launch {
            getTelemetriesSessionsCount(this@DrivingExperienceViewModel, carInfoItem, isFromProfile)
        }
    }

    fun getBoardDiariesCount(
        carInfoItem: DrivingExperienceCarInfoItem?,
        isFromProfile: Boolean = false,
    ) {
        viewModelScope.launch {
            getBoardDiariesCount(this@DrivingExperienceViewModel, carInfoItem, isFromProfile)
        }
    }

    /**
     * A null item counts every memory. Otherwise only matching VINs count: with memories for VINs
     * A, A and B, item A gives 2. It uses value, so call it on the main thread.
     */
    fun getMemoriesCount(carInfoItem: DrivingExperienceCarInfoItem?) {
        _memoriesCount.value = memories.count { memory ->
            carInfoItem == null || memory.vin == carInfoItem.vin
        }
    }

    /**
     * telemetryEnabled is one flag shared by all cars. Connecting clears it first, so the value
     * returned here is this car's status when the connection reports it at once, and false
     * otherwise.
     */
    fun canShowTelemetryForSingleItem(carInfoItem: DrivingExperienceCarInfoItem): Boolean {
        return if (!carInfoItem.isPastOwnership) {
            connectCarToRetrieveTelemetry(carInfoItem)
            (telemetryEnabled
                    && CarModel.from(carInfoItem.modelType).hasTelemetry()
                    && carInfoItem.isConnectible)
        } else {
            // No connection is made for a past ownership. The answer depends on the model alone,
            // and is false for an Aventador whatever hasTelemetry reports.
            CarModel.AVENTADOR.value != carInfoItem.modelType && CarModel.from(carInfoItem.modelType).hasTelemetry()
        }
    }

    /**
     * Has no past-ownership branch. shouldShowBoardDiariesLoading sends past ownerships to the
     * model-only check below instead.
     */
    fun canShowBoardDiariesForSingleItem(carInfoItem: DrivingExperienceCarInfoItem): Boolean {
        connectCarToRetrieveBoardDiaries(carInfoItem)
        return (boardDiariesEnabled
                && CarModel.from(carInfoItem.modelType).hasTelemetry()
                && carInfoItem.isConnectible)
    }

    private fun canShowBoardDiariesForPatOwnerships(carInfoItem: DrivingExperienceCarInfoItem): Boolean {
        return CarModel.from(carInfoItem.modelType).hasTelemetry()
    }

    /**
     * A past ownership always allows memories. A current car follows its own canShowMemories flag.
     */
    fun canShowMemoriesForSingleItem(carInfoItem: DrivingExperienceCarInfoItem): Boolean {
        return if (!carInfoItem.isPastOwnership) {
            (carInfoItem.canShowMemories)
        } else {
            true
        }
    }

    /**
     * The any call stops at the first true. Every current car it probes cancels the previous
     * telemetry job, so only the last car probed keeps a live status collector.
     */
    fun shouldShowTelemetryLoading(): Boolean {
        val carInfoItemList = carInfoItems.value ?: return false
        return carInfoItemList.any { canShowTelemetryForSingleItem(it) }
    }

    /**
     * Past ownerships are decided by model only and never start a connection. Current cars go
     * through the connecting check, which replaces the shared board-diary job.
     */
    fun shouldShowBoardDiariesLoading(): Boolean {
        val carInfoItemList = carInfoItems.value ?: return false
        return carInfoItemList.any { carItem ->
            if(carItem.isPastOwnership) {
                canShowBoardDiariesForPatOwnerships(carInfoItem = carItem)
            } else {
                canShowBoardDiariesForSingleItem(carItem)
            }
        }
    }

    /**
     * Returns false when the car list has not been loaded yet. It does not connect to any car.
     */
    fun shouldShowMemoriesLoading(): Boolean {
        val carInfoItemList = carInfoItems.value ?: return false
        return carInfoItemList.any { canShowMemoriesForSingleItem(it) }
    }

    /**
     * With a null or empty VIN, every memory is mapped and the model is left as the mapper set it.
     * With a VIN, only that car's memories are kept, and each one also gets its model from the
     * ownership lookup.
     */
    fun getMemoriesBasedOnVin(
        memoriesList: List<Memory>,
        vin: String?,
        ) {
        if (vin.isNullOrEmpty()) {
            (_memoriesUI.postValue(memoriesList.map { memory ->
                memoryUIMapper.mapTo(memory).copy(
                    newStatus = getStatusNewToHideMemoryStatus(memory.vin, memory.creationDate, memory.id)
                )
            }))
        } else {
            (_memoriesUI.postValue(memoriesList.filter { memory ->
                memory.vin == vin
            }.map { memory ->
                val memoryUI = memoryUIMapper.mapTo(memory)
                val status = getStatusNewToHideMemoryStatus(memory.vin, memory.creationDate, memory.id)
                // No model when the car is not among the user's ownerships
                val carModel = ownershipRepository.getOwnershipByVin(memory.vin)?.let { ownership ->
                    CarModel.from(ownership.vehicle?.modelType)
                }
                // newStatus is the stored marker string, or null when
                // setStatusNewToHideMemoryStatus has not yet run for this memory.
                memoryUI.copy(newStatus = status, model = carModel)
            }))
        }
    }

    /**
     * True only for VINs among current ownerships. Past ownerships do not count.
     */
    fun isUserCar(vin : String):
        Boolean {
        return ownershipRepository.getOwnershipByVin(vin) != null
    }

    private fun connectCarToRetrieveTelemetry(selectedCarInfoItem: DrivingExperienceCarInfoItem?) {
        // Cancelling first, then clearing the flag, stops a late emission from the previous car's
        // collector from setting the shared flag for this car.
        telemetryStatusJob?.cancel()
        telemetryEnabled = false
        telemetryStatusJob = viewModelScope.launch {
            // A null item or VIN throws here, inside the launched coroutine. On success the status
            // collector never completes; the next call cancels it before starting its own.
            if(!qualaZaRepository.init(selectedCarInfoItem?.vin!!)) {
                telemetryEnabled = false
            }else{
                qualaZaRepository.carConnectionStatusFlow()
                    .collect(TelemetryStatusCollector(this@DrivingExperienceViewModel))
            }
        }
    }

    /**
     * Works like the telemetry connection, but it drives boardDiariesEnabled and holds its own
     * job.
     */
    private fun connectCarToRetrieveBoardDiaries(selectedCarInfoItem: DrivingExperienceCarInfoItem?) {
        boardDiariesStatusJob?.cancel()
        boardDiariesEnabled = false
        boardDiariesStatusJob = viewModelScope.launch {
            if (!qualaZaRepository.init(selectedCarInfoItem?.vin!!)) {
                boardDiariesEnabled = false
            } else {
                qualaZaRepository.carConnectionStatusFlow()
                    .collect(BoardDiariesStatusCollector(this@DrivingExperienceViewModel))
            }
        }
    }

    /**
     * No job is kept here. A collector started by this call runs until viewModelScope ends,
     * alongside any collectors started by earlier calls.
     */
    fun connectCarToRetrieveRTS(selectedCarInfoItem: DrivingExperienceCarInfoItem?) {
        viewModelScope.launch {
            if (!qualaZaRepository.init(selectedCarInfoItem?.vin!!)) {
                _isRTSEnabled.postValue(false)
            } else {
                qualaZaRepository.carConnectionStatusFlow()
                    .collect(RtsStatusCollector(this@DrivingExperienceViewModel))
            }
        }
    }

    fun setStatusNewToHideMemoryStatus(
        memoryVin: String,
        memoryCreationDate: LocalDateTime,
        memoryId: Int,
    ) {
        // The key is the prefix followed directly by VIN-date-id with no separator, for example
        // PREFERENCE_MEMORIES_STATUSABC-<creation date>-7, and the value is VIN-date-id. The date
        // part comes from LocalDateTime's string form.
        sharedPreferencesStorage.putString(
            "PREFERENCE_MEMORIES_STATUS"
                    + memoryVin + "-" + memoryCreationDate + "-" + memoryId,
            memoryVin + "-" + memoryCreationDate + "-" + memoryId
        )
    }

    /**
     * Builds the key exactly as the setter does. Any change to either concatenation would stop
     * already stored markers from being found.
     */
    private fun getStatusNewToHideMemoryStatus(
        memoryVin: String,
        memoryCreationDate: LocalDateTime,
        memoryId: Int,
    ): String? = sharedPreferencesStorage.getString(
        "PREFERENCE_MEMORIES_STATUS"
                + memoryVin + "-" + memoryCreationDate + "-" + memoryId)

    /**
     * This method populates the memories list. An actual value is emitted only when memory download is completed.
     */

    fun populateMemoriesList() {
        // Each call starts one more collector. The posted list is replaced with every emission.
        viewModelScope.launch {
            memoriesRepository.getAllMemoriesCompleted()?.collect { completedMemories ->
                _memoriesList.postValue(completedMemories)
            }
        }
    }

    /**
     * This method loads the background memory data.
     */
    fun loadBackgroundMemoryData() {
        // Posts true while the repository reports a recording memory, and false once it reports
        // null.
        viewModelScope.launch {
            memoriesRecordingRepository
                .getRecordingMemory()
                .collect { recordingMemory ->
                    _isRecording.postValue(recordingMemory != null)
                }
        }
    }

    /**
     * Sets value directly, so observers are updated at once. It must be called on the main thread.
     */
    fun updateSelectedDrivingExperienceCarInfoItem(selectedCarInfoItem: DrivingExperienceCarInfoItem?) {
        _selectedDrivingExperienceCarInfoItem.value = selectedCarInfoItem
    }

    /**
     * The combined list carries current cars first, then past ones. With two ownerships, one
     * lacking a vehicle, and three past ownerships, the list holds four items.
     */
    fun populatedCarInfoItems() {
        viewModelScope.launch {
            val ownerships: Flow<List<Ownership>> = ownershipRepository.getOwnershipsFlow()

            val ownershipsMapped = ownerships.map { ownershipList ->
                ownershipList.filter { it.vehicle != null }
            }
            val ownershipsMappedToCarInfoItems = ownershipsMapped.map { ownershipList ->
                ownershipList.map { DrivingExperienceCarInfoItem(it) }
            }
            val pastOwnerships: Flow<Result<List<PastOwnershipEntity>?>> = pastOwnershipRepository.getPastOwnerships()
            // A failed or non-success result, or null data, turns into an empty list. The current
            // cars are still shown.
            val pastOwnershipsMappedToCarItemsInfo = pastOwnerships.map { result ->
                (result as? Result.Success<List<PastOwnershipEntity>?>)?.data.orEmpty()
                    .map { DrivingExperienceCarInfoItem(it) }
            }
            // combine waits until both flows have emitted once. After that, a new emission from
            // either one posts the rebuilt list.
            ownershipsMappedToCarInfoItems
                .combine(pastOwnershipsMappedToCarItemsInfo) { currentItems, pastItems ->
                    currentItems + pastItems
                }
                .collect { items ->
                    _carInfoItems.postValue(items)
                }
        }
    }
}
