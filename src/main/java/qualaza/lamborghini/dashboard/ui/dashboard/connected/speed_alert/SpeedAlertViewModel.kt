/*
 * Holds the user's speed alert choices and sends them to the repository. Speed presets come from
 * metric resources and are swapped for imperial ones when the user's preferences say so. Duration
 * presets come from an integer array. Both are exposed as display strings for the view. Index and
 * custom setters overwrite the current selection, and activateAlert submits that selection and
 * reports progress through operationServiceStatus.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class SpeedAlertViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val qualaZaRepository: QualaZaRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences

) : ViewModel() {


    private val _userLengthSystem = MutableLiveData<LengthSystem>()
    val userLengthSystem: LiveData<LengthSystem> get() = _userLengthSystem

    /**
     * Metric presets parsed from strings. Init may replace this list with the imperial array, and
     * index 0 is read as the default, so the list needs at least one entry.
     */
    private var _speeds: List<Int> =
        context.resources.getStringArray(R.array.six_button_valet_speed_metric_system)
            .map { Integer.parseInt(it) }


    /**
     * Assigned only in init, so these need no initial value; activateAlert reads whatever the
     * setters last stored.
     */
    private var selectedSpeed: Int
    private var selectedDuration: Int

    private val _speedsValue = MutableLiveData<List<String>>()
    val speedsValue: LiveData<List<String>> get() = _speedsValue
    private val _speedSuffix = MutableLiveData<List<String>>()
    val speedSuffix: LiveData<List<String>> get() = _speedSuffix

    private val _durations = context.resources.getIntArray(R.array.six_button_speed_hours)

    /**
     * Entries of 24 or more are shown in whole days by integer division: 48 gives "2", 36 gives
     * "1", and 6 stays "6".
     */
    val durationsPrefix =
        _durations.map { (if (it >= 24) it / 24 else it).toString() }

    /**
     * Uses the same threshold of 24 as durationsPrefix, so each plural form matches its shown
     * number at the same index.
     */
    val durationSuffix = _durations.map {
        if (it >= 24)
            context.resources.getQuantityString(R.plurals.day, it / 24).translateKey()
        else
            context.resources.getQuantityString(R.plurals.time, it).translateKey()
    }

    init {

        selectedSpeed = _speeds[0]

        // Presets are multiplied by 60 before storage, so 2 becomes 120, and the repository
        // receives the scaled value.
        selectedDuration = _durations[0] * 60

        val userUnits = useCaseGetUserPreferences.execute()
        val userLengthSetting = userUnits.lengthSystem
        _userLengthSystem.value = userLengthSetting


        // Only IMPERIAL swaps the list, and the default speed is read again so it comes from the
        // new list.
        if (userLengthSetting == LengthSystem.IMPERIAL) {
            _speeds = context.resources.getIntArray(R.array.six_button_valet_speed_non_metric_system)
                .toList()
            selectedSpeed = _speeds[0]
        }

        _speedsValue.value = _speeds.map { it.toString() }
        // Gives one identical suffix per speed so the view can pair the lists by index; any system
        // other than METRIC gets the mile label.
        _speedSuffix.value = _speeds.map {
            if (userLengthSetting == LengthSystem.METRIC) "km_h".translateKey() else "mi_h".translateKey()
        }

    }


    fun setDuration(fixedDurationsIndex: Int) {
        // An index outside the preset array throws.
        selectedDuration = (_durations[fixedDurationsIndex]) * 60
    }

    fun setSpeed(fixedSpeedsIndex: Int) {
        selectedSpeed = _speeds[fixedSpeedsIndex]
    }

    /**
     * Stored without scaling, so callers must pass the same unit that setDuration produces after
     * multiplying by 60.
     */
    fun setCustomDuration(duration: Int) {
        selectedDuration = duration
    }

    fun setCustomSpeed(speed: Int) {
        selectedSpeed = speed
    }


    private val _operationServiceStatus = MutableLiveData<Event<OperationStatus>>()
    val operationServiceStatus: LiveData<Event<OperationStatus>> get() = _operationServiceStatus
    /**
     * Emits a loading status right away, then the repository result when the coroutine finishes.
     * isCurrentlyActive is always false, so this only requests activation.
     */
    fun activateAlert() {
        _operationServiceStatus.value =
            Event(
                OperationStatus(
                    QualaZaServiceType.SPEED_ALERT,
                    true,
                    Result.Loading<Any>()
                )
            )
        viewModelScope.launch {
            val speedAlertStatus = qualaZaRepository.toggleSpeedAlert(
                speed = selectedSpeed,
                timeActive = selectedDuration,
                isCurrentlyActive = false
            )

            _operationServiceStatus.value =
                Event(
                    OperationStatus(
                        QualaZaServiceType.SPEED_ALERT,
                        true,
                        speedAlertStatus
                    )
                )
        }
    }


}
