/*
 * Checks a repeated SPIN against one stored earlier and, on a match, sends it to the repository
 * for this vehicle. setNewSpin must run before resetSpin. Construction reads the VIN, model type
 * and mode from SavedStateHandle and starts the repository for that VIN.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class ForgotSpinViewModel @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
    ownershipRepository: OwnershipRepository,
    pastOwnershipRepository: PastOwnershipRepository,
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val applicationContext: Context,
    sharedPreferencesStorage: SharedPreferencesStorage,
    private val appDynamicImagesRepository: AppDynamicImagesRepository
) : CarInformationViewModel(
    ownershipRepository,
    pastOwnershipRepository,
    savedStateHandle,
    applicationContext,
    sharedPreferencesStorage,
    appDynamicImagesRepository
) {

    private val _loading = MutableLiveData(false)
    /**
     * Failed events carry a translation key as their message, and Event lets an observer consume
     * each outcome once.
     */
    private val _spinSuccessValidation: MutableLiveData<Event<Result<String>>> = MutableLiveData()

    val spinSuccessValidation: LiveData<Event<Result<String>>>
        get() = _spinSuccessValidation

    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * Read from IS_SET_SPIN and false when that is absent; in resetSpin, true selects setSpin and
     * false selects resetCarSpin.
     */
    var isSetSpin = false

    init {
        Timber.i("init")

        val modelType = savedStateHandle.get<String>("modelType")
        val vin = savedStateHandle.get<String>("vin")
        val isSpinSet = savedStateHandle.get<Boolean>("IS_SET_SPIN")
        isSetSpin = isSpinSet ?: false
        // The repository is initialised only when both vin and modelType are present; modelType is
        // not otherwise used here.
        if (vin != null && modelType != null) {
            viewModelScope.launch {
                qualaZaRepository.init(vin)
            }
        }

    }

    /**
     * Stays null until setNewSpin runs, so until then every resetSpin call counts as a mismatch,
     * since spin is never null.
     */
    private var newSpin: String? = null
    fun setNewSpin(newSpin: String) {
        this.newSpin = newSpin
    }


    fun resetSpin(spin: String) {
        if (newSpin == spin) {
            viewModelScope.launch {
                // Loading covers only the repository work; a mismatch publishes its event without
                // changing it.
                _loading.value = true
                val result = if (isSetSpin) {
                    qualaZaRepository.setSpin(spin)
                } else {
                    qualaZaRepository.resetCarSpin(spin)

                }
                if (result is Result.Success){
                    // The list is reloaded before the event is published, so observers get the
                    // result only after the operation list is refreshed.
                    qualaZaRepository.reloadOperationList()
                }

                _spinSuccessValidation.value = Event(result)
                _loading.value = false
            }
        } else {
            // On a mismatch the call fails at once without reaching the repository; for example, a
            // stored 1234 and an input 1243 land here.
            _spinSuccessValidation.value = Event(Result.Failed(Throwable("operation_spin_invalid")))
        }

    }
}
