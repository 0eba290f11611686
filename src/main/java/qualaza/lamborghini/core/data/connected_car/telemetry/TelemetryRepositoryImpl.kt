/*
 * Fetches telemetry sessions, tracks and performance data from a remote service, caches the latest
 * sessions per vehicle through a DAO, and builds links for a web view. Each remote call first asks
 * QuartettRepository for a token for the VIN. Most calls then choose a current-owner or history
 * endpoint by whether OwnershipRepository still holds the VIN, and an empty VIN switches to
 * user-level endpoints. Responses are wrapped in Result.Success or Result.Failed, and session
 * lists get their background image URL split into a base part and a query part. A state flow of
 * VINs records which vehicles have finished a download attempt, while DAO-backed flows expose the
 * stored sessions and VINs.
 */
package qualaza.lamborghini.core.data.connected_car.telemetry

import android.content.Context
import android.text.TextUtils
import qualaza.lamborghini.core.db.TelemetryDao
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_ISO_CODE
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.model.network.telemetry.TelemetryPerformanceEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetryTrackEntity
import qualaza.lamborghini.core.networking.getCurrentEndpoint
import qualaza.lamborghini.core.networking.services.TelemetryServices
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import technology.cariad.cat.logger.L
import timber.log.Timber

class TelemetryRepositoryImpl @Inject constructor(
    private val quartettRepository: QuartettRepository,
    @ApplicationContext private val context: Context,
    private val telemetryServices: TelemetryServices,
    private val telemetryDao: TelemetryDao,
    private val ownershipRepository: OwnershipRepository
) : TelemetryRepository {

    /**
     * Accumulates the VINs whose light-session download has ended, whether it succeeded or failed;
     * updateTelemetryLoading only appends, so the list never shrinks while this instance lives.
     */
    private val telemetryLoading = MutableStateFlow<List<String>>(listOf())
    /**
     * Formats only the day part of query dates; getParams appends the time of day itself, using
     * the default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Filled in order by getTelemetryWebViewUrl: base URL, VIN, integer telemetry id, API key,
     * session token, locale and unit system.
     */
    private val TELEMETRY_WEBVIEW_LINK = "%s/telemetry/%s/%d/laps?apiKey=%s&sessionToken=%s&locale=%s&units=%s"
    /**
     * Same placeholders as the link above, with a history path segment, used when the VIN has no
     * current ownership record.
     */
    private val TELEMETRY_HISTORY_WEBVIEW_LINK = "%s/telemetry/history/%s/%d/laps?apiKey=%s&sessionToken=%s&locale=%s&units=%s"

    /**
     * The token is fetched but not used here. Page 1 with size 3 only bounds the body, since the
     * count comes from the x-total-count header when present. Unlike getLightSessions, the history
     * choice comes from the caller's flag, not from an ownership lookup, and a null or empty VIN
     * goes to the user endpoint.
     */
    override suspend fun getTelemetriesSessionsCount(vin: String?, isPastOwnership : Boolean): Int {
        getMBBToken(vin ?: "")
        val params = getParams(1, 3, null,null, null)
        val request = if (!vin.isNullOrEmpty()) {
            if (isPastOwnership) {
                telemetryServices.getHistoryTelemetryLightSession(vin, options = params)
            } else {
                telemetryServices.getTelemetryLightSession(vin, options = params)
            }
        } else {
            telemetryServices.getTelemetryLightSessionByUser(options = params)
        }
        return extractNumberOfSessions(request)
    }

    override fun updateTelemetryLoading(vin: String) {
        // Assigning a new list makes the StateFlow emit, and distinct keeps each VIN once: ["A"]
        // plus "A" stays ["A"], plus "B" becomes ["A","B"].
        telemetryLoading.value = telemetryLoading.value.plus(vin).distinct()
    }

    /**
     * Re-emits on every DAO emission, trimmed to the first three sessions in DAO order; an
     * upstream error is logged and replaced by one empty list, after which the flow completes.
     */
    override fun getLastLightSessionForVin(vin: String): Flow<List<TelemetrySessionEntity>> {
        return flow {
            telemetryDao.getTelemetrySessionsByVin(vin).collect {
                emit(if (it.size > 3) it.subList(0, 3) else it)
            }
        }.flowOn(Dispatchers.IO).catch { e ->
            Timber.e("getLastLightSessionForVin() error : ${e.message}")
            emit(listOf())
        }
    }

    /**
     * Fetches the first three sessions and replaces the stored ones for this VIN. On failure, only
     * an HTTP 403 clears the cache; other failures keep it. Either way the VIN is marked as
     * finished in the loading flow.
     */
    override suspend fun downloadLightSession(vin: String) {
        val result = getLightSessions(vin, 1, 3, null,null, null)
        when (result) {
            is Result.Success -> {
                val sessions = result.data.map { it ->
                    it.telemetrySessionId = vin + "-" + it.id
                    it
                }
                // Deleting before inserting stops sessions the server no longer returns from
                // lingering locally.
                telemetryDao.deleteByVin(vin)
                telemetryDao.addTelemetrySessions(setGifUrlAndParameters(sessions))
                updateTelemetryLoading(vin)
            }
            else -> {
                // Matches the "403" message that getLightSessions sets for HTTP 403; any other
                // failure message leaves local data untouched.
                if ((result as? Result.Failed)?.throwable?.message == "403") {
                    L.e { "403 delete local telemetries" }
                    telemetryDao.deleteByVin(vin)
                }
                updateTelemetryLoading(vin)
            }
        }
    }

    /**
     * Always targets the SDP backend; the VIN may be empty, and the token may be null.
     */
    private suspend fun getMBBToken(vin: String): String? {
        return quartettRepository.getMBBToken(vin, LamboBackend.SDP)
    }

    override suspend fun getTelemetryWebViewUrl(
        vin: String,
        telemetryId: Int,
        lengthSystem: LengthSystem
    ): String {
        // A null token becomes an empty sessionToken, and any length system other than METRIC
        // yields "imperial".
        val config = getCurrentEndpoint(context)
        val mbOneToken = getMBBToken(vin)
        val link = if (isPastOwnership(vin)) {
            String.format(
                TELEMETRY_HISTORY_WEBVIEW_LINK,
                config.sdpBaseUrl,
                vin,
                telemetryId,
                config.sdpApiKey,
                mbOneToken?:"",
                LANGUAGE_ISO_CODE.getTelemetryLanguage(getAppLanguage()),
                if (lengthSystem == LengthSystem.METRIC) "metric" else "imperial"
            )
        } else {
            String.format(
                TELEMETRY_WEBVIEW_LINK,
                config.sdpBaseUrl,
                vin,
                telemetryId,
                config.sdpApiKey,
                mbOneToken?:"",
                LANGUAGE_ISO_CODE.getTelemetryLanguage(getAppLanguage()),
                if (lengthSystem == LengthSystem.METRIC) "metric" else "imperial"
            )
        }
        return link
    }

    /**
     * Behaves like getTelemetriesSessionsCount with an empty VIN: always the user-level endpoint.
     */
    override suspend fun getProfileTelemetry(): Int {
        getMBBToken("")
        val params = getParams(1, 3, null, null,null)
        val request = telemetryServices.getTelemetryLightSessionByUser(options = params)
        return extractNumberOfSessions(request)
    }

    /**
     * Prefers the first x-total-count header value when it is all digits, so header "42" gives 42.
     * Without it, the body size is used, so a three-item body gives 3. A non-success response
     * gives 0.
     */
    private fun extractNumberOfSessions(request: Response<List<TelemetrySessionEntity>>): Int {
        return if (request.isSuccessful) {
            val headers = request.headers().toMultimap()
            val count = headers["x-total-count"]
            if (!count.isNullOrEmpty() && TextUtils.isDigitsOnly(count[0])) {
                count[0].toInt()
            } else {
                request.body()!!.size
            }
        } else {
            0
        }
    }

    override suspend fun getLightSessions(
        vin: String,
        page: Int,
        size: Int,
        startDate: Date?,
        endDate: Date?,
        trackId: String?,
    ): Result<List<TelemetrySessionEntity>> {
        // The deferred is completed before await is reached, so await returns at once with that
        // value.
        val resultDeferred = CompletableDeferred<Result<List<TelemetrySessionEntity>>>()

        getMBBToken(vin)
        val params = getParams(page, size, startDate,endDate, trackId)
        // An empty VIN uses the user endpoint; otherwise the ownership lookup picks the current or
        // history endpoint.
        val request: Response<List<TelemetrySessionEntity>> = if (vin.isNotEmpty()) {
            if (!isPastOwnership(vin)) {
                telemetryServices.getTelemetryLightSession(vin, options = params)
            } else {
                telemetryServices.getHistoryTelemetryLightSession(vin, options = params)
            }
        } else {
            telemetryServices.getTelemetryLightSessionByUser(options = params)
        }

        if (request.isSuccessful) {
            // The gif fields are filled here, so callers such as downloadLightSession receive
            // sessions already split.
            resultDeferred.complete(Result.Success(setGifUrlAndParameters(request.body()!!)))
        } else {
            // HTTP 403 is kept apart as message "403" for downloadLightSession; every other code
            // becomes "error".
            val exception = if (request.code() == 403) Exception("403") else Exception("error")
            resultDeferred.complete(Result.Failed(exception))
        }

        return resultDeferred.await()
    }

    /**
     * Read-only view of the loading list; a new collector receives the current list immediately.
     */
    override fun getTelemetryLoadingFlow(): SharedFlow<List<String>> = telemetryLoading.asSharedFlow()

    override suspend fun getSessionDetail(
        vin: String,
        sessionId: Int
    ): Result<TelemetrySessionEntity> {
        val resultDeferred = CompletableDeferred<Result<TelemetrySessionEntity>>()
        // The token passed into let is not read inside the block.
        getMBBToken(vin).let {
            val request: Response<TelemetrySessionEntity> = if (isPastOwnership(vin)) {
                telemetryServices.getHistoryTelemetrySessionDetail(vin, sessionId)
            } else {
                telemetryServices.getTelemetrySessionDetail(vin, sessionId)
            }
            if (request.isSuccessful) {
                resultDeferred.complete(Result.Success(setGifUrlAndParameters(request.body()!!)))
            } else {
                val exception = Exception("error")
                resultDeferred.complete(Result.Failed(exception))
            }
        }

        return resultDeferred.await()
    }

    override suspend fun getTelemetryTracks(
        vin: String,
        nameToSearch: String?,
    ): Result<List<TelemetryTrackEntity>> {
        val resultDeferred = CompletableDeferred<Result<List<TelemetryTrackEntity>>>()
        getMBBToken(vin)
        // Same endpoint choice as getLightSessions, with the optional name passed as a filter
        // instead of a query map.
        val request: Response<List<TelemetryTrackEntity>> = if (vin.isNotEmpty()) {
            if (!isPastOwnership(vin)) {
                telemetryServices.getTelemetryTracks(vin, name = nameToSearch)
            } else {
                telemetryServices.getHistoryTelemetryTracks(vin, name = nameToSearch)
            }
        } else {
            telemetryServices.getTelemetryTracksByUser(name = nameToSearch)
        }

        if (request.isSuccessful) {
            resultDeferred.complete(Result.Success(request.body()!!))
        } else {
            val exception = Exception("error")
            resultDeferred.complete(Result.Failed(exception))
        }

        return resultDeferred.await()
    }

    /**
     * Page and size are always sent. A start date alone gives from = that day 00:00:00 and to =
     * today 23:59:59. An end date overrides to with its own 23:59:59, and an end date alone sends
     * only to. A non-null trackId is sent as track_id.
     */
    private fun getParams(
        page: Int,
        size: Int,
        startDate: Date?,
        endDate: Date?,
        trackId: String?,
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["size"] = size.toString()
        if (startDate != null) {
            params["from"] = "${dateFormat.format(startDate)} 00:00:00"
            params["to"] = "${dateFormat.format(Date())} 23:59:59"
        }
        if (endDate != null) {
            params["to"] = "${dateFormat.format(endDate)} 23:59:59"
        }
        if (trackId != null) {
            params["track_id"] = trackId
        }
        return params
    }

    /**
     * Follows getLightSessions, but the body is returned unchanged and every failure, including
     * 403, is "error".
     */
    override suspend fun getTelemetryPerformance(
        vin: String,
        page: Int,
        size: Int,
        startDate: Date?,
        endDate: Date?,
        trackId: String?,
    ): Result<List<TelemetryPerformanceEntity>> {
        val resultDeferred = CompletableDeferred<Result<List<TelemetryPerformanceEntity>>>()
        getMBBToken(vin)
        val params = getParams(page, size, startDate,endDate, trackId)
        val request: Response<List<TelemetryPerformanceEntity>> = if (vin.isNotEmpty()) {
            if (!isPastOwnership(vin)) {
                telemetryServices.getTelemetryPerformances(vin, params)
            } else {
                telemetryServices.getHistoryTelemetryPerformances(vin, params)
            }
        } else {
            telemetryServices.getTelemetryPerformancesByUser(options = params)
        }

        if (request.isSuccessful) {
            resultDeferred.complete(Result.Success(request.body()!!))
        } else {
            val exception = Exception("error")
            resultDeferred.complete(Result.Failed(exception))
        }

        return resultDeferred.await()
    }

    /**
     * Mutates each session in place and returns the same list. The URL is split at the first "?"
     * only: "a/b.gif?w=1&h=2" gives base "a/b.gif" and parameters "w=1&h=2". A URL without "?"
     * keeps the whole URL as base with parameters "". A null URL leaves both fields untouched.
     */
    private fun setGifUrlAndParameters(sessions: List<TelemetrySessionEntity>) : List<TelemetrySessionEntity>{
        sessions.forEach {
            it.backgroundImageUrl?.let { url ->
                // Split the URL by "?" to separate the base URL from the parameters
                val urlParts = url.split("?", limit = 2)

                if (urlParts.isNotEmpty()) {
                    it.backgroundImageUrlGif = urlParts[0]

                    val parameters = urlParts.getOrElse(1) { "" }
                    it.backgroundImageUrlGifParameters = parameters

                }
            }
        }
        return sessions
    }

    /**
     * Single-session form of the split above, with the same rules and the same in-place mutation.
     */
    private fun setGifUrlAndParameters(session: TelemetrySessionEntity) : TelemetrySessionEntity{
        session.backgroundImageUrl?.let { url ->
            // Split the URL by "?" to separate the base URL from the parameters
            val urlParts = url.split("?", limit = 2)

            if (urlParts.isNotEmpty()) {
                session.backgroundImageUrlGif = urlParts[0]

                val parameters = urlParts.getOrElse(1) { "" }
                session.backgroundImageUrlGifParameters = parameters

            }
        }
        return session
    }

    /**
     * Success requires exactly 204; any other status, including another 2xx, is reported as
     * Result.Failed.
     */
    override suspend fun deleteSession(vin: String, sessionId: Int): Result<Boolean> {
        val resultDeferred = CompletableDeferred<Result<Boolean>>()
        getMBBToken(vin)

        val result = if (isPastOwnership(vin)) {
            telemetryServices.deleteHistoryTelemtrySession(vin, sessionId)
        } else {
            telemetryServices.deleteTelemtrySession(vin, sessionId)
        }

        if (result.isSuccessful && result.code() == 204) {
            resultDeferred.complete(Result.Success(true))
        } else {
            resultDeferred.complete(Result.Failed(Exception("error")))
        }

        return resultDeferred.await()
    }

    /**
     * Any VIN without an ownership record, an empty one included, counts as past ownership and is
     * routed to the history endpoints.
     */
    private fun isPastOwnership(vin : String) : Boolean {
        return ownershipRepository.getOwnershipByVin(vin) == null
    }

    /**
     * Forwards each DAO list of VINs, collected on the IO dispatcher; errors are logged and
     * replaced by one empty list.
     */
    override fun getTelemetryCars() : Flow<List<String>> {
        return flow {
            telemetryDao.getTelemetryVins().collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).catch { e ->
            Timber.e("getTelemetryCars() error : ${e.message}")
            emit(emptyList())
        }
    }
}
