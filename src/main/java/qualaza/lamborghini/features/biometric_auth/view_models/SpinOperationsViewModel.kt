/*
 * Sends spin checks, changes and resets to one of two repositories: the car-scoped one whenever
 * vin is non-null at call time, otherwise the vehicle-level one. Each public method starts a
 * coroutine in viewModelScope and reports only a Boolean to its callback, so any error detail in
 * the result is dropped. Setting vin starts its own coroutine to init the car repository, and
 * nothing here waits for that before a later spin call.
 */
package qualaza.lamborghini.features.biometric_auth.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Validates, changes and resets spins, routing through the car-specific or
 * vehicle-level repository depending on whether a VIN is set.
 */
class SpinOperationsViewModel @Inject constructor(
    private val connectedVehiclesRepository: ConnectedVehiclesRepository,
    private val qualaZaRepository: QualaZaRepository
) : ViewModel() {
    /**
     * Backing field for vin; null selects the vehicle-level path in every spin operation.
     */
    private var _vin: String? = null
    var vin: String?
        get() {
            return _vin
        }
        set(value) {
            _vin = value
            // Assigning null skips init, and every non-null assignment runs init again, even for
            // the same VIN.
            value?.let {
                viewModelScope.launch {
                    qualaZaRepository.init(it)
                }
            }
        }

    init {
        viewModelScope.launch {
            vin?.let {
                qualaZaRepository.init(it)
            }
        }
    }

    /**
     * The repository is picked per call, so changing vin between calls changes where later calls
     * go.
     */
    fun validateSpin(spin: String, onResult: (Boolean) -> Unit) {
        if (vin != null) {
            validateSpinForCar(spin, onResult)
        } else {
            validateSpinGeneric(spin, onResult)
        }
    }

    fun changeSpin(oldSpin: String, newSpin: String, onResult: (Boolean) -> Unit) {
        if (vin != null) {
            changeSpinForCar(oldSpin, newSpin, onResult)
        } else {
            changeSpinGeneric(oldSpin, newSpin, onResult)
        }
    }

    fun resetSpin(spin: String, onResult: (Boolean) -> Unit) {
        if (vin != null) {
            resetSpinForCar(spin, onResult)
        } else {
            resetSpinGeneric(spin, onResult)
        }
    }

    private fun validateSpinGeneric(spin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Any result other than Result.Success, error or otherwise, maps to false.
            when (connectedVehiclesRepository.isSpinValid(spin)) {
                is Result.Success -> onResult(true)
                else -> onResult(false)
            }
        }
    }

    private fun validateSpinForCar(spin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            when (qualaZaRepository.isSpinValid(spin)) {
                is Result.Success -> {
                    // The migration check runs only after a successful validation and is called
                    // before onResult, so a failed check never reaches it.
                    qualaZaRepository.checkSpinVersionMigration(spin)
                    onResult(true)
                }
                else -> onResult(false)
            }
        }
    }

    private fun changeSpinGeneric(oldSpin: String, newSpin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            when (connectedVehiclesRepository.changeCarSpin(oldSpin, newSpin)) {
                is Result.Success -> onResult(true)
                else -> onResult(false)
            }
        }
    }

    private fun changeSpinForCar(oldSpin: String, newSpin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The car-scoped change reports the same Boolean mapping as the generic one, with no
            // extra follow-up step.
            when (qualaZaRepository.changeCarSpin(oldSpin, newSpin)) {
                is Result.Success -> onResult(true)
                else -> onResult(false)
            }
        }
    }

    private fun resetSpinGeneric(spin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            when (connectedVehiclesRepository.resetCarSpin(spin)) {
                is Result.Success -> onResult(true)
                else -> onResult(false)
            }
        }
    }

    private fun resetSpinForCar(spin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // No spin stored yet for this car: set one instead of resetting
            val result = if (!isSpinSet()) {
                qualaZaRepository.setSpin(spin)
            } else {
                qualaZaRepository.resetCarSpin(spin)
            }
            when (result) {
                is Result.Success -> {
                    // The operation list is reloaded only when set or reset succeeds, and this is
                    // called before onResult.
                    qualaZaRepository.reloadOperationList()
                    onResult(true)
                }
                else -> onResult(false)
            }
        }
    }

    /**
     * Any version of 0 or below counts as no spin stored.
     */
    private suspend fun isSpinSet(): Boolean {
        return qualaZaRepository.getSpinVersion() > 0
    }
}
