/*
 * Drives the dashboard screen for one vehicle by turning repository data into LiveData that the
 * screen observes, and by forwarding user actions back to the repositories. loadDashboardData is
 * the entry point: it starts independent coroutines in viewModelScope for the virtual manual
 * cover, the coming appointment, the order timeline status, the timeline nodes, the memory
 * recording state and telemetry sessions, with no ordering between them. The init block collects
 * the current user to keep the unit preferences current. Shared mutable state includes
 * reDownloadTelemetry, which limits telemetry downloads to one per instance, and _memoryUI, whose
 * state startRecordingMemory reads to choose between starting and resuming a recording.
 */
package qualaza.lamborghini.dashboard.ui.dashboard

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.model.network.ownerships.PhotoOwnership
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.presentation.model.news.NewsUISection
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper
import qualaza.lamborghini.widgets.memories.HomePageMemoriesUI
import qualaza.lamborghini.widgets.virtual_manual.HomePageVirtualManualUI

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Builds on CarInformationViewModel and reuses its carInformation, vin, carModel and
 * isPastOwnership, so the car must be resolved there before loadDashboardData can produce a
 * virtual manual cover.
 */
open class DashboardViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val virtualManualRepository: VirtualManualRepository,
    private val userRepository: UserRepository,
    private val savedStateHandle: SavedStateHandle,
    private val appointmentRepository : AppointmentRepository,
    private val timeLineProductionRepository : OrderStatusTimeLineRepository,
    private val timelineNodesRepository : TimelineRepository,
    private val telemetryRepository : TelemetryRepository,
    private val ownershipRepository : OwnershipRepository,
    pastOwnershipRepository: PastOwnershipRepository,
    private val marketPlaceRepository: MarketPlaceRepository,
    emissionRepository : EmissionRepository,
    private val memoriesRepository : MemoriesRepository,
    private val memoriesRecordingRepository: MemoryRecordingRepository,
    private val appDynamicImagesRepository: AppDynamicImagesRepository,
    private val dynamicContentMapper: DynamicContentMapper)
