/*
 * Drives a valet alert screen. It loads preset range and speed limits from resource arrays,
 * switching to the non-metric arrays for imperial users, and publishes display values and unit
 * suffixes for each preset. The UI selects a limit either by preset index or as a custom value,
 * then calls activateValetAlert. That call emits a Loading event, and then the repository's
 * result, after converting imperial limits to metric. Coordinates come from the saved car position
 * when it has a latitude, otherwise from userLocation.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.translateKey
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@HiltViewModel
class ValetAlertViewModel @Inject constructor(
  @ApplicationContext private val context: Context,
  private val qualaZaRepository: QualaZaRepository,
  savedStateHandle: SavedStateHandle,
  useCaseGetUserPreferences: UseCaseGetUserPreferences
) : ViewModel() {

  /**
   * Fallback coordinates for activation, used only when carPosition has no latitude; it must be
   * assigned from outside before activating, or null coordinates are sent.
   */
  var userLocation: LocationEntity? = null
  private var _ranges: List<Int> =
    context.resources.getStringArray(R.array.six_button_valet_range_metric_system)
      .map { it.toInt() }
  private var _speeds: List<Int> =
    context.resources.getStringArray(R.array.six_button_valet_speed_metric_system)
      .map { it.toInt() }

  val carPosition = savedStateHandle.get<CarPosition>("carPosition")
  /**
   * Throws if the saved state has no "carModel" entry.
   */
  val carModel = CarModel.from(savedStateHandle["carModel"]!!)
  val rangeValues: LiveData<List<String>>
    get() = _rangeValues
  /**
   * Only latitude is checked; longitude is then read from the same position even if it is null.
   */
  fun isCarPositionAvailable() = carPosition?.latitude != null
  val selectedRange: LiveData<Int>
    get() = _selectedRange

  val rangeSuffix: LiveData<List<String>>
    get() = _rangeSuffix

  val speedsValue: LiveData<List<String>>
    get() = _speedsValue

  val speedSuffix: LiveData<List<String>>
    get() = _speedSuffix

  private val _operationServiceStatus = MutableLiveData<Event<OperationStatus>>()
  val operationServiceStatus: LiveData<Event<OperationStatus>>
    get() = _operationServiceStatus

  private val _rangeValues = MutableLiveData<List<String>>()

  val userLengthSystem = useCaseGetUserPreferences.execute().lengthSystem

  /**
   * The first preset is the default selection; init replaces it for imperial users because the
   * arrays differ.
   */
  private val _selectedRange = MutableLiveData<Int>(_ranges[0])
  private var selectedSpeed = _speeds[0]

  private val _rangeSuffix = MutableLiveData<List<String>>()
  private val _speedsValue = MutableLiveData<List<String>>()
  private val _speedSuffix = MutableLiveData<List<String>>()

  /**
   * Runs after every property initializer above, so userLengthSystem and the backing
   * MutableLiveData fields already exist. If this block were moved above their declarations, it
   * would write to uninitialized fields.
   */
  init {
    if (userLengthSystem == LengthSystem.IMPERIAL) {
      _ranges =
        context.resources.getIntArray(R.array.six_button_valet_range_non_metric_system).toList()
      _speeds =
        context.resources.getIntArray(R.array.six_button_valet_speed_non_metric_system).toList()
      _selectedRange.value = _ranges[0]
      selectedSpeed = _speeds[0]
    }

    _rangeValues.value = _ranges.map {
      UnitManager.getMetricOrImperialDistanceWithoutConversion(it.toDouble(), userLengthSystem)
    }

    _rangeSuffix.value = _ranges.map {
      if (userLengthSystem == LengthSystem.METRIC) {
        // Metric presets of 1000 or more are labelled in kilometers, so 500 gives "meters" and
        // 2000 gives "kilometers". Imperial presets switch to miles at 1760, the number of yards
        // in a mile.
        if (it >= 1000f) {
          "kilometers".translateKey()
        } else {
          "meters".translateKey()
        }
      } else {
        if (it >= 1760F) {
          "mi".translateKey()
        } else {
          "yard".translateKey()
        }
      }
    }

    _speedsValue.value = _speeds.map {
      it.toString()
    }

    // The suffix list holds the same unit once per speed, so it lines up by index with
    // speedsValue.
    _speedSuffix.value = _speeds.map {
      (if (userLengthSystem == LengthSystem.METRIC) "km_h" else "mi_h").translateKey()
    }
  }

  /**
   * The index must be within the preset list, or this throws IndexOutOfBoundsException.
   */
  fun setRange(fixedRangesIndex: Int) {
    _selectedRange.value = _ranges[fixedRangesIndex]
  }

  fun setSpeed(fixedSpeedsIndex: Int) {
    selectedSpeed = _speeds[fixedSpeedsIndex]
  }

  /**
   * Custom values skip the presets and are read in the user's units, so imperial values are later
   * converted from yards and mph.
   */
  fun setCustomRange(range: Int) {
    _selectedRange.value = range
  }

  fun setCustomSpeed(speed: Int) {
    selectedSpeed = speed
  }

  fun activateValetAlert() {
    // Set synchronously before the coroutine starts, so observers see Loading before the
    // repository call suspends.
    _operationServiceStatus.value = Event(
      OperationStatus(
        QualaZaServiceType.VALET_ALERT,
        toActivate = true,
        status = Result.Loading<Any>()
      )
    )

    // The Event wrapper lets the result be consumed once by the UI, even though it replaces the
    // Loading event in the same LiveData.
    viewModelScope.launch {
      _operationServiceStatus.value = Event(
        OperationStatus(
          serviceType = QualaZaServiceType.VALET_ALERT,
          toActivate = true,
          // Limits are always sent in metric units
          status = this@ValetAlertViewModel.qualaZaRepository.toggleValetAlert(
            speed = if (userLengthSystem == LengthSystem.IMPERIAL) {
              UnitManager.fromMihTokmH(selectedSpeed).roundToInt()
            } else {
              selectedSpeed
            },
            meterRange = if (userLengthSystem == LengthSystem.IMPERIAL) {
              // _selectedRange always starts with a value, and the shown setters only assign
              // non-null Ints, so the `!!` holds.
              UnitManager.fromYardToMeters(_selectedRange.value!!).roundToInt()
            } else {
              _selectedRange.value
            },
            latitude = if (isCarPositionAvailable()) carPosition?.latitude else userLocation?.latitude,
            longitude = if (isCarPositionAvailable()) carPosition?.longitude else userLocation?.longitude,
            isCurrentlyActive = false
          )
        )
      )
    }
  }
}
