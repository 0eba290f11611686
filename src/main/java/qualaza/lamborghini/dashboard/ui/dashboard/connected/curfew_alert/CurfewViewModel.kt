/*
 * Turns a resource array of preset values into display labels and sends a curfew alert request
 * through the repository. Values of 24 or more are shown as whole days, and smaller ones as they
 * are. activateAlert sends whatever selectedDuration last held, and each status is published as a
 * one-shot Event.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.launch

import javax.inject.Inject

@HiltViewModel
class CurfewViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val qualaZaRepository: QualaZaRepository,
): ViewModel() {

    private val _durations = context.resources.getIntArray(R.array.six_button_speed_hours)

    val durationsPrefix: List<String> = _durations.map {
        // Integer division truncates, so 48 gives "2", 36 gives "1" and 12 stays "12".
        if (it >= 24) (it / 24).toString() else it.toString()
    }

    val durationSuffix: List<String> = _durations.map {
        // The plural count matches the prefix number, so 48 uses the day form for a count of 2.
        if (it >= 24) translateKey(context.resources.getQuantityString(R.plurals.day, (it / 24))) else translateKey(context.resources.getQuantityString(R.plurals.time, it))
    }

    private val _operationServiceStatus = MutableLiveData<Event<OperationStatus>>()
    val operationServiceStatus : LiveData<Event<OperationStatus>> get() = _operationServiceStatus

    private var selectedDuration = 0

    init {
        // Selects the first preset, so the array must not be empty.
        setDuration(0)
    }

    fun setDuration(fixedDurationsIndex : Int){
        // Preset values are scaled by 60, so 2 becomes 120. An index outside the array throws.
        selectedDuration = _durations[fixedDurationsIndex] * 60
    }

    fun setCustomDuration(duration: Int){
        // Stored without scaling, so callers must pass a value already in the scaled unit.
        selectedDuration = duration
    }

    fun activateAlert() {
        // Loading is published first so observers can show progress before the repository answers.
        _operationServiceStatus.value = Event(
            OperationStatus(
                QualaZaServiceType.CURFEW,
                true,
                Result.Loading<Any>(),
            )
        )

        viewModelScope.launch {
            // The repository result replaces Loading in the same CURFEW status.
            _operationServiceStatus.value = Event(
                OperationStatus(
                    QualaZaServiceType.CURFEW,
                    true,
                    qualaZaRepository.toggleSpeedAlert(0, selectedDuration, false),
                )
            )
        }

    }

}
