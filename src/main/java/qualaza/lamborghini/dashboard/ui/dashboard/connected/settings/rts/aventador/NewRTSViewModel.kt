package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.connected_car.ConnectedVehicle
import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.TripUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.TripUIMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
* @description This class holds all methods for short term
* and long term data
*/
@HiltViewModel
class NewRTSViewModel @Inject constructor(
    private val connectedVehiclesRepository: ConnectedVehiclesRepository,
    private val useCaseGetUserPreferences: UseCaseGetUserPreferences,
) : ViewModel() {

    private lateinit var connectedVehicle: ConnectedVehicle
    private var vin: String? = null
    private val _shortTermTrip = MutableLiveData<Pair<Int, List<TripUI>>>()
    val shortTermTrip: LiveData<Pair<Int, List<TripUI>>> get() = _shortTermTrip
    private val _arrowButtons = MutableLiveData<Pair<Boolean, Boolean>>(Pair(false, false))
    val arrowButtons: LiveData<Pair<Boolean, Boolean>> get() = _arrowButtons
    private val _tripsDays = MutableLiveData<List<Date>>()
    val tripsDays: LiveData<List<Date>> get() = _tripsDays
    var prodDate: Date? = null
    private val _longTermTrip = MutableLiveData<List<TripUI>>()
    val longTermTrip: LiveData<List<TripUI>> get() = _longTermTrip
    private val _resetResult = MutableLiveData<Pair<String,Boolean>>()
    val resetResult: LiveData<Pair<String,Boolean>> get() = _resetResult
    val userLengthSystem: LengthSystem
        get() = useCaseGetUserPreferences.execute().lengthSystem

    /**
     * The mapper keeps the length system read at construction, while each getRTS call reads the
     * preference again through the getter.
     */
    private var tripUIMapper = TripUIMapper(userLengthSystem)

    var hasGreenServices = false
    private var shortListTrip = emptyList<Trip>()

    /**
     * @param vin: String
     * @param startYear: Int
     *
     * @description loads the connected vehicle for the vin from the vehicle repository,
     * sets the production date from the start year
     * and then downloads the long term and short term data
     */
    fun loadData(vin: String, startYear: Int) {

        this.vin = vin
        // Throws if the repository has no vehicle for this vin. This must run before any other
        // method, because connectedVehicle is lateinit and prodDate is read with !!.
        connectedVehicle = connectedVehiclesRepository.getConnectedVehicle(vin)!!
        prodDate = Date.from(LocalDate.of(startYear, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant())

        downloadLongTerms()
        shortTermData()
    }

    /**
     * @description this is downloading data of RTS from the long term
     */
    private fun downloadLongTerms() {
        viewModelScope.launch {
            when (val result = connectedVehicle.getRTS(prodDate!!, true, userLengthSystem)) {
                is Result.Success -> {
                    val items = result.data
                    _longTermTrip.postValue(items.sortedByDescending { it.timeStamp }
                        .map {
                            tripUIMapper.mapTo(it)
                        })
                }
                else -> _longTermTrip.postValue(emptyList())
            }
        }
    }

    /**
     * @description this is downloading data of RTS from the short term
     * it is handling the data to show it in screen, and it gets three things
     * the last 7 trips to preview, sorted by time
     * day list cards
     * boolean to make the right and left buttons active or not
     */
    private fun shortTermData() {
        viewModelScope.launch {
            when (val result = connectedVehicle.getRTS(prodDate!!, false, userLengthSystem)) {
                is Result.Success -> {
                    // Oldest first. Every index used by filterTrips and arrowClicked refers to
                    // this order.
                    shortListTrip = result.data.sortedBy { it.timeStamp }

                    // Trips without a timestamp are dropped, and each calendar day appears once,
                    // newest first.
                    _tripsDays.value = result.data.filter { it.timeStamp != null }
                        .map {
                            DateUtils.resetMinutesHoursSec(it.timeStamp!!)
                        }.distinct().sortedByDescending { it }

                    // Takes the 7 newest trips and shows them oldest first. With 10 trips, trips 4
                    // to 10 are shown.
                    val list = result.data.sortedByDescending { it.timeStamp }
                        .map {
                            tripUIMapper.mapTo(it)
                        }.take(7).sortedBy { it.timeStampLong }

                    _shortTermTrip.postValue(Pair(list.size, list))

                    // The left arrow is enabled only when older trips exist beyond the 7 shown.
                    // The right arrow stays off because the window already ends at the newest
                    // trip.
                    _arrowButtons.value =
                        Pair(shortListTrip.size > 7, false)

                }
                else -> _shortTermTrip.postValue(Pair(0, emptyList()))
            }
        }
    }

    /**
     * @param selectedDay: Date?
     * @param position: Int?
     * @param selectedPosition: Int?
     *
     * @description this method is for filter the RTS with the selected days in days card
     * this method will take the 7 RTS ending with the last one of the day (or at the position)
     * and sort it to show it in UI
     */
    fun filterTrips(
        selectedDay: Date?,
        position: Int? = null,
        selectedPosition: Int? = null
    ) {
        // Index of the last trip on the selected day. selectedDay must already be reduced by
        // resetMinutesHoursSec, or it never matches.
        val index = if (position == null) shortListTrip.indexOfLast {
                it.timeStamp != null && DateUtils.resetMinutesHoursSec(it.timeStamp!!) == selectedDay
            } else position
        // Does nothing when the day is not found or there are 7 trips or fewer.
        if (index != -1 && shortListTrip.size > 7) {
            val arr: List<TripUI>
            // The window is 7 trips ending at index. For index 9 it covers 3 to 9.
            val fromIndex = index - 6
            if (fromIndex < 0) {
                arr = shortListTrip.subList(0, 7).sortedBy { it.timeStamp }.map { tripUIMapper.mapTo(it) }
                _arrowButtons.value = Pair(false, true)
                // The first value is the selected position, which defaults to the window size.
                _shortTermTrip.value = Pair(selectedPosition ?: arr.size, arr)
            } else {
                arr = shortListTrip.subList(fromIndex, index + 1).sortedBy { it.timeStamp }.map { tripUIMapper.mapTo(it) }
                _arrowButtons.value = Pair(fromIndex > 0, index + 1 < shortListTrip.size)
                _shortTermTrip.value = Pair(selectedPosition ?: arr.size, arr)
            }
        }
    }

    /**
     * @param date: Long
     * @param direction: String
     *
     * @description this method is for arrows pressing to change the selected day in days card and update the RTS list
     */
    fun arrowClicked(date: Long?, direction: String) {
        // Any other direction string is ignored.
        when (direction) {
            "left" -> {
                // Moves the window one trip older. If date matches index 3, the window becomes 2
                // to 8 and position 1 is selected.
                val index = shortListTrip.indexOfFirst { it.timeStamp?.time == date }
                if (index != -1) {
                    if (index > 0) {
                        val start = index - 1
                        val last = start + 6
                        filterTrips(null, last, 1)
                    }
                }
            }
            "right" -> {
                // Moves the window one trip newer. If date matches index 8, the window becomes 3
                // to 9.
                val index = shortListTrip.indexOfLast {
                    it.timeStamp?.time == date
                }
                if (index != -1) {
                    if (index != shortListTrip.size - 1) {
                        filterTrips(null, index + 1)
                    }
                }
            }
        }
    }

    /**
     * @description deletes the long term RTS and posts the result
     */
    fun resetLongRTS() {
        viewModelScope.launch {
            // On each success, the long term list is cleared and an empty message is posted. On
            // failure, the result text is posted.
            connectedVehicle.deleteRTS(true).collect { result ->
                when (result) {
                    is Result.Success<*> -> {
                        _longTermTrip.value = emptyList()
                        _resetResult.postValue(Pair("", true))
                    }
                    else -> {
                        _resetResult.postValue(Pair(result.toString(), false))
                    }
                }
            }
        }
    }
}
