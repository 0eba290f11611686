/*
 * Holds the state behind a screen for active special modes of a tracking service, exposing
 * read-only LiveData backed by private mutable fields. The init block loads the special-mode list
 * and then the last stored configuration in one coroutine, and clears the configuration loading
 * flag when both calls return. setSpecialMode and disableSpecialMode each post a Loading status
 * and call the repository. They then post its result, reload the mode list and, when an S-PIN was
 * given, start a migration check. downloadCertificate raises a progress flag and emits either the
 * certificate bytes or an error event.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import java.time.LocalDateTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the repository and the SavedStateHandle, and the handle must carry a
 * "countryIsoCode" string.
 */
@HiltViewModel
class VTSActiveViewModel @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Each successful load replaces this list rather than appending to it.
     */
    private val _vtsService: MutableLiveData<List<SpecialMode>> = MutableLiveData()
    val vtsService: LiveData<List<SpecialMode>>
        get() = _vtsService

    private val _error: MutableLiveData<Event<Throwable>> =
        MutableLiveData<Event<Throwable>>()
    val errors: LiveData<Event<Throwable>>
        get() = _error

    private val _certificateDownloaded: MutableLiveData<Event<ByteArray>> =
        MutableLiveData<Event<ByteArray>>()
    val certificateDownloaded: LiveData<Event<ByteArray>>
        get() = _certificateDownloaded

    val certificateDownloading: LiveData<Boolean>
        get() = _certificateDownloading
    private val _certificateDownloading: MutableLiveData<Boolean> =
        MutableLiveData()

    /**
     * The !! makes construction throw a NullPointerException when the key is missing; the same
     * code is passed to the certificate download.
     */
    private val countryIsoCode = savedStateHandle.get<String>("countryIsoCode")!!
    /**
     * The comparison ignores case, so "us" or "Ca" give true, while a code such as "IT" gives
     * false.
     */
    val isCanadaOrUSA = countryIsoCode.equals("US", true)
            || countryIsoCode.equals("CA", true)

    val operationServiceStatus: LiveData<Event<OperationStatus>>
        get() = _operationServiceStatus
    private val _operationServiceStatus = MutableLiveData<Event<OperationStatus>>()

    val downloadingConfiguration: LiveData<Boolean>
        get() = _downloadingConfiguration
    /**
     * Starts as true so observers see loading until init finishes, whether the configuration call
     * succeeded or not.
     */
    private val _downloadingConfiguration: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Stays null when the last configuration request returns anything other than Success.
     */
    var vtsConfiguration: VTSConfiguration? = null

    init {
        viewModelScope.launch {
            loadSpecialModes()

            // This call starts only after loadSpecialModes has returned, so the modes are posted
            // first.
            with (qualaZaRepository.getLastVTSConfigData()) {
                if (this is Result.Success) {
                    vtsConfiguration = data

                }
            }
            _downloadingConfiguration.value = false
        }

    }

    /**
     * On any non-success result the earlier list stays in place, and observers get neither a
     * change nor an error.
     */
    private suspend fun loadSpecialModes() {
        when (val result = qualaZaRepository.getVTSSpecialModes()) {
            is Result.Success -> {
                // Null entries from the repository are dropped before posting.
                _vtsService.value = result.data.filterNotNull()
            }
            else -> return
        }
    }

    fun setSpecialMode(mode: SpecialMode.Mode, expireDate: LocalDateTime, sPin: String?) {

        // FORCED_DISARM maps to VTS_SPECIAL_MODE_KEYLESS, while the other two modes map to types
        // of the same name.
        val type = when (mode) {
            SpecialMode.Mode.GARAGE -> QualaZaServiceType.VTS_SPECIAL_MODE_GARAGE
            SpecialMode.Mode.TRANSPORT -> QualaZaServiceType.VTS_SPECIAL_MODE_TRANSPORT
            SpecialMode.Mode.FORCED_DISARM -> QualaZaServiceType.VTS_SPECIAL_MODE_KEYLESS
        }

        // The event name joins "active_" with the mapped type's serviceId.
        FirebaseUtils.sendEventMethod(QualaZaServiceType.VTS.serviceId, "active_" + type.serviceId)

        // This is posted synchronously before the coroutine starts, so observers get Loading and
        // then the final result for the same type; true marks activation.
        _operationServiceStatus.value = Event(OperationStatus(
            type,
            true,
            Result.Loading<Any>()
        ))
        viewModelScope.launch {
            // A null PIN is sent as an empty string.
            val result = qualaZaRepository.setVTSSpecialMode(specialMode = SpecialMode(mode, expireDate), sPIN = sPin.orEmpty())
            _operationServiceStatus.value = Event(OperationStatus(
                type,
                true,
                result
            ))
            // The reload happens after the result is posted, so the list follows the outcome of
            // the change.
            loadSpecialModes()
            // A supplied S-PIN is also checked for a pending version migration
            if (!sPin.isNullOrEmpty()) {
                // This runs as its own coroutine, so the outer block doesn't wait for the check.
                viewModelScope.launch {
                    qualaZaRepository.checkSpinVersionMigration(spin = sPin)
                }
            }
        }
    }

    /**
     * The mode list must already be loaded and contain an entry for this mode, or the !! or
     * first() throws inside the coroutine.
     */
    fun disableSpecialMode(mode: SpecialMode.Mode, sPin: String?) {
        val type = when (mode) {
            SpecialMode.Mode.GARAGE -> QualaZaServiceType.VTS_SPECIAL_MODE_GARAGE
            SpecialMode.Mode.TRANSPORT -> QualaZaServiceType.VTS_SPECIAL_MODE_TRANSPORT
            SpecialMode.Mode.FORCED_DISARM -> QualaZaServiceType.VTS_SPECIAL_MODE_KEYLESS
        }

        FirebaseUtils.sendEventMethod(QualaZaServiceType.VTS.serviceId, "disable_" + type.serviceId)

        // false marks deactivation, which sets it apart from the statuses posted by
        // setSpecialMode.
        _operationServiceStatus.value = Event(OperationStatus(
            type,
            false,
            Result.Loading<Any>()
        ))

        viewModelScope.launch {
            // The stored SpecialMode, including its expiry, is sent instead of a newly built one.
            val result = qualaZaRepository.disableVTSSpecialMode(
                specialMode = _vtsService.value!!.first { it.mode == mode },
                sPIN = sPin.orEmpty()
            )
            _operationServiceStatus.value = Event(OperationStatus(
                type,
                false,
                result
            ))
            loadSpecialModes()
            // A supplied S-PIN is also checked for a pending version migration
            if (!sPin.isNullOrEmpty()) {
                viewModelScope.launch {
                    qualaZaRepository.checkSpinVersionMigration(spin = sPin)
                }
            }
        }
    }

    fun downloadCertificate() {
        // The flag is raised before the request starts.
        _certificateDownloading.value = true
        viewModelScope.launch {
            val result = qualaZaRepository.downloadVTSCertificate(countryIsoCode = countryIsoCode)
            when (result) {
                is Result.Success -> {
                    _certificateDownloading.value = false
                    _certificateDownloaded.value = Event(result.data)
                }
                is Result.Failed -> {
                    _certificateDownloading.value = false
                    // The repository's failure detail is replaced by a
                    // FailedDownloadingCertificate error.
                    _error.value = Event(VTSActiveExceptions.FailedDownloadingCertificate())
                }
                else -> {}
            }
        }
    }
}
