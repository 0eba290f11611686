/*
 * Holds the state behind the green-services screens: immediate climatisation, battery charging,
 * plug unlock, charge and clima timers, routines and saved charge locations. Screens set plain
 * fields and day tags first, then call methods that build TimerBatteryRequest or TimerClimaRequest
 * objects or start remote actions. Each remote action sets a MutableStateFlow to Loading and
 * collects a repository flow through one of the collector classes. The collector writes the
 * outcome back into that same flow, which the UI sees as LiveData. Charge locations stay in memory
 * until setProfileBattery writes them to SharedPreferencesStorage, from which they are read back
 * at construction.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.model.network.StructuredFormatting
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryRequest
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import java.time.DayOfWeek
import java.util.Date
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.remotedeparturetime.ClimaterElementPosition
import technology.cariad.cat.utility.measurement.TemperatureUnit
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber

/**
 * Built by Hilt with the application context; the context field is internal so
 * SetTimerClimaCollector can use it to schedule notifications.
 */
@HiltViewModel
class GreenServicesViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val qualaZaRepository: QualaZaRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Heated seats for the next immediate climatisation: every ClimaPosition starts false, and
     * startClimatisation sends the whole map.
     */
    var climaStatus: MutableMap<ClimaPosition, Boolean> =
        ClimaPosition.values().associateWith { false }.toMutableMap()



    /**
     * Temperature that startClimatisation sends unless defaultTemperature is requested; it is used
     * in whatever unit the caller passes and is not converted here.
     */
    var selectedTemperature: Float = 22f

    /**
     * Filled once in init from the user preferences and not updated afterwards in this class.
     */
    private val _userLengthSystem = MutableLiveData<LengthSystem>()
    val userLengthSystem: LiveData<LengthSystem> = _userLengthSystem

    //region VIEW CLIMA
    internal val _remotePreTripClimatizazion = MutableLiveData<RemotePretripClimatisation>()
    /**
     * Last climatisation state from a successful start, written by StartClimatisationCollector;
     * startClimatisation reads its target temperature when defaultTemperature is true.
     */
    val remotePreTripClimatizazion: LiveData<RemotePretripClimatisation> = _remotePreTripClimatizazion
    /**
     * Eight selectable tags: the seven weekdays Monday to Sunday, then the daily tag.
     * tagAllClicked relies on the count of eight, and convertToDayOfWeekSet matches tags against
     * the same translateKey results, so the keys used here and there must stay in step.
     */
    private val _allTags = MutableLiveData(
        listOf(
            translateKey("mon"),
            translateKey("tue"),
            translateKey("wed"),
            translateKey("thu"),
            translateKey("fri"),
            translateKey("sat"),
            translateKey("sun"),
            translateKey("daily"),
        )
    )
    val allTags: LiveData<List<String>> = _allTags
    /**
     * Day tags chosen on the routine screens; createRoutine copies them into a routine, and
     * enabledButtonRoutineBattery needs at least one.
     */
    private val _selectedTags = MutableLiveData<List<String>>()
    val selectedTags: LiveData<List<String>> = _selectedTags

    /**
     * VIN and model that SetTimerClimaCollector hands to createAlarmNotificationTask when a clima
     * timer is saved; both stay null until a screen sets them.
     */
    var savedVinForLocationNotification: String? = null

    var carModel: String? = null

    /**
     * Outcome of start, stop and setStatus for climatisation. It is internal so the collectors in
     * this package can write it, and asLiveData collects it only while the LiveData has an active
     * observer.
     */
    internal val _operationClima = MutableStateFlow<StatusEvent>(StatusEvent.Empty)
    val operationClima: LiveData<StatusEvent> = _operationClima.asLiveData()

    var climaButtonEnabled = true

    var isClimaRunning = false

    /**
     * Outcome of startBatteryCharge, written by StartBatteryChargeCollector.
     */
    internal val _operationBattery = MutableStateFlow<StatusEvent>(StatusEvent.Empty)
    val operationBattery: LiveData<StatusEvent> = _operationBattery.asLiveData()

    /**
     * Outcome of startPlugUnlock, written by StartPlugUnlockCollector.
     */
    internal val _operationPlug = MutableStateFlow<StatusEvent>(StatusEvent.Empty)
    val operationPlug: LiveData<StatusEvent> = _operationPlug.asLiveData()

    /**
     * Outcome of the clima timers sent by createClimaTimer and setRoutineClima.
     */
    internal val _operationSetTimerClima = MutableStateFlow<StatusEvent>(StatusEvent.Empty)
    val operationSetTimerClima: LiveData<StatusEvent> = _operationSetTimerClima.asLiveData()

    /**
     * Outcome of the battery timers sent by createBatteryTimer and setRoutineBattery.
     */
    internal val _operationSetTimerBattery = MutableStateFlow<StatusEvent>(StatusEvent.Empty)
    val operationSetTimerBattery: LiveData<StatusEvent> = _operationSetTimerBattery.asLiveData()

    var stopClimaAction : Boolean = false
    var isFromToolbar : Boolean = false

    var selectTimeRoutineClima: Boolean = false
    var firstTimerClimaView : Boolean = false
    var selectDayRoutineCLima: Boolean = false
    var selectTimeRoutineBattery: Boolean = false
    var firstTimberBatteryView:  Boolean = false

    /**
     * Seat choices on the clima routine screen; createClimaRoutine copies them into the routine,
     * and enabledButtonRoutineClima needs at least one.
     */
    var frontLeftChecked : Boolean = false
    var frontRightChecked : Boolean = false
    var backLeftChecked : Boolean = false
    var backRightChecked : Boolean = false

    /** Whether the plug is held unlocked: the settings screen sends the opposite to unlock or lock it. */
    var plugValue: Boolean = false

    /** Mirror heating (defrost) for the clima routines sent by setRoutineClima. */
    var defrost: Boolean = false

    //region ROUTINES
    /**
     * The two battery routine slots. firstTimerView tells which slot the routine screen edits; createRoutine
     * fills that slot from the hour given and the selected day tags.
     */
    private val _firstRoutine = MutableLiveData<Routines?>()
    val firstRoutine: LiveData<Routines?> = _firstRoutine
    private val _secondRoutine = MutableLiveData<Routines?>()
    val secondRoutine: LiveData<Routines?> = _secondRoutine
    /**
     * True while the routine screen edits the first slot: createRoutine writes _firstRoutine when
     * true and _secondRoutine otherwise.
     */
    var firstTimerView: Boolean = true
    var isFirstRoutineActive: Boolean = false
    var isSecondRoutineActive: Boolean = false

    /** A battery routine can be confirmed once a time is picked and at least one day is selected. */
    val enabledButtonRoutineBattery: Boolean
        get() = selectTimeRoutineBattery && !_selectedTags.value.isNullOrEmpty()

    /** A clima routine needs a time, a day and at least one seat. */
    val enabledButtonRoutineClima: Boolean
        get() = selectTimeRoutineClima && selectDayRoutineCLima &&
            (frontLeftChecked || frontRightChecked || backLeftChecked || backRightChecked)

    /**
     * Clima routines in the order added. setRoutineClima numbers the timers by this order, so the
     * first entry becomes timer 1.
     */
    private val _listClimaRoutines = MutableLiveData<List<ClimaRoutines>>(emptyList())
    val listClimaRoutines: LiveData<List<ClimaRoutines>> = _listClimaRoutines

    fun createRoutine(hour: String, clima: Boolean) {
        // Takes an empty day list when no tag has been selected yet, so a routine built here never
        // holds a null day list.
        val routine = Routines(hour, _selectedTags.value.orEmpty(), clima)
        (if (firstTimerView) _firstRoutine else _secondRoutine).value = routine
    }

    /**
     * Sends each routine as the cyclic battery timer of its slot (the first list entry is timer 1). Null
     * slots are skipped. The results arrive on operationSetTimerBattery.
     */
    fun setRoutineBattery(routines: List<Routines?>, isActive: Boolean) {
        // The index keeps counting over null slots, so [null, routine] sends only timer 2 and no
        // request for timer 1.
        routines.forEachIndexed { index, routine ->
            routine ?: return@forEachIndexed
            // Each call launches its own coroutine, so two routines give two requests whose
            // results land on the same flow; the last status written is what the screen sees.
            createBatteryTimer(
                idTimer = index + 1,
                time = routine.hour.orEmpty(),
                isCLimaActive = routine.clima,
                isCyclic = true,
                isPreferredChargingPeriod = false,
                days = routine.days,
                switchValue = isActive,
            )
        }
    }

    /** Adds a clima routine at [time] on [day] with the seats now selected. */
    fun createClimaRoutine(time: String, day: String) {
        // The map always holds all four seats, true or false, so the timer carries the unselected
        // seats as well.
        val seats = mapOf(
            ClimaPosition.SEAT_TOP_LEFT to frontLeftChecked,
            ClimaPosition.SEAT_TOP_RIGHT to frontRightChecked,
            ClimaPosition.SEAT_BOTTOM_LEFT to backLeftChecked,
            ClimaPosition.SEAT_BOTTOM_RIGHT to backRightChecked,
        )
        // Builds a new list rather than changing the old one, so LiveData observers receive a
        // changed value. Two earlier routines plus this one give three, which setRoutineClima
        // numbers 1 to 3.
        _listClimaRoutines.value = _listClimaRoutines.value.orEmpty() + ClimaRoutines(time, day, seats)
    }

    /**
     * Sends each clima routine as the one-off clima timer of its slot (the first entry is timer 1), with the
     * defrost setting. The timer carries no temperature: the car's set temperature applies, as
     * isUsingSetTemp says. The results arrive on operationSetTimerClima.
     */
    fun setRoutineClima(newClimaRoutine: List<ClimaRoutines>, isUsingSetTemp: Boolean) {
        // Each routine launches a separate timer request; routine.data is the day string that
        // createClimaTimer joins to the hour.
        newClimaRoutine.forEachIndexed { index, routine ->
            createClimaTimer(
                idTimer = index + 1,
                time = routine.hour,
                date = routine.data,
                isMirrorHeatingEnabled = defrost,
                climaPosition = routine.climaStatus,
            )
        }
    }

    /** A battery routine: departure hour, the day tags it repeats on, and whether the clima runs too. */
    data class Routines(val hour: String?, val days: List<String>?, val clima: Boolean) : Serializable

    /** A clima routine: hour, day and the seats it heats. */
    data class ClimaRoutines(
        val hour: String?,
        val data: String?,
        val climaStatus: Map<ClimaPosition, Boolean>?,
    ) : Serializable
    //endregion

    //region CHARGE LOCATIONS (battery_charge/settings)
    /**
     * The charge location being edited: the location screen sets its title and coordinates, the
     * settings screen its charge level, charging window and fast charge.
     */
    var settingsModelData: ModelChargeLocations? = ModelChargeLocations()
    var savedLocation: LatLng? = null

    private val _chargeAreaPlace = MutableLiveData<GooglePlacePredictions?>()
    val chargeAreaPlace: LiveData<GooglePlacePredictions?> = _chargeAreaPlace
    private val _predictions = MutableLiveData<List<GooglePlacePredictions>>()
    val predictions: LiveData<List<GooglePlacePredictions>> = _predictions
    /**
     * Keeps the full generic type ArrayList<ModelChargeLocations> for Gson, since the element type
     * of a list is erased at runtime and a plain class object can't supply it.
     */
    private val chargeLocationsType = object : TypeToken<ArrayList<ModelChargeLocations>>() {}.type
    /**
     * Loaded once at construction; a missing entry gives an empty list. Later edits stay in memory
     * until setProfileBattery saves them.
     */
    private val _listChargeLocation = MutableLiveData<List<ModelChargeLocations>>(
        sharedPreferencesStorage.getObject<ArrayList<ModelChargeLocations>>(CHARGE_LOCATIONS, null, chargeLocationsType).orEmpty()
    )
    val listChargeLocation: LiveData<List<ModelChargeLocations>> = _listChargeLocation
    internal val _operationProfile = MutableStateFlow<StatusEvent>(StatusEvent.Empty)
    val operationProfile: LiveData<StatusEvent> = _operationProfile.asLiveData()

    /** The picked place also becomes the address of the charge location being edited. */
    fun setChargeAreaPlace(place: GooglePlacePredictions) {
        // If settingsModelData is null the address is not set, but the place is still published.
        settingsModelData?.address = place.description
        _chargeAreaPlace.value = place
    }

    /** Places matching [placeName], each with its coordinates, from the platform geocoder. */
    fun calculatePredictions(placeName: String) {
        // The Geocoder lookup blocks, so it runs on the IO dispatcher and the results come back
        // through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from the lookup gives an empty list instead of ending the coroutine.
            val places = runCatching {
                // Asks for at most 5 addresses through the blocking overload, hence the
                // deprecation suppression.
                @Suppress("DEPRECATION")
                Geocoder(context).getFromLocationName(placeName, 5).orEmpty()
            }.getOrDefault(emptyList()).map { address ->
                val line = address.getAddressLine(0) ?: placeName
                // The main text is the address's feature name, falling back to its first line, and
                // that line falls back to the typed name; the coordinates come straight from the
                // geocoder.
                GooglePlacePredictions(
                    description = line,
                    structuredFormatting = StructuredFormatting(address.featureName ?: line, line),
                    googleLocType = GoogleLocType(address.latitude, address.longitude),
                )
            }
            // An empty list is posted too, so the screen replaces old predictions when nothing
            // matches.
            _predictions.postValue(places)
        }
    }

    /** The charge level picked on the slider, 0 to 100, kept as a whole percentage. */
    fun setTargetValueCharge(value: Float) {
        // roundToInt rounds halves up, so 79.5f is stored as "80" and 79.4f as "79".
        settingsModelData?.maxChargeLevel = value.roundToInt().toString()
    }

    /** Adds the edited location to the list, in place of an earlier one with the same title. */
    fun createChargeLocationObject() {
        // Copies the edited model so later changes to settingsModelData don't reach the listed
        // entry; nothing happens when settingsModelData is null.
        val location = settingsModelData?.copy() ?: return
        // Any entry with the same title is dropped and the new one appended, so editing A in [A,
        // B] gives [B, A], and no two listed locations share a title.
        _listChargeLocation.value = _listChargeLocation.value.orEmpty().filter { it.title != location.title } + location
    }

    /** Stores the charge locations; the result arrives on operationProfile. */
    fun setProfileBattery() {
        // Loading and the result are set in the same call with no suspension between them, so a
        // collector may see only the final state.
        _operationProfile.value = StatusEvent.Loading
        val locations = _listChargeLocation.value.orEmpty()
        // If putObject throws, the result is Failed with the exception's message, or an empty
        // string when it has none.
        _operationProfile.value = runCatching {
            sharedPreferencesStorage.putObject(CHARGE_LOCATIONS, ArrayList(locations), chargeLocationsType)
        }.fold({ StatusEvent.Success }, { StatusEvent.Failed(it.message ?: "") })
    }

    fun resetStatusProfile() {
        _operationProfile.value = StatusEvent.Empty
    }
    //endregion
    init {
        // Read once, so later preference changes show only in a new view model.
        val userPref = useCaseGetUserPreferences.execute()
        _userLengthSystem.value = userPref.lengthSystem
    }

    fun tagClicked(tag: String) {
        // Works on a copy, so the list that observers already hold is not changed.
        val currentTags = ArrayList<String>(_selectedTags.value ?: emptyList())
        if (currentTags.contains(tag)) {
            currentTags.remove(tag)
            // postValue applies the change later on the main thread, so reading the value right
            // after this call can still give the old list.
            _selectedTags.postValue(currentTags)
        } else {
            currentTags.add(tag)
            _selectedTags.postValue(currentTags)
        }
    }

    fun tagAllClicked() {
       // Eight is the full tag list, daily included. When all eight are selected this clears them;
       // otherwise, even with seven chosen, it selects all eight.
       if (selectedTags.value?.size == 8){
           _selectedTags.value = emptyList()
       }else{
           _selectedTags.value = allTags.value
       }

    }

    /**
     * dateFromSwitch wins over the strings. Date and time are joined as "$date $time" before
     * parsing, and if either is missing the date stays null. The clima stays on (isClimaActive) whatever
     * switchValue, which sets isProgrammed, is.
     */
    fun createClimaTimer(
        idTimer: Int?,
        time: String?,
        date: String? = null,
        dateFromSwitch: Date? = null,
        switchValue: Boolean = true,
        isMirrorHeatingEnabled: Boolean?,
        climaPosition: Map<ClimaPosition, Boolean>?,
    ) {
        // Converts the seat keys to the car's element positions; a null map stays null.
        val convertedClimaPostion = climaPosition?.mapKeys {
            mapClimaToClimaterSettings(it.key)
        }

        // dateFromSwitch is used as it is; otherwise date D and time T are handed to DateUtils as
        // "D T".
        val convertedDate = dateFromSwitch ?: if (date != null && time != null) {
            DateUtils.convertStringToDateFormat("$date $time")
        } else {
            null
        }

        val timerModel = TimerClimaRequest(
            id = idTimer,
            date = convertedDate,
            isProgrammed = switchValue,
            isClimaActive = true,
            isMirrorHeatingEnblaed = isMirrorHeatingEnabled,
            climaterElementPosition = convertedClimaPostion,
        )

        Timber.d("TimerModelClima $timerModel")

        // SetTimerClimaCollector keeps this request so that, after a successful save, it can
        // schedule the reminder from the request's date.
        setTimerClima(timerModel)
    }



    /**
     * Builds a battery departure timer. A cyclic timer carries a departure time and weekdays but
     * no date. A one-off timer carries a date, taken from dateFromSwitch or parsed from "date
     * time", and no weekdays. A preferred charging period adds start and end times, which stay
     * null otherwise. The request goes to setTimerBattery, and its status appears on
     * operationSetTimerBattery.
     */
    fun createBatteryTimer(
        idTimer: Int,
        time: String,
        isCLimaActive: Boolean,
        isCyclic: Boolean,
        isPreferredChargingPeriod: Boolean,
        date: String? = null,
        dateFromSwitch: Date? = null,
        startPreferredTime: String? = null,
        endPreferredTime: String? = null,
        days: List<String>? = null,
        switchValue: Boolean = true
    ) {
        val convertedDate = if (isCyclic) {
            null
        } else {
            dateFromSwitch ?: DateUtils.convertStringToDateFormat("$date $time")
        }

        val convertedTime = if (isCyclic) {
            DateUtils.convertStringToTimer(time)
        } else {
            null
        }

        val convertedCyclicDay = if (isCyclic) {
            // Exactly seven tags map to the whole week without any lookup. Any other list,
            // including all eight tags with daily, goes through convertToDayOfWeekSet, and the set
            // drops repeated days.
            if (days != null && days.size == 7) setOf(
                DayOfWeek.MONDAY,
                DayOfWeek.TUESDAY,
                DayOfWeek.WEDNESDAY,
                DayOfWeek.THURSDAY,
                DayOfWeek.FRIDAY,
                DayOfWeek.SATURDAY,
                DayOfWeek.SUNDAY
            ) else convertToDayOfWeekSet(
                days ?: listOf()
            )
        } else {
            null
        }

        val convertedStartPeriod = if (isPreferredChargingPeriod) {
            DateUtils.convertStringToTimer(startPreferredTime ?: "")
        } else {
            null
        }

        val convertedEndPeriod = if (isPreferredChargingPeriod) {
            DateUtils.convertStringToTimer(endPreferredTime ?: "")
        } else {
            null
        }

        val timerModel = TimerBatteryRequest(
            id = idTimer,
            date = convertedDate,
            departureTime = convertedTime,
            weekDays = convertedCyclicDay,
            isCyclic = isCyclic,
            isProgrammed = switchValue,
            isClimaActive = isCLimaActive,
            isPreferredChargedTime = isPreferredChargingPeriod,
            nightRateTimeStart = convertedStartPeriod,
            nightRateTimeEnd = convertedEndPeriod,

            )

        Timber.d("TimerModelBattery $timerModel")

        setTimerBattery(timerModel)
    }

    /**
     * Matches each tag against the translated weekday labels, so it works only with tags built
     * from the same translateKey keys as _allTags; the result is a set, so order and repeats are
     * lost.
     */
    private fun convertToDayOfWeekSet(days: List<String>): Set<DayOfWeek> {
        val daySet = mutableSetOf<DayOfWeek>()
        days.forEach {
            val day = when (it) {
                translateKey("mon") -> DayOfWeek.MONDAY
                translateKey("tue") -> DayOfWeek.TUESDAY
                translateKey("wed") -> DayOfWeek.WEDNESDAY
                translateKey("thu") -> DayOfWeek.THURSDAY
                translateKey("fri") -> DayOfWeek.FRIDAY
                translateKey("sat") -> DayOfWeek.SATURDAY
                translateKey("sun") -> DayOfWeek.SUNDAY
                else -> DayOfWeek.MONDAY
            }
            daySet.add(day)
        }
        return daySet
    }

    /**
     * Top seats map to the front row and bottom seats to the rear row.
     */
    private fun mapClimaToClimaterSettings(climaPosition: ClimaPosition?): ClimaterElementPosition {
        return when (climaPosition) {
            ClimaPosition.SEAT_TOP_LEFT -> ClimaterElementPosition.FRONT_LEFT
            ClimaPosition.SEAT_TOP_RIGHT -> ClimaterElementPosition.FRONT_RIGHT
            ClimaPosition.SEAT_BOTTOM_LEFT -> ClimaterElementPosition.REAR_LEFT
            ClimaPosition.SEAT_BOTTOM_RIGHT -> ClimaterElementPosition.REAR_RIGHT

            else -> ClimaterElementPosition.FRONT_LEFT
        }
    }


    /**
     * Loading is written inside the coroutine, and the flow's own emissions then overwrite it
     * through SetTimerBatteryCollector.
     */
    private fun setTimerBattery(timerBatteryRequest: TimerBatteryRequest?) {
        viewModelScope.launch {
            _operationSetTimerBattery.value = StatusEvent.Loading
            // The elvis branch runs when the request is null or when the repository returns no
            // flow, because a completed collect yields Unit; both cases post Failed("Error
            // object").
            timerBatteryRequest?.let { request ->
                qualaZaRepository.setTimerBattery(request)?.collect(SetTimerBatteryCollector(this@GreenServicesViewModel))
            } ?: run {

                _operationSetTimerBattery.value = StatusEvent.Failed("Error object")
            }
        }
    }

    /**
     * Works the same way as setTimerBattery but writes to _operationSetTimerClima, and the
     * collector also receives the request so it can use the request's date after success.
     */
    private fun setTimerClima(timerClimaRequest: TimerClimaRequest?) {
        viewModelScope.launch {
            _operationSetTimerClima.value = StatusEvent.Loading
            timerClimaRequest?.let { request ->
                qualaZaRepository.setTimerClima(request)?.collect(SetTimerClimaCollector(this@GreenServicesViewModel,timerClimaRequest))
            } ?: run {
                _operationSetTimerClima.value = StatusEvent.Failed("Error object")
            }
        }
    }

    fun clearTags() {
        _selectedTags.value = emptyList()
    }

    /**
     * A null list clears the selection.
     */
    fun setTags(list: List<String>?) {
        _selectedTags.value = list ?: emptyList()
    }

    /**
     * The tutorial and notification flags are stored as booleans under fixed keys, and the getters
     * below read the same keys, so the strings must match.
     */
    fun showedTutorialClima(isShowed: Boolean) {
        sharedPreferencesStorage.putBoolean(
            key = "CLIMA_TUTORIAL",
            value = isShowed
        )
    }

    fun showedTutorialBattery(isShowed: Boolean) {
        sharedPreferencesStorage.putBoolean(
            key = "BATTERY_TUTORIAL",
            value = isShowed
        )
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    fun showNotificationPopup() {
        sharedPreferencesStorage.putBoolean(
            key = "NOTIFICATION_GREEN_SERVICES",
            value = true
        )
    }

    fun getNotificationPopup(): Boolean {
        return sharedPreferencesStorage.getBoolean(key = "NOTIFICATION_GREEN_SERVICES")
    }

    fun getTutorialClimaValue(): Boolean {
        return sharedPreferencesStorage.getBoolean(key = "CLIMA_TUTORIAL")
    }

    fun getTutorialBatteryValue(): Boolean {
        return sharedPreferencesStorage.getBoolean(key = "BATTERY_TUTORIAL")
    }

    /**
     * isSet goes straight to the repository, so the caller decides between unlock and lock.
     * Loading is set before the launch so the UI shows it at once.
     */
    fun startPlugUnlock(isSet: Boolean) {
        _operationPlug.value = StatusEvent.Loading
        viewModelScope.launch {
            qualaZaRepository.setPlugUnlock(isSet)
                .collect(StartPlugUnlockCollector(this@GreenServicesViewModel))
        }
    }

    /**
     * StartBatteryChargeCollector writes the result, and its failures carry an empty message.
     */
    fun startBatteryCharge() {
        _operationBattery.value = StatusEvent.Loading
        viewModelScope.launch {
        qualaZaRepository
                .startBatteryCharge()
                .collect(StartBatteryChargeCollector(this@GreenServicesViewModel))
        }
    }

    /**
     * Lets a screen write the clima status directly, for example to show Failed without sending a
     * request.
     */
    fun setStatus(statusEvent: StatusEvent){
        _operationClima.value = statusEvent
    }

    /**
     * Starts climatisation with the seats in climaStatus. With defaultTemperature, the car's last
     * reported target temperature is read in the unit that matches usertemperatureSystem and
     * passed through roundTo(1). If no state has been received, or that gives null, 23 is sent.
     * Otherwise selectedTemperature is sent. The status arrives on operationClima.
     */
    fun startClimatisation(
        usertemperatureSystem: TemperatureSystem,
        defaultTemperature: Boolean = false
    ) {
        _operationClima.value = StatusEvent.Loading
        viewModelScope.launch {
            val selectedValue =
                if (defaultTemperature) _remotePreTripClimatizazion.value?.climatisationSettings?.targetTemperature?.let {
                    val value = it.getValue(
                        if (usertemperatureSystem == TemperatureSystem.CELSIUS) {
                            TemperatureUnit.CELSIUS
                        } else {
                            TemperatureUnit.FAHRENHEIT
                        }
                    )
                    value.roundTo(1)?.toFloat()
                } ?: 23f
                else selectedTemperature

            qualaZaRepository.startClimatisation(
                selectedValue,
                climaStatus,
                usertemperatureSystem
            ).collect(StartClimatisationCollector(this@GreenServicesViewModel))
        }
    }

    /**
     * filterNotNull drops null emissions, so StopClimatisationCollector receives only Result
     * values.
     */
    fun stopClimatisation() {
        _operationClima.value = StatusEvent.Loading
        viewModelScope.launch {
            qualaZaRepository
                .stopClimatisation()
                .filterNotNull()
                .collect(StopClimatisationCollector(this@GreenServicesViewModel))
        }
    }

    /**
     * The reset methods put a flow back to Empty once the screen has handled a result. StateFlow
     * skips a value equal to the current one, and Empty, Loading and Success are single objects,
     * so without a reset a second Success in a row would not reach observers.
     */
    fun resetStatusBattery() {
        _operationBattery.value = StatusEvent.Empty
    }

    fun resetStatusAllowPlug() {
        _operationPlug.value = StatusEvent.Empty
    }

    fun resetStatusTimerBattery() {
        _operationSetTimerBattery.value = StatusEvent.Empty
    }

    fun resetStatusRoutineClima() {
        _operationSetTimerClima.value = StatusEvent.Empty
    }

    fun resetStatusOperationClima() {
        _operationClima.value = StatusEvent.Empty
    }

    /**
     * Storage key under which the charge location list is saved and read back.
     */
    private companion object {
        const val CHARGE_LOCATIONS = "CHARGE_LOCATIONS"
    }

    /**
     * States shared by every operation flow. Failed and ClimaActivationSuccess are plain classes
     * without equals, so each new instance differs from the last and is always emitted.
     * ClimaActivationSuccess(true) follows a start and ClimaActivationSuccess(false) a stop.
     */
    sealed class StatusEvent {
        object Empty : StatusEvent()
        object Loading : StatusEvent()
        class Failed(val error: String) : StatusEvent()
        object Success : StatusEvent()
        class ClimaActivationSuccess(val active: Boolean) : StatusEvent()
    }

    /**
     * Applies one switch to all ten notification settings of the user. Only after the update call
     * returns does it record in storage that the preferences have been set.
     */
    fun updateUserNotificationPreferences(isEnabled: Boolean) {
        viewModelScope.launch {
            userRepository.updateUserNotificationPreferences(
                isEnabled, isEnabled,isEnabled,
                isEnabled, isEnabled, isEnabled, isEnabled, isEnabled, isEnabled, isEnabled,
            )

            sharedPreferencesStorage.putBoolean(
                "notification_preferences_set",
                true
            )
        }
    }
}
