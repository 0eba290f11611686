/*
 * Drives the connected-car enrollment screens for one vehicle: loading the user and a favourite
 * sales dealer, setting or migrating the SPIN, polling until the car pairs, and sending or
 * cancelling a forced-enrollment request for an ownership. Constructor-injected repositories are
 * read in init and by the public methods, and results go out through LiveData, mostly wrapped in
 * Event or CurrencyEvent. Pairing runs two polling loops in order, first the live connection
 * status and then the operation list, and ends by marking the ownership paired and posting
 * isCarPaired. Two private flags, continuePooling and continuePoolingOL, are shared between the
 * polling coroutine and onCleared so both loops end once the view model is cleared.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipTaskType
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class EnrollmentViewModel @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
    private val ownershipRepository: OwnershipRepository,
    private val userRepository: UserRepository,
    private val dealerRepository: DealerRepository,
    pastOwnershipRepository: PastOwnershipRepository,
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val applicationContext: Context,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val appDynamicImagesRepository: AppDynamicImagesRepository

    ) :
    CarInformationViewModel(
        ownershipRepository,
        pastOwnershipRepository,
        savedStateHandle,
        applicationContext,
        sharedPreferencesStorage,
        appDynamicImagesRepository
    ) {
    var isDashboardForceEnrollment: Boolean = false

    var isFromHomeForceEnrollment: Boolean = false

    /**
     * Read-only view of the forced-enrollment confirm button state, changed only through
     * setConfirmButtonForceEnrollmentType and starting as false.
     */
    val confirmButtonForceEnrollmentType: LiveData<Boolean>
        get() = _confirmButtonForceEnrollmentType

    private val _confirmButtonForceEnrollmentType = MutableLiveData(false)

    /**
     * Prefers the vehicle's model text and falls back to the CarModel enum name from modelType
     * when that text is null or empty, so a model of "" yields CarModel.from(modelType).name.
     */
    fun getModelName(): String? {
        return carInformation.value?.vehicle?.model
            .takeIf { it?.isNotEmpty() == true } ?: CarModel.from(
            carInformation.value?.vehicle?.modelType
        ).name
    }

    /**
     * A StateFlow exposed as LiveData, starting at Empty and moving to Loading, then to Success or
     * Failed, inside createForceEnrollmentRequest.
     */
    private val _forceEnrollmentRequest = MutableStateFlow<CurrencyEvent?>(CurrencyEvent.Empty)

    val forceEnrollmentRequest: LiveData<CurrencyEvent?> = _forceEnrollmentRequest.asLiveData()

    /**
     * Same life cycle as the request flow, but set by deleteForceEnrollmentRequest.
     */
    private val _forceEnrollmentCancelRequest = MutableStateFlow<CurrencyEvent?>(CurrencyEvent.Empty)

    val forceEnrollmentCancelRequest: LiveData<CurrencyEvent?> = _forceEnrollmentCancelRequest.asLiveData()

    /**
     * Built once in init from the values known at construction and passed to every Splunk failure
     * log; setOwnershipToEnroll does not rebuild it.
     */
    var splunkModelEnrollment: SplunkUtils.SplunkModelEnrollment? = null
    var ownership: Ownership? = null

    internal val _username = MutableLiveData<String>()
     val username: LiveData<String> = _username
    internal val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    private val _needSpinMigration = MutableLiveData<Event<Boolean>>()
    val needSpinMigration: LiveData<Event<Boolean>> = _needSpinMigration
    private val _loadSteps = MutableLiveData<Event<Boolean>>()
    val loadSteps: LiveData<Event<Boolean>> = _loadSteps

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _setSPINResult = MutableLiveData<Event<Result<String>>>()
    val setSPINResult: LiveData<Event<Result<String>>> = _setSPINResult

    /**
     * Both consent setters store the value and then recompute confirmButtonEnabled, so the button
     * turns on only after both are true, in either order.
     */
    var termsConditionAccepted = false
        set(value) {
            field = value
            checkIfPrivacyAndTermsAccepted()
        }

    var privacyAccepted = false
        set(value) {
            field = value
            checkIfPrivacyAndTermsAccepted()
        }

    private val _confirmButtonEnabled = MutableLiveData(false)
    val confirmButtonEnabled: LiveData<Boolean> = _confirmButtonEnabled

    private val _isCarPaired = MutableLiveData<Boolean>()
    val isCarPaired: LiveData<Boolean> = _isCarPaired

    /**
     * Written only by the init coroutine after qualaZaRepository.init(vin); it reads false until
     * that coroutine has finished.
     */
    var isPinSet: Boolean = false
        private set

    /**
     * Starts true and is recomputed only when the operation-list loop sees CONNECTED, from the VTS
     * service entry being OFF.
     */
    var isVtsNotActive: Boolean = true
        private set

   private val _selectedDealer = MutableLiveData<DealerEntity>()
    val selectedDealer: LiveData<DealerEntity> = _selectedDealer
    var savedDealer: DealerEntity? = null
    var ownershipDealer: DealerEntity? = null
    /**
     * Picking a dealer by hand clears favDealer so that only one dealer source is shown as
     * current.
     */
    fun setSelectedDealer(item: DealerEntity) {
        _selectedDealer.value = item
        _favDealer.value = null
    }
    internal val _favDealer = MutableLiveData<DealerEntity>()
    val favDealer: LiveData<DealerEntity> = _favDealer
    var forceEnrollmentState: ForcedEnrollmentState? = null

    companion object {
        /**
         * Wait in milliseconds (3000) before each live connection-status check.
         */
        const val DELAY_BETWEEN_CHECKS = 3 * 1000L

        /**
         * Wait in milliseconds (2000) before each operation-list check and before success is
         * posted after a task is created or deleted.
         */
        const val DELAY_BETWEEN_OPERATION_LIST_CHECKS = 2 * 1000L
    }

    /**
     * Runs at construction: loads the ownership by VIN, builds the Splunk model, then starts three
     * independent coroutines whose completion order is not fixed.
     */
    init {
        ownership = ownershipRepository.getOwnershipByVin(vin)
        val generic = CarModel.from(modelType).value
        val model = carInformation.value?.vehicle?.genericModel
        val year = vehicleProductionYear.toString()
        splunkModelEnrollment = SplunkUtils.SplunkModelEnrollment(
            vin = vin,
            carModel = generic,
            productionYear = year,
            modelType = modelType,
            genericModel = model
        )

        // init must come before getSpinVersion in this coroutine; a version of 0 means no PIN is
        // set.
        viewModelScope.launch {
            qualaZaRepository.init(vin)
            isPinSet = qualaZaRepository.getSpinVersion() != 0
        }
        viewModelScope.launch {
            // Only Success results update user and username; other results leave the last values
            // in place.
            userRepository.getCurrentUser().collect {
                if (it is Result.Success) {
                    _user.value = it.data
                    _username.value = it.data.username
                }
            }
        }

        viewModelScope.launch {
            // Picks the first favourite dealer whose service list equals exactly a one-item list
            // holding SALES; a dealer that offers SALES along with other services does not match,
            // and no match sets null. data must not be null on Success.
            dealerRepository.getFavouriteDealersFlow().collect {
                if (it is Result.Success) {
                    _favDealer.value = it.data!!.firstOrNull { item ->
                        item.availableServices == arrayListOf(DealerServiceType.SALES.value)
                    }
                }
            }
        }
    }

    /**
     * Migration is needed only when the stored SPIN version is 1 and isNewModelYear() is true;
     * updateSteps picks which LiveData gets the answer, so step counting and the migration prompt
     * stay separate. postValue makes delivery asynchronous.
     */
    fun getSpinVersion(updateSteps: Boolean = false) {
        viewModelScope.launch {
            val needMigration =
                qualaZaRepository.getSpinVersion() == 1 && isNewModelYear()
            if (updateSteps) {
                _loadSteps.postValue(Event(needMigration))
            } else {
                _needSpinMigration.postValue(Event(needMigration))
            }
        }
    }

    fun isCarSupportVTS(): Boolean {
        return qualaZaRepository.hasVTS()
    }

    /**
     * Chooses between migrating and setting from the last value posted to needSpinMigration, so
     * getSpinVersion() without updateSteps has to finish first for the migrate branch to be taken;
     * with no value yet the plain set branch runs.
     */
    fun setSpin(spin: String) {
        viewModelScope.launch {
            _loading.value = true
            if (_needSpinMigration.value?.peekContent() == true) {
                val result = qualaZaRepository.migrateSpin(spin)
                _setSPINResult.value = Event(result)
                FirebaseUtils.sendDynamicAction("enrol_migrate_spin")
            } else {
                val result = qualaZaRepository.setSpin(spin)
                _setSPINResult.value = Event(result)
                FirebaseUtils.sendDynamicAction("enrol_set_spin")
            }
            _loading.value = false
        }
    }

    private fun checkIfPrivacyAndTermsAccepted() {
        _confirmButtonEnabled.value = privacyAccepted && termsConditionAccepted
    }

    fun setConfirmButtonForceEnrollmentType(isEnabled: Boolean) {
        _confirmButtonForceEnrollmentType.value = isEnabled
    }

    fun setPrivacyEnrollmentDone() {
        // The key is the VIN itself, stored as true once pairing completes.
        sharedPreferencesStorage.putBoolean(vin, true)
    }

    fun getPairingCode() = qualaZaRepository.getPairingCode()

    /**
     * Keeps the connection-status loop running; cleared when CONNECTED is seen or in onCleared.
     */
    private var continuePooling = true

    /**
     * Keeps the operation-list loop running; cleared the same way as continuePooling.
     */
    private var continuePoolingOL = true

    /**
     * Each call resets both flags to true and launches its own loop, so concurrent calls share the
     * same flags. The first loop waits 3 s per check and leaves only on a Success of CONNECTED; a
     * Success with any other status retries silently, and a Failed is logged to Splunk with an
     * empty detail when the exception has no message, then retries.
     */
    fun checkForCarConnectionStatusUntilPaired() {
        viewModelScope.launch {
            continuePooling = true
            continuePoolingOL = true
            while (continuePooling) {
                delay(DELAY_BETWEEN_CHECKS)
                val result = qualaZaRepository.getCarConnectionStatus(true)
                if (result is Result.Success) {
                    if (result.data == CarConnectionStatus.CONNECTED) {
                        continuePooling = false
                        continue
                    }
                } else if (result is Result.Failed) {
                    val source = result.throwable.localizedMessage ?: ""
                    SplunkUtils.logEvent(
                        process = "Enrollment",
                        eventID = "enroll_pairing_info_api",
                        parameters = hashMapOf(
                            "FailedDetails" to source,
                            "FailedReason" to "mbb"
                        ),
                        result = "KO",
                        splunkModelEnrollment = splunkModelEnrollment,
                    )
                }
            }

            // Reload the operation list until the car reports connected, which also refreshes the VTS status
            while (continuePoolingOL) {
                // Each pass waits 2 s, reloads the list, then reads the last cached status instead
                // of querying the car directly.
                delay(DELAY_BETWEEN_OPERATION_LIST_CHECKS)
                qualaZaRepository.reloadOperationList()
                val result =  qualaZaRepository.getLastCarStatus()
                Timber.i("LastCarStatus $result")
                if (result is Result.Success) {
                    if (result.data == CarConnectionStatus.CONNECTED) {
                        continuePoolingOL = false
                        val vts = qualaZaRepository.getVTSFromServicesList()
                        // A missing VTS entry gives a null status, which compares unequal to OFF
                        // and so sets isVtsNotActive to false.
                        isVtsNotActive = vts?.status == QualaZaServiceStatus.OFF

                        // Update Ownership pairing status to Completed
                        ownershipRepository.updateOwnershipPairingStatusByVin(
                            vin, PairingStatus.PAIRING_COMPLETE
                        )
                        // The pairing status, the local enrollment flag and isCarPaired are set in
                        // that order, so observers of isCarPaired see the first two already done.
                        setPrivacyEnrollmentDone()
                        _isCarPaired.value = true
                        continue
                    }
                } else if (result is Result.Failed) {
                    // Failures here get the same event ID and reason as in the first loop, so the
                    // Splunk logs do not say which loop failed.
                    val source = result.throwable.localizedMessage ?: ""
                    SplunkUtils.logEvent(
                        process = "Enrollment",
                        eventID = "enroll_pairing_info_api",
                        parameters = hashMapOf(
                            "FailedDetails" to source,
                            "FailedReason" to "mbb"
                        ),
                        result = "KO",
                        splunkModelEnrollment = splunkModelEnrollment,
                    )
                }
            }


        }
    }

    /**
     * Warms Glide's disk cache with the three enrollment image sources; does nothing when
     * ownership or its vehicle is null.
     */
    fun preloadEnrollmentImages() {
        ownership?.vehicle?.let { vehicle ->
            Glide.with(context).load(vehicle.enrollmentImageModelType)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload()
            Glide.with(context).load(vehicle.enrollmentImageGenericModel)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload()
            Glide.with(context).load(vehicle.enrollmentImagDefault)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload()
        }
    }
    /**
     * A null dealer code is sent as an empty string; the result is stored with no LiveData
     * notification.
     */
    fun getOwnershipDealer(dealerCode: String?) {
        viewModelScope.launch {
            ownershipDealer = dealerRepository.getDealerByCode(dealerCode?: "")
        }
    }

    /**
     * The key embeds the identifier as text, so a null argument writes to a key ending in "null".
     */
    fun resetForcedEnrollmentBannerUserControlledVisibility(vinOrOrderNumber: String?) {
        sharedPreferencesStorage.putBoolean("forced_enrollment_banner_closed_${vinOrOrderNumber}", false)
    }

    /**
     * Worked cases: an order with migration gives 3 steps if the model has a SPIN and 2 if not; an
     * order without migration gives 2; a non-order with migration and a SPIN model gives 4;
     * everything else, null ownership included, gives 3. In the first branch carModel must not be
     * null.
     */
    fun getNumberOfForceEnrollmentSteps(ownership: Ownership?, needMigrationForSteps: Boolean = false): Int {
        return if (ownership?.status == OwnershipStatus.ORDER && needMigrationForSteps) {
            if (!ownership.carModel!!.hasSPIN()) 2 else 3
        } else if (ownership?.status == OwnershipStatus.ORDER) {
            2
        } else if (needMigrationForSteps && ownership?.carModel?.hasSPIN() == true) {
            4
        } else 3
    } 

    /**
     * ownershipId must not be null, because the !! check throws after Loading has been posted. On
     * success the task list is downloaded again and the 2 s wait runs before Success(true), so
     * observers see it only after the refresh.
     */
    fun createForceEnrollmentRequest(ownershipId: String?, dealerCode: String?, message: String?) {
        viewModelScope.launch {
            _forceEnrollmentRequest.value = CurrencyEvent.Loading
            val ownershipTaskEntity = createForceEnrollmentRequestObject(dealerCode, message)
            when (val resultPostOwnershipTask = ownershipRepository.postOwnershipTask(ownershipId = ownershipId!!, ownershipTask = ownershipTaskEntity)) {
                is Result.Failed -> {
                    _forceEnrollmentRequest.value = CurrencyEvent.Failed
                }
                is Result.Success -> {
                    ownershipRepository.downloadTasks()
                    delay(DELAY_BETWEEN_OPERATION_LIST_CHECKS)
                    _forceEnrollmentRequest.value = CurrencyEvent.Success(true)
                }
                else -> _forceEnrollmentRequest.value = CurrencyEvent.Loading
            }
        }
    }
    /**
     * taskId must not be null; otherwise this mirrors createForceEnrollmentRequest, with its own
     * state flow.
     */
    fun deleteForceEnrollmentRequest(taskId: String?, ownershipId: String?) {
        viewModelScope.launch {
            _forceEnrollmentCancelRequest.value = CurrencyEvent.Loading
            when (val resultPostOwnershipTask = ownershipRepository.deleteOwnershipTask(taskId = taskId!!, ownershipId = ownershipId)) {
                is Result.Failed -> {
                    _forceEnrollmentCancelRequest.value = CurrencyEvent.Failed
                }
                is Result.Success -> {
                    ownershipRepository.downloadTasks()
                    delay(DELAY_BETWEEN_OPERATION_LIST_CHECKS)
                    _forceEnrollmentCancelRequest.value = CurrencyEvent.Success(true)
                }
                else -> _forceEnrollmentCancelRequest.value = CurrencyEvent.Loading
            }
        }
    }

    /**
     * Builds a task of type FORCE_ENROLMENT with the given dealer code and message, either of
     * which may be null.
     */
    private fun createForceEnrollmentRequestObject(dealerCode: String?, message: String?): OwnershipTaskEntity {
        return OwnershipTaskEntity(
            message = message,
            dealerCode = dealerCode,
            type = OwnershipTaskType.FORCE_ENROLMENT.toString()
        )
    }

    /**
     * Sets the flow back to Empty so a past Failed or Success is not shown again to a new
     * observer.
     */
    fun resetStateForceEnrollmentRequestError() {
        _forceEnrollmentRequest.value = CurrencyEvent.Empty
    }

    fun resetStateForceEnrollmentCancelRequestError() {
        _forceEnrollmentCancelRequest.value = CurrencyEvent.Empty
    }

    /**
     * UI states shared by both forced-enrollment flows; only Success carries data.
     */
    sealed class CurrencyEvent {
        class Success(val data: Boolean): CurrencyEvent()
        object Failed: CurrencyEvent()
        object Loading: CurrencyEvent()
        object Empty: CurrencyEvent()
    }

    /**
     * Looks the identifier up as a VIN first and then as an order number, so a string that matches
     * as a VIN never reaches the order lookup; null clears the ownership.
     */
    fun setOwnershipToEnroll(vinOrOrderNumber: String?) {
        ownership = when (vinOrOrderNumber) {
             null -> null
            else -> {
                ownershipRepository.getOwnershipByVin(vinOrOrderNumber)
                    ?: ownershipRepository.getOwnershipByOrderNumber(vinOrOrderNumber)
            }
        }
    }

    /**
     * Returns null when there is no ownership or its task list is null or empty.
     */
    fun getForceEnrollmentTask(): OwnershipTaskEntity? {
        return ownership?.forceEnrollmentTaskList?.firstOrNull()
    }

    /**
     * Clearing both flags makes any running polling loop stop at its next condition check.
     */
    override fun onCleared() {
        Timber.e("onClearedonCleared")
        continuePooling = false
        continuePoolingOL = false
        super.onCleared()
    }
}
