/*
 * Holds the state for the remote auxiliary heating screen. On creation it loads the heating
 * service from the repository and exposes it, along with a list of timers, as LiveData; the
 * repository is initialised with the saved-state "vin" first when one was passed. Timer edits
 * change only the local list until toggleTimers sends that list to the repository. toggleQuickRAH
 * uses the pair stored by updateRAHQuickResult, so that must be called first. Each toggle's
 * outcome is posted as a one-shot Event to the activation or deactivation stream, and the service
 * is then reloaded.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteAuxiliaryHeating
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.Timer
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class RemoteHeatingViewModel @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Set only by updateRAHQuickResult; while it is null, toggleQuickRAH does nothing.
     */
    var rahQuickResult: Pair<String, Int>? = null //Pair<spin, minutes>
    val vin = savedStateHandle.get<String>("vin")

    private val _timers = MutableLiveData<List<Timer>>()
    val timers: LiveData<List<Timer>>
        get() = _timers

    private val _operationActivationSuccessful = MutableLiveData<Event<Result<Void?>>>()
    val operationActivationSuccessful: LiveData<Event<Result<Void?>>>
        get() = _operationActivationSuccessful
    private val _operationDeactivationSuccessful = MutableLiveData<Event<Result<Void?>>>()
    val operationDeactivationSuccessful: LiveData<Event<Result<Void?>>>
        get() =_operationDeactivationSuccessful

    private val _rahState = MutableLiveData<RemoteAuxiliaryHeating>()
    val rahState: LiveData<RemoteAuxiliaryHeating>
        get() = _rahState

    /**
     * The repository is initialised with vin only when both vin and modelType are present; in
     * every case the service is then loaded.
     */
    init {
        Timber.i("init")
        val modelType = savedStateHandle.get<String>("modelType")
        if(vin != null && modelType != null) {
            viewModelScope.launch {
                qualaZaRepository.init(vin)
                loadRAHService()
            }
        } else {
            viewModelScope.launch {
                loadRAHService()
            }
        }

    }

    fun updateRAHQuickResult(sPin: String, minutes: Int) {
        rahQuickResult = Pair(sPin, minutes)
    }

    private suspend fun loadRAHService() {
        // first suspends until the repository flow emits a Success and skips any earlier
        // emissions, so the is-check below serves only to smart-cast.
        val result = qualaZaRepository.getAllServices().first { it is Result.Success<*> }
        if (result is Result.Success) {
            // If the services contain no RemoteAuxiliaryHeating, neither rahState nor timers is
            // set, and timers stays null.
            val rah = result.data.firstOrNull { it is RemoteAuxiliaryHeating } as? RemoteAuxiliaryHeating
            rah?.let {
                _rahState.value = rah
                // Always expose two timers, filling in missing ones with defaults
                val timersList = if (rah.timers != null) {
                    // Example: with one stored timer, a default timer is appended with id 1, a
                    // departure one day from now and isProgrammed false. This gives two entries.
                    if (rah.timers!!.size < 2) {
                        val availableTimers = rah.timers!!.toMutableList()
                        val timerID = 1
                        val activeTimer = Timer(timerID, LocalDateTime.now().plusDays(1), false)
                        availableTimers.add(activeTimer)
                        availableTimers
                    } else {
                        rah.timers
                    }
                } else {
                    // With no stored timers, two defaults are built: id 0 departing in one hour
                    // and id 1 departing in one day, both unprogrammed.
                    val timerID = 0
                    val firstTimer = Timer(timerID, LocalDateTime.now().plusHours(1), false)
                    val timerID2 = 1
                    val activeTimer = Timer(timerID2, LocalDateTime.now().plusDays(1), false)
                    listOf(firstTimer, activeTimer)
                }
                _timers.value = timersList
            }
        }
    }

    /**
     * This changes only the local list, and does nothing before the timers are loaded. The new
     * time reaches the repository only through the list that toggleTimers sends.
     */
    fun updateTimer(timerID: Int, departureTime: LocalDateTime) {
        _timers.value =
            _timers.value?.map {
                if (it.id == timerID) {
                    return@map it.copy(departureTimer = departureTime)
                } else {
                    return@map it
                }
            }
    }

    /**
     * activate takes the flipped isProgrammed value of the matching timer. If no id matches, it
     * stays false and the list is sent unchanged. The flipped list is not written back to _timers;
     * the displayed timers are refreshed only by the reload after the outcome.
     */
    fun toggleTimers(timerID: Int, spin: String) {
        var activate = false;
        val result = _timers.value?.map {
            if (it.id == timerID) {
                activate = !it.isProgrammed
                return@map it.copy(isProgrammed = !it.isProgrammed)
            } else {
                return@map it
            }
        }
        viewModelScope.launch {
            qualaZaRepository.toggleRemoteHeating(spin, false, null, activate, result).also {
                handleRemoteHeatingOutcome(it, activate, spin)
            }
        }
    }

    fun toggleQuickRAH() {
        rahQuickResult?.let {
            viewModelScope.launch {
                // Assumes loadRAHService has already set rahState.
                val rh = _rahState.value!!
                // The spin is sent only when requireSpin is true, and an empty string is sent
                // otherwise. The outcome counts as an activation when quick heating was not
                // running.
                qualaZaRepository.toggleRemoteHeating(
                        if (rh.requireSpin) it.first else "",
                        true,
                        it.second,
                        rh.isQuickHeatingRunning
                ).also { res ->
                    handleRemoteHeatingOutcome(res, !rh.isQuickHeatingRunning, it.first)
                }
            }
        }
    }

    /**
     * Only a Success also runs checkSpinVersionMigration before the reload. Result types other
     * than Success and Failed post no event and cause no reload.
     */
    private suspend fun handleRemoteHeatingOutcome(outcome: Result<Void?>, wasActivated: Boolean, spin: String) {
        if (outcome is Result.Success) {
            if (wasActivated) {
                _operationActivationSuccessful.value = Event(outcome)
            } else {
                _operationDeactivationSuccessful.value = Event(outcome)
            }
            qualaZaRepository.checkSpinVersionMigration(spin)
            loadRAHService()
        } else if (outcome is Result.Failed<*>) {
            if (wasActivated) {
                _operationActivationSuccessful.value = Event(outcome)
            } else {
                _operationDeactivationSuccessful.value = Event(outcome)
            }
            loadRAHService()
        }
    }
}
