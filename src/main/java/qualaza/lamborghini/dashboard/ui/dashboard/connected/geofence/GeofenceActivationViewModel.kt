/*
 * Backs the geofence activation screen. It reads the car's coordinates and model from navigation
 * arguments, loads the user's length system and up to three saved places, and exposes ranges,
 * durations, place predictions and operation status as LiveData. The screen picks a range and a
 * duration by index or by custom value, and can choose a place through calculatePredictions and
 * setForbiddenArea. enableGeonfence then sends the repository either the car's position or the
 * chosen place's coordinates, with imperial ranges converted to meters. It reports Loading and
 * then the result through operationServiceStatus.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.use_case.connected_car.UseCaseE2ENavigation
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.translateKey
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class GeofenceActivationViewModel @Inject constructor(@ApplicationContext private val context: Context, private val useCaseE2ENavigation: UseCaseE2ENavigation, private val qualaZaRepository: QualaZaRepository, private val sharedPreferencesStorage: SharedPreferencesStorage, savedStateHandle: SavedStateHandle, useCaseGetUserPreferences: UseCaseGetUserPreferences) :
    ViewModel() {
    val carLatitude: Double? = savedStateHandle["carLatitude"]
    val carLongitude: Double? = savedStateHandle["carLongitude"]
    val modelName: String = savedStateHandle["modelName"] ?: ""
    /**
     * Throws while the ViewModel is built if the carModel argument is absent, because the !! runs
     * during construction.
     */
    internal val carModel = CarModel.from(savedStateHandle["carModel"]!!)

    private val _operationServiceStatus = MutableLiveData<Event<OperationStatus>>()
    private val _userLengthSystem = MutableLiveData<LengthSystem>()
    private val _rangeValues = MutableLiveData<List<String>>()
    /**
     * Starts from the metric array. Init swaps in the non-metric array when the length system is
     * IMPERIAL, so the values are then treated as yards rather than meters.
     */
    private var _ranges = context.resources
        .getStringArray(R.array.six_button_valet_range_metric_system)
        .map { it.toInt() }
    private val _selectedRange = MutableLiveData(_ranges[0])
    private val _rangeSuffix = MutableLiveData<List<String>>()
    private val _forbiddenAreaPlace = MutableLiveData<GooglePlacePredictions?>(null)
    /**
     * isCarPositionAvailable reads carLatitude and carLongitude, so those must stay declared above
     * this line to be set when it runs. Without a car position, Next stays disabled until a
     * forbidden area is set.
     */
    private val _canGoNext = MutableLiveData(isCarPositionAvailable())

    private val _predictions = MutableLiveData<List<GooglePlacePredictions>>()

    private val _durations: IntArray = context.resources.getIntArray(R.array.six_button_speed_hours)
    /**
     * Entries of 24 or more become a day count, and smaller entries are kept as they are. For
     * example, 48 gives "2" and 12 gives "12", while 36 gives "1" because of integer division.
     */
    val durationsPrefix = _durations.map { if(it >= 24) (it / 24).toString() else it.toString()}
    var placeType: Type = object : TypeToken<MutableList<GooglePlacePredictions?>?>() {}.type
    private var predictionsSaved = arrayListOf<GooglePlacePredictions>()
    /**
     * Durations chosen by index are multiplied by 60 before storage. setCustomDuration stores its
     * argument unscaled, so callers must pass a value already in that scaled unit.
     */
    private var selectedDuration = _durations[0] * 60
    val operationServiceStatus: LiveData<Event<OperationStatus>> get() = _operationServiceStatus
    val userLengthSystem: LiveData<LengthSystem> get() = _userLengthSystem

    init {
        val lengthSystem = useCaseGetUserPreferences.execute().lengthSystem

        _userLengthSystem.value = lengthSystem
        // Saved places are restored with their distance text rebuilt for the current length
        // system. Entries without distanceInMeters get an empty string.
        sharedPreferencesStorage.getObject("GEOFENCE_SAVED_POSITIONS", ArrayList::class.java, placeType)?.let { predictions ->
            @Suppress("UNCHECKED_CAST")
            predictionsSaved = predictions as ArrayList<GooglePlacePredictions>
            predictionsSaved.forEach {
                it.distance = it.distanceInMeters?.let { dim ->
                    UnitManager.getCorrectLengthDistanceAndSuffix(dim, lengthSystem)
                } ?: ""
            }
            _predictions.postValue(predictionsSaved)
        }
        if (lengthSystem == LengthSystem.IMPERIAL) {
            _ranges = context.resources.getIntArray(R.array.six_button_valet_range_non_metric_system).toList()
        }
        _rangeValues.value =
            _ranges.map { UnitManager.getMetricOrImperialDistanceWithoutConversion(it.toDouble(), lengthSystem) }
        // In metric, 500 gives "m" and 1500 gives "km". In imperial, 880 gives "yd" and 1760 gives
        // "mi".
        _rangeSuffix.value = _ranges.map {
            if (lengthSystem == LengthSystem.METRIC) {
                if (it >= 1000) "km" else "m"
            } else if (it >= 1760) {
                "mi"
            } else {
                "yd"
            }

        }

    }

    // Keeps at most three saved places, dropping the oldest one first
    fun updatePredictionSaved(item: GooglePlacePredictions) {
        // With three saved places [A,B,C], adding D drops A and gives [B,C,D]. An item already
        // present, compared with equals, leaves the list unchanged.
        if (predictionsSaved.size == 3 && !predictionsSaved.contains(item)) {
            predictionsSaved.remove(predictionsSaved.first())
            item.isFavourite = true
            predictionsSaved.add(item)
        } else if (!predictionsSaved.contains(item)) {
            item.isFavourite = true
            predictionsSaved.add(item)
        }

        // The whole list is rewritten under the same key even when nothing changed, so the stored
        // order matches the in-memory order used for eviction.
        sharedPreferencesStorage.removeKey("GEOFENCE_SAVED_POSITIONS")
        sharedPreferencesStorage.putObject("GEOFENCE_SAVED_POSITIONS", predictionsSaved, placeType)
    }

    var currentUserPosition: Location? = null

    fun getRangeValues(): LiveData<List<String>> = _rangeValues

    fun getSelectedRange(): LiveData<Int> {
        return _selectedRange
    }

    fun getRangeSuffix(): LiveData<List<String>> {
        return _rangeSuffix
    }

    fun getForbiddenArea(): LiveData<GooglePlacePredictions?> = _forbiddenAreaPlace

    fun isSafeArea() = _forbiddenAreaPlace.value == null
    val canGoNext: LiveData<Boolean> get() = _canGoNext
    fun getPredictions(): LiveData<List<GooglePlacePredictions>> = _predictions

    fun getCarModel(): CarModel = carModel
    fun isCarPositionAvailable() = carLatitude != null && carLongitude != null
    /**
     * For 24 or more, uses the day plural with the day count; otherwise it uses the time plural
     * with the raw value. Each entry lines up with the same index in durationsPrefix.
     */
    val durationSuffix = _durations.map {
        if (it >= 24){
            translateKey(context.resources.getQuantityString(R.plurals.day, it / 24))
        }else{
            translateKey(context.resources.getQuantityString(R.plurals.time, it))
        }

    }

    fun setForbiddenArea(place: GooglePlacePredictions) {
        viewModelScope.launch {
            // Suspends until the place id resolves to coordinates. The copy stores them in
            // googleLocType, which enableGeonfence reads when it sends the request.
            val location = useCaseE2ENavigation.getGoogleLatLongByPlaceId(place.place_id)
            _forbiddenAreaPlace.value = GooglePlacePredictions(
                description = place.description,
                place_id = place.place_id,
                id = place.id,
                types = place.types,
                structuredFormatting = place.structuredFormatting,
                googleLocType = location,
                isFavourite = place.isFavourite,
                distance = place.distance
            )
            _canGoNext.value = true
            // Once a place is chosen, the list shows the saved places again instead of search
            // results.
            _predictions.value = predictionsSaved
        }

    }

    fun clearForbiddenArea() {
        _forbiddenAreaPlace.value = null
        // Next goes back to depending only on whether the car's position is known.
        _canGoNext.value = isCarPositionAvailable()
    }

    fun calculatePredictions(placeName: String) {
        if (currentUserPosition != null) {
            val originLatLng = "${currentUserPosition!!.latitude}-${currentUserPosition!!.longitude}"
            viewModelScope.launch {

                // Runs one coordinate lookup per result, one after another. Missing lat or lng
                // count as 0.0, and distanceTo returns meters, which toInt truncates.
                val data = useCaseE2ENavigation.getGooglePlaceByNameWithDistance(placeName, originLatLng)
                data.forEach {
                    val googleLoc = useCaseE2ENavigation.getGoogleLatLongByPlaceId(it.place_id)
                    val forbiddenLoc = Location("")
                    forbiddenLoc.latitude = googleLoc.lat ?: 0.0
                    forbiddenLoc.longitude = googleLoc.lng ?: 0.0
                    it.distanceInMeters = currentUserPosition!!.distanceTo(forbiddenLoc).toInt()
                    val size = _userLengthSystem.value ?: LengthSystem.METRIC
                    it.distance = UnitManager.getCorrectLengthDistanceAndSuffix(it.distanceInMeters!!, size)

                }

                // Results with a blank or missing poiAddress are dropped. Because sortedBy is
                // stable, entries at equal distance keep their name-then-address order. asReversed
                // then lists them by decreasing distanceInMeters.
                _predictions.value = data.filter {
                    it.structuredFormatting?.poiAddress?.isNotBlank() == true
                }.sortedWith(compareBy<GooglePlacePredictions> { smart ->
                    smart.structuredFormatting?.poiName
                }.thenBy { smart2 ->
                    smart2.structuredFormatting?.poiAddress
                }).sortedBy {
                    it.distanceInMeters
                }.asReversed()
            }
        } else {
            // Without a user position the search has no origin, so no distances are computed or
            // shown.
            viewModelScope.launch {
                _predictions.value = useCaseE2ENavigation.getGooglePlacesByName(placeName)
            }
        }
    }

    fun resetPredictions() {
        _predictions.value = predictionsSaved
    }

    fun setRange(fixedRangesIndex: Int) {
        // Indexes into the list chosen in init, so an out-of-range index throws.
        _selectedRange.value = _ranges[fixedRangesIndex]
    }

    fun setDuration(fixedDurationsIndex: Int) {
        selectedDuration = _durations[fixedDurationsIndex] * 60
    }

    fun setCustomRange(range: Int) {
        _selectedRange.value = range
    }

    fun setCustomDuration(duration: Int) {
        selectedDuration = duration
    }

    fun enableGeonfence() {
        // Loading is set synchronously before the coroutine starts, so observers see it before the
        // result.
        _operationServiceStatus.value = Event(OperationStatus(QualaZaServiceType.GEOFENCE, true, Result.Loading<Any>()))
        viewModelScope.launch {
            val result = qualaZaRepository
                .toggleGeofence(
                    getSelectedRange().value!!.let {
                        if (_userLengthSystem.value == LengthSystem.IMPERIAL) {
                            UnitManager.fromYardToMeters(it).roundToInt()
                        } else it
                    },
                    if (isSafeArea()) carLatitude else getForbiddenArea().value?.googleLocType?.lat,
                    if (isSafeArea()) carLongitude else getForbiddenArea().value?.googleLocType?.lng,
                    isSafeArea(),
                    selectedDuration,
                    false
                )
            _operationServiceStatus.value = Event(OperationStatus(QualaZaServiceType.GEOFENCE, true, result))
        }
    }
}
