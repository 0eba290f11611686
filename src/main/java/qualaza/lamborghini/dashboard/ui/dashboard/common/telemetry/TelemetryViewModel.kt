/*
 * Loads telemetry data from TelemetryRepository and hands it to the UI through LiveData.
 * Performances are fetched a page of 10 at a time. Each one is then given up to three light
 * sessions, a vehicle model name from current or past ownership, and a "new" flag before being
 * posted one by one. Session lists come as pages of 20 mapped to TelemetryUI, while session
 * details become a fixed list of labelled rows in the user's length system. The shared preferences
 * file "PREFERENCE_TELEMETRIES_STATUS" is shared state: getPerformancesSession reads hide-new
 * flags from it and the two setStatusNew methods write them. reloadPerformances restarts paging
 * from the first page.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.telemetry.TelemetryPerformanceEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetryTrackEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetryType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.to2DecimalString
import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Hilt injects the constructor dependencies. useCaseGetUserPreferences is not kept as a property;
 * it is only used once, during construction, to read the preferences.
 */
@HiltViewModel
class TelemetryViewModel @Inject constructor(
    private val telemetryRepository: TelemetryRepository,
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    @ApplicationContext private val context: Context,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
) : ViewModel() {
    //region vars
    private var pageNumber = 1

    /**
     * execute is called once, when the ViewModel is created. Every unit choice below reads
     * lengthSystem from this one object.
     */
    private val userPreferences = useCaseGetUserPreferences.execute()
    /**
     * The mapper is built with the length system as read at construction and is used only by
     * getSessions.
     */
    private var telemetryUIMapper = TelemetryUIMapper(userPreferences.lengthSystem, context)

    /**
     * Most fetches post false here when they finish. Only getPerformances posts true, and only
     * when the repository answers with a Loading or LoadingData result.
     */
    private val _loading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = _loading

    private val _deleteSession = MutableLiveData<Event<Boolean>>()
    val deleteSession: LiveData<Event<Boolean>> = _deleteSession

    /**
     * Posts one performance per Event rather than a list, so observers must collect them. Several
     * postValue calls made before the main thread runs can be merged, and then only the last value
     * is delivered.
     */
    private val _telemetryPerformance = MutableLiveData<Event<TelemetryPerformanceEntity>>()
    val telemetryPerformance: LiveData<Event<TelemetryPerformanceEntity>> = _telemetryPerformance

    private val _telemetrySessions = MutableLiveData<Event<List<TelemetryUI>>>()
    val telemetrySessions: LiveData<Event<List<TelemetryUI>>> = _telemetrySessions

    private val _telemetryTracks = MutableLiveData<Event<List<TelemetryTrackEntity>>>()
    val telemetryTracks: LiveData<Event<List<TelemetryTrackEntity>>> = _telemetryTracks

    /**
     * Unlike the Event-wrapped streams, this value and telemetrySession are plain LiveData. A new
     * observer receives the last posted value again.
     */
    private val _telemetryWebViewUrl = MutableLiveData<String>()
    val telemetryWebViewUrl: LiveData<String> = _telemetryWebViewUrl

    private val _telemetrySession = MutableLiveData<TelemetrySessionEntity>()
    val telemetrySession: LiveData<TelemetrySessionEntity> = _telemetrySession

    /**
     * Set to true only when a repository call fails, and reset to false after a successful or
     * empty result.
     */
    private val _showError = MutableLiveData<Boolean>()
    val showError: LiveData<Boolean> = _showError
    //endregion

    fun reloadPerformances(vin: String, startDate: Date? = null, endDate: Date? = null, trackId: String? = null) {
        // Resetting to 1 makes the next getPerformances fetch the first page again. Without it,
        // paging would carry on from the previous query.
        pageNumber = 1
        getPerformances(vin,startDate,endDate,trackId)
    }

    /**
     * pageNumber goes up only on Success, and only after the enrichment coroutine has been
     * launched. Two calls made before the first returns ask for the same page. Example: the first
     * call requests page 1 and, on success, sets pageNumber to 2.
     */
    fun getPerformances(vin: String, startDate: Date? = null, endDate: Date? = null, trackId: String? = null) {
        Timber.i("getPerformances vin: $vin  page:$pageNumber")

        viewModelScope.launch {
            when (val result = telemetryRepository.getTelemetryPerformance(vin, pageNumber, 10, startDate = startDate, endDate = endDate, trackId = trackId)) {
                is Result.Success -> {
                    getPerformancesSession(vin, result.data.orEmpty())
                    pageNumber++
                }
                is Result.Loading,is Result.LoadingData -> {
                    // A loading result only shows the spinner. pageNumber does not change.
                    _loading.postValue(Event(true))
                }
                is Result.Failed -> {
                    _showError.postValue(true)
                    _loading.postValue(Event(false))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs in its own coroutine and handles the performances one after another. One
     * getLightSessions call is made per performance, and each result is posted as soon as it is
     * ready. An empty list clears the error and the spinner.
     */
    private fun getPerformancesSession(vin: String, listPerformances: List<TelemetryPerformanceEntity>) {
        Timber.i("getPerformancesSession vin: $vin ")
        viewModelScope.launch {
            if (listPerformances.isEmpty()) {
                _showError.postValue(false)
                _loading.postValue(Event(false))
            } else {
                listPerformances.forEach { it ->
                    it.telemetryType = TelemetryType.TELEMETRY_SESSION
                    // Start and end date are both the performance's own parsed date, with page 1
                    // and size 3. This asks for at most three sessions on that track for that
                    // date.
                    when (val result = telemetryRepository.getLightSessions(vin, 1, 3, startDate = DateUtils.parseMBBBackendTimeToDate(it.date), endDate = DateUtils.parseMBBBackendTimeToDate(it.date), trackId = it.trackId)) {
                        is Result.Success -> {
                            it.sessionList = result.data.orEmpty()
                            // A performance without sessions has no card to show: it is left out.
                            if (it.sessionList.isEmpty()) {
                                _loading.postValue(Event(false))
                                _showError.postValue(false)
                                // Skips to the next performance. The remaining items are still
                                // processed.
                                return@forEach
                            }
                            // An empty vin means the list covers all vehicles, so the VIN of the
                            // first session is used for the ownership lookup.
                            val vinToSearch = if (vin.isEmpty()) {
                                it.sessionList[0].vin
                            } else {
                                vin
                            }

                            // Vehicles no longer owned are looked up among past ownerships
                            val ownership = ownershipRepository.getOwnershipByVin(vinToSearch ?: "")
                                ?: pastOwnershipRepository.getPastOwnershipByVin(vinToSearch ?: "")
                            // Current ownership is tried first. The past ownership repository is
                            // queried only when that returns null.
                            val modelName = ownership?.vehicle?.model

                            // A null or empty model name falls back to the translated
                            // "unknown_car" label.
                            val vehicleField = modelName.takeUnless { it.isNullOrEmpty() } ?: translateKey("unknown_car")
                            it.modelType = vehicleField

                            val sharedPreferences = context.getSharedPreferences(
                                "PREFERENCE_TELEMETRIES_STATUS", Context.MODE_PRIVATE
                            )

                            // The key is "<first session vin>-<trackId>-<date>". With vin ABC,
                            // trackId 7 and date D it is "ABC-7-D". It must match the string
                            // passed to setStatusNewToHidePerformanceList.
                            val hideStatusNew =
                                sharedPreferences?.getBoolean("${it.sessionList[0].vin}-${it.trackId}-${it.date}", false)
                            // A missing flag, or a null preferences object, counts as not hidden.
                            it.hideStatusNew = (hideStatusNew == true)
                            it.telemetryType = TelemetryType.TELEMETRY_SESSION

                            _telemetryPerformance.postValue(Event(it))
                            _loading.postValue(Event(false))
                            _showError.postValue(false)
                        }
                        is Result.Failed -> {
                            _loading.postValue(Event(false))
                            _showError.postValue(true)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The caller supplies the page number, and the page size is 20. A null or empty result posts
     * nothing and only stops the spinner.
     */
    fun getSessions(vin: String, page: Int, startDate: Date? = null, endDate: Date? = null, trackId: String? = null) {
        Timber.i("getSessions vin: $vin  page:$page")

        viewModelScope.launch {
            when (val result = telemetryRepository.getLightSessions(vin, page, 20, startDate = startDate, endDate = endDate, trackId = trackId)) {
                is Result.Success -> {
                    if (!result.data.isNullOrEmpty()) {
                        // map is used here only for its side effect of tagging each session; the
                        // list it returns is thrown away.
                        result.data.map { it.telemetryType = TelemetryType.TELEMETRY_SESSION.valueType }
                        _telemetrySessions.postValue(Event(result.data.map { telemetryUIMapper.mapTo(it) }))
                    }
                    _loading.postValue(Event(false))
                }
                else -> {
                    _loading.postValue(Event(false))
                }
            }
        }
    }

    /**
     * Tracks are posted only when the result is non-empty. Every outcome stops the spinner.
     */
    fun getTelemetryTracks(vin: String, nameToSearch: String) {
        Timber.i("getTelemetryTracks vin: $vin  nameToSearch:$nameToSearch")

        viewModelScope.launch {
            when (val result = telemetryRepository.getTelemetryTracks(vin, nameToSearch)) {
                is Result.Success -> {
                    if (!result.data.isNullOrEmpty()) {
                        _telemetryTracks.postValue(Event(result.data))
                    }
                    _loading.postValue(Event(false))
                }
                else -> {
                    _loading.postValue(Event(false))
                }
            }
        }
    }

    /**
     * The repository's return value is posted directly, with no Result handling, using the length
     * system read at construction.
     */
    fun getTelemetryWebViewUrl(vin: String, telemetryId: Int) {
        viewModelScope.launch {
            _telemetryWebViewUrl.postValue(telemetryRepository.getTelemetryWebViewUrl(vin, telemetryId, userPreferences.lengthSystem))
        }
    }

    /**
     * Only a Success posts the session. The spinner is stopped after any outcome, because the post
     * after the when block always runs.
     */
    fun getSessionDetail(vin: String, sessionId: Int) {
        Timber.i("getSessionDetail vin: $vin  sessionId:$sessionId")

        viewModelScope.launch {
            when (val result = telemetryRepository.getSessionDetail(vin, sessionId)) {
                is Result.Success -> {
                    _telemetrySession.postValue(result.data!!)
                }
                else -> {
                }
            }
            _loading.postValue(Event(false))

        }
    }

    /**
     * Builds eight rows. Metric units use the km_h key and " m"; imperial uses mph_h and " yd".
     * Laps read "1 lap" for exactly one lap and use "laps" otherwise. Null totalLaps gives " laps"
     * with a leading blank.
     */
    fun getSessionDetailInfo(session: TelemetrySessionEntity): List<TelemetryDetailInfo> {
        var speedUnit = translateKey("km_h")
        var distanceUnit = " m"

        if (userPreferences.lengthSystem == LengthSystem.IMPERIAL) {
            speedUnit = translateKey("mph_h")
            distanceUnit = " yd"
        }

        // The rows appear in the order of this list: time, laps, best lap, distance, average and
        // maximum speed, then longitudinal and lateral acceleration in G.
        val lstInfo = listOf(
            TelemetryDetailInfo(
                title = translateKey("elapsed_time"),
                icon = R.drawable.ic_elapsed_time,
                value = DateUtils.millisecondsToTime(session.totalDuration)
            ),
            TelemetryDetailInfo(
                title = translateKey("total_laps_title"),
                icon = R.drawable.ic_lap,
                value = "${session.totalLaps?:""} ${if (session.totalLaps == 1) {
                    translateKey("lap")
                } else {
                    translateKey("laps")
                }}"
            ),
            TelemetryDetailInfo(
                title = translateKey("best_lap_time"),
                icon = R.drawable.ic_cup,
                value = DateUtils.millisecondsToTime(session.bestLap?.time)
            ),
            TelemetryDetailInfo(
                title = translateKey("total_distance"),
                icon = R.drawable.ic_route_black,
                value = "${distanceToString(session.totalDistance)}$distanceUnit"
            ),
            TelemetryDetailInfo(
                title = translateKey("average_speed"),
                icon = R.drawable.ic_average,
                value = "${UnitManager.speedToString(session.avgSpeed, userPreferences.lengthSystem)} $speedUnit"
            ),
            TelemetryDetailInfo(
                title = translateKey("maximum_speed"),
                icon = R.drawable.ic_max,
                value = "${UnitManager.speedToString(session.maxSpeed, userPreferences.lengthSystem)} $speedUnit"
            ),
            TelemetryDetailInfo(
                title = translateKey("max_acc_long"),
                icon = R.drawable.ic_telemetry_acc_long,
                value = "${session.maxAccLong.to2DecimalString()} G"
            ),
            TelemetryDetailInfo(
                title = translateKey("max_acc_lat"),
                icon = R.drawable.ic_telemetry_acc_lat,
                value = "${session.maxAccLat.to2DecimalString()} G"
            )
        )

        return lstInfo
    }

    /**
     * A null or non-positive distance gives an empty string, so the row shows only the unit.
     * Example: 0 gives " m" in metric.
     */
    private fun distanceToString(distanceInMeter: Long?): String {
        return if(distanceInMeter!=null&&distanceInMeter>0){
            UnitManager.getMetersInLocalUnit(distanceInMeter, userPreferences.lengthSystem)
        }else{
           ""
        }
    }

    /**
     * Reports true only for a Success whose data is exactly true. A failure, or any other result,
     * reports false.
     */
    fun deleteSession(vin: String, sessionId: Int) {
        Timber.i("deleteSession")

        viewModelScope.launch {
            val res = telemetryRepository.deleteSession(vin, sessionId)
            _deleteSession.postValue(Event(res is Result.Success && res.data == true))
        }
    }

    /**
     * Checks only the current ownership repository. Any VIN with no current ownership counts as
     * past, including one that is not found anywhere.
     */
    fun isPastOwnership(vin: String): Boolean {
        val ownership = ownershipRepository.getOwnershipByVin(vin)
        return ownership == null
    }

    /**
     * The key here is just the session id, unlike the vin-trackId-date key that
     * getPerformancesSession reads. apply writes asynchronously.
     */
    fun setStatusNewToHideSessionList(session: TelemetrySessionEntity) {
        val sharedPreferences = context.getSharedPreferences(
            "PREFERENCE_TELEMETRIES_STATUS", Context.MODE_PRIVATE
        )

        sharedPreferences?.edit()?.putBoolean(session.id.toString(), true)?.apply()
    }

    /**
     * Expects the caller to build the same vin-trackId-date string that getPerformancesSession
     * reads. Any other format leaves the performance marked new.
     */
    fun setStatusNewToHidePerformanceList(vinTrackId: String) {
        val sharedPreferences = context.getSharedPreferences(
            "PREFERENCE_TELEMETRIES_STATUS", Context.MODE_PRIVATE
        )

        sharedPreferences?.edit()?.putBoolean(vinTrackId, true)?.apply()
    }
}
