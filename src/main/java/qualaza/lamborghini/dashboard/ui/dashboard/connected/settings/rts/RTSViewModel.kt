/*
 * Loads two sets of trip records from the repository, long-term and short-term, for a start date
 * of January 1st of the production year passed in saved state. Each set is sorted newest first,
 * mapped to TripUI and exposed through LiveData. Both loads run one after the other when the model
 * is created and share a single progress flag. The reset methods delete one set in the repository
 * and report the outcome through resetResult.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.utils.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class RTSViewModel @Inject constructor(
    private val qualaZaRepository: QualaZaRepository,
    savedStateHandle: SavedStateHandle,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
) : ViewModel() {

    private val _shortTermTrip: MutableLiveData<List<TripUI>> = MutableLiveData()
    private val _longTermTrip: MutableLiveData<List<TripUI>> = MutableLiveData()
    private val _downloadInProgress = MutableLiveData<Boolean>()

    /**
     * On success the first value is an empty string; on any other result it holds that result's
     * text and the second value is false.
     */
    private val _resetResult = MutableLiveData<Pair<String, Boolean>>()

    private val userPreferences = useCaseGetUserPreferences.execute()
    /**
     * Built once from the length system at construction, so preference changes made later do not
     * affect mapping.
     */
    private var tripUIMapper = TripUIMapper(userPreferences.lengthSystem)

    // January 1st of the production year
    var prodDate: Date? = Date(
        TimeUnit.DAYS.toMillis(LocalDate.of(savedStateHandle.get<Int>("productionYear")!!, 1, 1).toEpochDay())
    )

    init {
        // Both loads run in order in one coroutine, so downloadInProgress goes false after the
        // long-term load and back to true before the short-term one.
        viewModelScope.launch {
            downloadAllTerms()
            shortTermData()
        }
    }

    val shortTermTrip: LiveData<List<TripUI>>
        get() = _shortTermTrip

    val longTermTrip: LiveData<List<TripUI>>
        get() = _longTermTrip

    val downloadInProgress: LiveData<Boolean>
        get() = _downloadInProgress

    val resetResult: LiveData<Pair<String, Boolean>>
        get() = _resetResult

    private suspend fun downloadAllTerms() {
        _downloadInProgress.postValue(true)
        val lengthSystem = userPreferences.lengthSystem
        // The flag true selects long-term data. Trips with timestamps 5, 9 and 2 come out as 9, 5,
        // 2.
        val rtsResult = qualaZaRepository.getRTS(prodDate!!, true, lengthSystem)
        if (rtsResult is Result.Success) {
            _longTermTrip.postValue(rtsResult.data.sortedByDescending { trip -> trip.timeStamp }.map { tripUIMapper.mapTo(it) })
        } else {
            // A failure shows as an empty list, the same as having no trips.
            _longTermTrip.postValue(emptyList())
        }
        _downloadInProgress.postValue(false)
    }

    private suspend fun shortTermData() {
        _downloadInProgress.postValue(true)
        val lengthSystem = userPreferences.lengthSystem
        val rtsResult = qualaZaRepository.getRTS(prodDate!!, false, lengthSystem)
        if (rtsResult is Result.Success) {
            _shortTermTrip.postValue(rtsResult.data.sortedByDescending { trip -> trip.timeStamp }.map { tripUIMapper.mapTo(it) })
        } else {
            _shortTermTrip.postValue(emptyList())
        }
        _downloadInProgress.postValue(false)
    }

    fun resetLongRTS() {
        viewModelScope.launch {
            // Every result the flow emits is reported, so one reset can post several outcomes.
            qualaZaRepository.deleteRTS(true).collect { result ->
                when (result) {
                    is Result.Success -> {
                        // Setting the value directly works because this collect runs on
                        // viewModelScope's main-thread dispatcher.
                        _longTermTrip.value = emptyList()
                        _resetResult.postValue(Pair("", true))
                    }
                    else -> _resetResult.postValue(Pair(result.toString(), false))
                }
            }
        }
    }

    fun resetShortRTS() {
        viewModelScope.launch {
            // The flag false targets the short-term records; otherwise this works the same as
            // resetLongRTS.
            qualaZaRepository.deleteRTS(false).collect { result ->
                when (result) {
                    is Result.Success -> {
                        _shortTermTrip.value = emptyList()
                        _resetResult.postValue(Pair("", true))
                    }
                    else -> _resetResult.postValue(Pair(result.toString(), false))
                }
            }
        }
    }
}
