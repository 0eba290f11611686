/*
 * Holds the state of a SPIN change across its screens. validateCurrentSpin checks the current SPIN
 * and stores it, setNewSpin records the first entry of the new SPIN, and changeSpin compares the
 * repeated entry and submits both to the repository. All outcomes share one LiveData of one-shot
 * events, and loading stays true while a repository call runs.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class SpinChangeViewModel @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
) : ViewModel() {
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean>
        get() = _loading
    private var oldSpin: String? = null
    private var newSpin: String? = null

    private val _spinSuccessValidation = MutableLiveData<Event<Result<String>>>()
    val spinSuccessValidation: LiveData<Event<Result<String>>>
        get() = _spinSuccessValidation

    fun validateCurrentSpin(spin: String) {
        viewModelScope.launch {
            _loading.value = true
            val result = qualaZaRepository.isSpinValid(spin)
            // Only a successful validation stores oldSpin, and changeSpin later reads it with !!.
            // The calls must therefore run in this order: a successful validateCurrentSpin, then
            // setNewSpin, then changeSpin.
            if (result is Result.Success) {
                // Check the spin version migration while the old spin is still the current one
                qualaZaRepository.checkSpinVersionMigration(spin)
                oldSpin = spin
            }
            _spinSuccessValidation.value = Event(result)
            _loading.value = false
        }
    }

    fun setNewSpin(newSpin: String) {
        this.newSpin = newSpin
    }

    fun changeSpin(repeatedNewSpin: String) {
        // A mismatch, including newSpin still being null, emits a Failed event without calling the
        // repository; for example, setNewSpin("1234") followed by changeSpin("1243") fails
        // locally.
        if (newSpin == repeatedNewSpin) {
            viewModelScope.launch {
                _loading.value = true
                _spinSuccessValidation.value = Event(qualaZaRepository.changeCarSpin(oldSpin!!, repeatedNewSpin))
                _loading.value = false
            }
        } else {
            _spinSuccessValidation.value = Event(Result.Failed(Throwable("SPin_textfield_placeholder_setup_error")))
        }
    }
}