: CarInformationViewModel(ownershipRepository,pastOwnershipRepository, savedStateHandle, applicationContext,sharedPreferencesStorage, appDynamicImagesRepository){

    /**
     * Only read by showTelemetryLoading; callers set it, and it stays false until they do.
     */
    var isCarConnectible: Boolean = false
    /**
     * Assigned by the init collector on each successful user emission, and null until the first
     * one.
     */
    var user : User? = null
        private set

    /**
     * Reads and writes go straight to persistent storage under one key, with no in-memory copy, so
     * the value outlives this ViewModel.
     */
    var dontAskUserToEnableGPS:Boolean
        get() = sharedPreferencesStorage.getBoolean("ASK_USER_ENABLE_GPS")
        set(value) {sharedPreferencesStorage.putBoolean("ASK_USER_ENABLE_GPS",value)}


    /**
     * Starts as an Event holding true; showTelemetryLoading only peeks at it, so it does not
     * consume the event for other observers.
     */
    val _loading : MutableLiveData<Event<Boolean>> = MutableLiveData(Event(true))
    val loading : LiveData<Event<Boolean>> get() = _loading

    //Telemetry
    val emissions : LiveData<EmissionsEntity?> = emissionRepository.getEmissions().asLiveData()
    /**
     * showTelemetryLoading treats a list that contains the current vin as a load in progress for
     * that car.
     */
    val loadingTelemetry : LiveData<List<String>> = telemetryRepository.getTelemetryLoadingFlow().asLiveData()
    /**
     * Cleared by the first downloadTelemetry call and never set again here, so each instance
     * downloads telemetry at most once.
     */
    private var reDownloadTelemetry : Boolean = true

    private val _telemetryLightSession : MutableLiveData<List<TelemetrySessionEntity>> = MutableLiveData()
    val telemetryLightSession : LiveData<List<TelemetrySessionEntity>> get() = _telemetryLightSession

    /**
     * Starts false until something outside this class posts a value.
     */
    val _telemetryService : MutableLiveData<Boolean> = MutableLiveData(false)
    val telemetryService : LiveData<Boolean> get() = _telemetryService

    //Virtual Manual
    private val _virtualManualCover : MutableLiveData<HomePageVirtualManualUI> = MutableLiveData()
    val virtualManualCover : LiveData<HomePageVirtualManualUI> get() = _virtualManualCover

    //Appointment
    private val _comingAppointment : MutableLiveData<Appointment?> = MutableLiveData(null)
    val comingAppointment : LiveData<Appointment?> get() = _comingAppointment

    //Transaction
    private val _transaction  : MutableLiveData<List<Transaction>> = MutableLiveData()
    val transaction : LiveData<List<Transaction>> get() = _transaction

    //Timeline
    private val _nodes : MutableLiveData<List<TimelineEntity>> = MutableLiveData()
    val nodes : LiveData<List<TimelineEntity>> get() = _nodes

    val _driveRecorderVideo : MutableLiveData<List<VideoDriveRec>> = MutableLiveData()
    val driveRecorderVideo : LiveData<List<VideoDriveRec>> get() = _driveRecorderVideo

    private val _memoryUI : MutableLiveData<HomePageMemoriesUI> = MutableLiveData()
    val memoryUI : LiveData<HomePageMemoriesUI> get() = _memoryUI

    /**
     * Successful results refresh the user and both unit systems, while any other result is
     * skipped, so the earlier values stay in place.
     */
    init {
        viewModelScope.launch {
            userRepository.getCurrentUser().collect{
                if(it is Result.Success) {
                    user = it.data
                    userLengthSystem = it.data.preferences.lengthSystem
                    usertemperatureSystem = it.data.preferences.temperatureSystem
                }
            }
        }
    }

    /**
     * Exposed as MutableLiveData; null means the last fetch returned Result.Failed.
     */
    private val _timelineOrderStatus : MutableLiveData<List<OrderStatusTimeLine>?> =
        MutableLiveData<List<OrderStatusTimeLine>?>()
    val timelineOrderStatus : MutableLiveData<List<OrderStatusTimeLine>?> get() = _timelineOrderStatus

    /**
     * Seeded synchronously from the stored preferences so the units have a value before the user
     * flow emits.
     */
    var userLengthSystem : LengthSystem = userRepository.getPreferences().lengthSystem
        private set
    var usertemperatureSystem : TemperatureSystem = userRepository.getPreferences().temperatureSystem
        private set

    /**
     * Each call launches new collectors without cancelling earlier ones, so repeated calls stack
     * observers on the same flows.
     */
    fun loadDashboardData(){
        // VIRTUAL MANUAL
        carInformation.value?.let { ownership ->
            viewModelScope.launch {
                // Returns without posting anything when the vehicle or its VIN is missing; a null
                // carInformation skips this block entirely.
                val vin = ownership.vehicle?.vin ?: return@launch
                // load virtual manual cover
                virtualManualRepository.getVirtualManualCover(vin)?.let { virtualManualCover ->
                    _virtualManualCover .value = HomePageVirtualManualUI(
                        carName = ownership.vehicle?.model,
                        carVin = vin,
                        has360VM = ownership.has360VM?.first == true,
                        virtualManualImage = virtualManualCover,
                        carOrderNumber = ownership.orderNumber
                    )
                }

            }
        }
        // APPOINTMENT
        if(!isPastOwnership){
            // This collector runs until the ViewModel is cleared, and both branches post the
            // emitted value.
            viewModelScope.launch {
                appointmentRepository.getComingAppointmentFlowByVin(vin).collect{ appt->
                    if(appt!=null)_comingAppointment.postValue(appt)
                    else _comingAppointment.postValue(null)
                }
            }
        }

        //TIMELINE PRODUCTION
        viewModelScope.launch {
            // Success posts the list and Failed sets null synchronously; any other result leaves
            // the previous value as it was.
            val res = timeLineProductionRepository.getOrderTimelineStatus(vin)
            if(res is Result.Success){
                _timelineOrderStatus.postValue(res.data)
            }else{
                if(res is Result.Failed){
                    _timelineOrderStatus.value = null

                }
            }
        }
        // Uses the superclass vin, while the telemetry calls below read "vin" from
        // savedStateHandle instead.
        loadTimeline(vin)

        loadMemoriesData()

        // LOAD TELEMETRY DATA
        if(carModel.hasTelemetry()){
            viewModelScope.launch {
                // The !! throws if the saved state has no "vin" entry, so this block needs that
                // argument to be present.
                telemetryRepository.getLastLightSessionForVin(savedStateHandle.get<String>("vin")!!).collect {
                    // Null sessions are removed so observers only ever receive non-null entries.
                    _telemetryLightSession.postValue(it.filterNotNull())
                }
            }

            // DOWNLOAD TELEMETRY FOR PAST OWNERSHIP
            if(isPastOwnership){
                // Past ownerships fetch sessions here, and other cars rely on callers invoking
                // downloadTelemetry.
                downloadTelemetry()
            }
        }
    }


    /**
     * The flag is cleared before the launch, so a second call made while the first download is
     * still running does not start another one.
     */
    fun downloadTelemetry(){
        if(reDownloadTelemetry){
            reDownloadTelemetry = false
            viewModelScope.launch {
                telemetryRepository.downloadLightSession(savedStateHandle.get<String>("vin")!!)
            }
        }
    }

    // SET PHOTO
    fun uploadPhoto(imageUri: Uri?, imageName: String) {
        // A null Uri does nothing.
        imageUri?.let {
            viewModelScope.launch {
                // The image is compressed and Base64-encoded as JPEG before being wrapped in the
                // upload request.
                val b64 = GraphicUtils.compressUriAndEncodeBase64JPEG(applicationContext, imageUri)
                val request = PhotoOwnership(b64, false)
                // With no car information, an empty ownership id is sent.
                val id = carInformation.value?.id.orEmpty()
                val result = ownershipRepository.uploadImage(
                    ownershipId = id,
                    photoName = imageName,
                    photoToUpload = request
                )
            }
        }
    }

    /**
     * Replaces the photo stored at url with the newly encoded image for the current ownership.
     */
    fun editPhoto(imageUri: Uri, url:String){
        viewModelScope.launch {
            val b64 = GraphicUtils.compressUriAndEncodeBase64JPEG(applicationContext, imageUri)
            val request = PhotoOwnership(b64, false)
            val id = carInformation.value?.id.orEmpty()
            val result = ownershipRepository.editPhoto(
                ownershipId = id,
                imageUrl = url,
                photoToUpload = request
            )
        }
    }

    /**
     * Deletes by name on the current ownership, or on an empty id when no car information is
     * loaded.
     */
    fun deletePhoto(imageName : String){
        viewModelScope.launch {
            val id = carInformation.value?.id.orEmpty()
            ownershipRepository.deletePhotoOwnership(id, imageName)

        }
    }


    /**
     * The three calls run in order in one coroutine, so node collection only starts after both
     * download calls return; every emission then replaces _nodes.
     */
    private fun loadTimeline(vin : String) {
        viewModelScope.launch {
            appointmentRepository.downloadAppointmentServices() // Prefetch appointment services
            timelineNodesRepository.downloadTimelineByVin(vin)
            timelineNodesRepository.getAllNodesByVin(vin).collect {
                _nodes.value = it
            }
        }
    }
    /**
     * Replaces the whole list with the repository's result for vin.
     */
    fun getLastTransaction(vin : String){
        viewModelScope.launch {
            _transaction.value = marketPlaceRepository.getLastTransactionByVin(vin)
        }
    }

    /**
     * Returns the first transaction that has the VTS service and is EXPIRED or EXPIRING, and null
     * when the list is unloaded or has no match. For example, with [ACTIVE VTS, EXPIRING VTS] the
     * result is the second entry.
     */
    fun getVTSTransaction() : Transaction?{
        transaction.value?.let{
            return it.firstOrNull{transaction -> transaction.hasVTSService() &&
                    (transaction.status == TransactionStatus.EXPIRED ||transaction.status == TransactionStatus.EXPIRING)}
        }
        return null
    }

    /**
     * Requires telemetry support and a connectible car, and then either no sessions with the known
     * loading list not containing vin, or a loading event that peeks true. If loadingTelemetry has
     * no value yet, contains(vin) == false is false, so only the loading event can return true.
     */
    fun showTelemetryLoading() =
        this.carModel.hasTelemetry()
                && isCarConnectible
                && ((telemetryLightSession.value == null || telemetryLightSession.value?.isEmpty() == true) && loadingTelemetry.value?.contains(vin) == false
                || (_loading.value?.peekContent() == true))

    /**
     * Every emission rebuilds _memoryUI; the elapsed seconds are formatted as HH:MM:SS, so 3725
     * becomes 01:02:05.
     */
    fun loadMemoriesData(){
        viewModelScope.launch {
            memoriesRecordingRepository.getRecordingMemory(). collect { memory ->
                if (memory != null){
                    // UNSAVED MEMORY
                    _memoryUI.value = HomePageMemoriesUI(memory.vin,
                        String.format("%02d:%02d:%02d", memory.timeRecording / 3600, (memory.timeRecording % 3600) / 60, memory.timeRecording % 60),
                        memory.state,
                        memory.canBeSaved(),
                        memory.creationDate
                    )

                }else{
                    // NO UNSAVED MEMORY
                    _memoryUI.value = HomePageMemoriesUI(carInformation.value?.vehicle?.vin.orEmpty(),
                        "00:00:00",
                        MemoryState.UNINITIALIZED,
                        false,
                        null
                    )
                }
            }
        }
    }

    /**
     * Resumes when the current UI state is PAUSED; any other state, including no memory UI yet,
     * creates a new memory for vin.
     */
    fun startRecordingMemory(vin : String){
        viewModelScope.launch {
            if(_memoryUI.value?.state != MemoryState.PAUSED) memoriesRecordingRepository.createNewMemory(vin) else memoriesRecordingRepository.setMemoryRecordingState(MemoryState.RECORDING)
        }
    }

    /**
     * The change reaches the screen through the loadMemoriesData collector, not through this
     * method.
     */
    fun pauseRecordingMemory(){
        viewModelScope.launch {
            memoriesRecordingRepository.setMemoryRecordingState(MemoryState.PAUSED)
        }
    }

    fun stopRecordingMemory(){
        viewModelScope.launch {
            memoriesRecordingRepository.setMemoryRecordingState(MemoryState.STOPPED)
        }
    }

    /**
     * A null vin is looked up as an empty string.
     */
    fun getOwnershipByVin(vin :String?): Ownership?{
        return ownershipRepository.getOwnershipByVin(vin.orEmpty())
    }

    // DYNAMIC CONTENTS
    /**
     * Manage Dynamic content for Accessories
     * Map the DynamicContentSection to NewsUISection
     */
    fun mapAccessoriesDynamicContentSections(sections: List<DynamicContentSection>): List<NewsUISection> {

        // Keeps the size and order of sections, so an empty list maps to an empty list.
        return sections.map { dynamicContentMapper.mapTo(it) }
    }
}
