/*
 * Keeps a vehicle's board diaries and their trips in step across the backend API, the local DAOs
 * and a copy held on Google Drive. Server responses are mapped to BoardDiary, given the car model
 * from the matching ownership, then passed through mergeWithCloud, which fills fields the server
 * leaves empty from the in-memory Drive list or the stored row. That Drive list is loaded at
 * construction when a Google account is signed in, or later through setAuthorized, and creates,
 * updates and deletes keep it, the database and the server in line. Paged downloads ask for 20
 * items at a time and recurse while each page comes back full. User-wide results are published
 * through a state flow that page 1 resets to null.
 */
package qualaza.lamborghini.core.data.board_diaries

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import qualaza.lamborghini.core.data.memories.MemoryToBE
import qualaza.lamborghini.core.db.BoardDiariesDao
import qualaza.lamborghini.core.db.BoardDiariesTripsDao
import qualaza.lamborghini.core.domain.entities.BDPhoto
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_ISO_CODE
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.BoardDiariesEntity
import qualaza.lamborghini.core.model.network.board_diaries.CreateBoardDiariesEntity
import qualaza.lamborghini.core.networking.getCurrentEndpoint
import qualaza.lamborghini.core.networking.services.BoardDiariesServicers
import qualaza.lamborghini.core.networking.services.MemoryStatisticsService
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

class BoardDiariesRepositoryImpl @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val quartettRepository: QuartettRepository,
    private val boardDiariesServicers: BoardDiariesServicers,
    private val boardDiariesGDriveRepository: BoardDiariesGDriveRepository,
    private val tripsDao: BoardDiariesTripsDao,
    private val boardDiariesDao: BoardDiariesDao,
    @ApplicationContext private val context: Context,
    private val accessTokenRepository: AccessTokenRepository,
    private val useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val memoryStatisticsService: MemoryStatisticsService,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
) : BoardDiariesRepository {

    /**
     * VINs flagged through updateDiariesLoading, exposed read-only by getDiariesLoadingFlow;
     * nothing in this class removes an entry.
     */
    private val diariesLoading = MutableStateFlow<List<String>>(listOf())
    /**
     * Placeholders are filled in order: base URL, diary id, VIN, access token, telemetry locale,
     * then "metric" or "imperial".
     */
    private val diariesWebView = "%s/diariesWebView/%s/%s/trip?token=%s&locale=%s&units=%s"

    private val mapper = BoardDiaryMapper(context)
    /**
     * Formats in UTC, matching the literal Z suffix. SimpleDateFormat is not
     * thread-safe, and this instance is shared.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale(getAppLanguage())).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * In-memory Drive copy; CopyOnWriteArrayList lets readers such as getAllTags iterate a
     * snapshot while fetch, update and delete coroutines change it.
     */
    private val diariesFromDrive: MutableList<BoardDiary> = CopyOnWriteArrayList()

    init {
        // Only a signed-in account can read Drive; the launch lets construction return without
        // waiting for the download.
        if (!needAuthentication()) {
            GlobalScope.launch {
                fetchDiariesFromGDrive()
            }
        }

    }
    /**
     * Becomes true only after a fetch that returned a list and stored it, so setAuthorized retries
     * after a failed or empty fetch.
     */
    private var alreadyFetchedFromGDrive = false

    /**
     * Accumulates the pages of downloadUserBoardDiaries until the last page is reached.
     */
    private var userBoardDiaries: List<BoardDiary> = listOf()
    /**
     * Null marks "not loaded yet"; page 1 resets it to null before fetching.
     */
    private val userBoardDiariesFlow = MutableStateFlow<List<BoardDiary>?>(null)

    override suspend fun getBoardDiariesCount(vin: String?): Int {
        // A null VIN becomes an empty string for the token lookup, but the request below then goes
        // to the user endpoint with that token.
        val bearerToken = getMBBToken(vin ?: "")
        // Only the count is wanted, so three items are enough; the total normally comes from the
        // x-total-count header.
        val params = getParams(limit = 3, page = 1)

        val result = if (!vin.isNullOrEmpty()) {
            boardDiariesServicers.getDiariesForVin(vin, params)
        } else {
            boardDiariesServicers.getDiariesForUser("Bearer $bearerToken", params)
        }

        return extractNumberOfBoardDiaries(result)
    }

    /**
     * Example: signed-in metric user gives
     * ".../diariesWebView/{id}/{vin}/trip?token=...&locale=...&units=metric"; with no stored token
     * the token parameter is empty.
     */
    override fun getBoardDiaryWebViewUrl(vin: String, id: String): String {
        val currentEndpoint = getCurrentEndpoint(context)
        val mbbAccessToken = accessTokenRepository.getMBBAccessToken()
        val token = mbbAccessToken?.accessToken ?: ""

        return String.format(
            diariesWebView,
            currentEndpoint.sdpBaseUrl,
            id,
            vin,
            token,
            LANGUAGE_ISO_CODE.getTelemetryLanguage(getAppLanguage()),
            if (useCaseGetUserPreferences.execute().lengthSystem == LengthSystem.METRIC) "metric" else "imperial"
        )
    }

    override fun updateDiariesLoading(vin: String) {
        // distinct drops repeats, so flagging "VIN1" twice leaves a single entry.
        diariesLoading.value = diariesLoading.value.plus(vin).distinct()
    }

    override suspend fun downloadUserBoardDiaries(page: Int) {
        // Only the first page starts a fresh run; later pages append to what earlier pages
        // gathered.
        if (page == 1) {
            userBoardDiaries = listOf()
            userBoardDiariesFlow.value = null
        }

        val bearerToken = quartettRepository.getMBBToken(lamboBackend = LamboBackend.SDP)
        val params = getParams(20, page)

        val result = boardDiariesServicers.getDiariesForUser("Bearer $bearerToken", params)

        if (result.isSuccessful && result.body() != null) {
            val listBoardDiaries = mutableListOf<BoardDiary>()

            result.body().orEmpty().forEach { diary ->
                val mappedDiary = mapper.mapTo(diary)
                val ownerShip = ownershipRepository.getOwnershipByVin(diary.vin.orEmpty()) ?: null
                val mappedDiaryWithModel = mappedDiary.copy(carModel = ownerShip?.vehicle?.model)

                listBoardDiaries.add(mappedDiaryWithModel)
            }

            // checkDate is true here, so empty start and end times are also filled from Drive or
            // the stored row.
            userBoardDiaries = userBoardDiaries + mergeWithCloud(listBoardDiaries, true)

            // A full page means there may be more diaries on the next one
            if (listBoardDiaries.isEmpty() || listBoardDiaries.size % 20 != 0) {
                userBoardDiariesFlow.emit(userBoardDiaries)
            } else {
                downloadUserBoardDiaries(page + 1)
            }
        } else {
            // On a failed page the diaries gathered so far are still emitted, so collectors never
            // stay on null.
            userBoardDiariesFlow.emit(userBoardDiaries)
        }
    }

    override fun getDiariesLoadingFlow(): SharedFlow<List<String>> {
        return diariesLoading.asSharedFlow()
    }

    override suspend fun getUserBoardDiaries(): SharedFlow<List<BoardDiary>?> {
        return userBoardDiariesFlow.asSharedFlow()
    }

    /**
     * Fetches one diary's detail, merges it with Drive and stored data, saves it, and returns null
     * when the request fails or has no body.
     */
    override suspend fun getDiaryById(vin: String?, id: String?): BoardDiary? {
        quartettRepository.getMBBToken(vin.orEmpty(), LamboBackend.SDP)

        val result = boardDiariesServicers.getDiariesDetail(vin.orEmpty(), id.orEmpty())

        return if (result.isSuccessful && result.body() != null) {
            val mappedDiary = mapper.mapTo(result.body()!!)
            val ownerShip = ownershipRepository.getOwnershipByVin(vin.orEmpty()) ?: null
            val mappedDiaryWithModel = mappedDiary.copy(carModel = ownerShip?.vehicle?.model)

            // Merged without checkDate, so empty dates are not filled here.
            val finalDiary = mergeWithCloud(mappedDiaryWithModel)
            // The detail body may not carry the VIN, so it is set from the argument before saving.
            finalDiary.vin = vin.orEmpty()
            // Saving the row also feeds getBDById and getBoardDiariesForVin collectors watching
            // that diary.
            boardDiariesDao.addBoardDiary(finalDiary)
            finalDiary
        } else {
            null
        }
    }

    /**
     * Stores the credential from the Google sign-in result, then loads the Drive copy unless an
     * earlier fetch already succeeded.
     */
    override suspend fun setAuthorized(gDriveResultIntent: Intent) {
        boardDiariesGDriveRepository.getAccountCredential(gDriveResultIntent)

        if (!alreadyFetchedFromGDrive) {
            fetchDiariesFromGDrive()
        }
    }

    override fun needAuthentication(): Boolean {
        // Any account previously signed in to Google counts as authenticated; null means Drive
        // calls are skipped.
        val account = GoogleSignIn.getLastSignedInAccount(context)
        return account == null
    }

    /**
     * Tags come only from the Drive copy; a null VIN matches only diaries whose VIN is null.
     */
    override fun getAllTags(vin: String?, isFilter: Boolean): List<String> {
        val allTags = diariesFromDrive.asSequence()
            .filter { it.vin == vin }
            .map { it.tags }
            .flatten()
            .distinct()
            .toMutableList()

        if (!isFilter) {
            // For editing, the four fixed tag keys are offered as well; filtering shows only tags
            // already used.
            allTags.addAll(listOf("diary_tag1", "diary_tag2", "diary_tag3", "diary_tag4"))
        }

        // distinct keeps the first occurrence, so used tags stay ahead of the fixed ones.
        return allTags.distinct()
    }

    private suspend fun fetchDiariesFromGDrive() {
        // A null result leaves the current cache untouched and the flag false.
        val cloudDiaries = boardDiariesGDriveRepository.getBoardDiariesFromGoogleDrive()
        var success: Boolean
        if (cloudDiaries != null) {
            Timber.i("boardDiaries from cloud: $cloudDiaries")
            try {
                // Clear then addAll replaces the whole cache, so diaries no longer on Drive
                // disappear from it.
                diariesFromDrive.clear()
                diariesFromDrive.addAll(cloudDiaries)
                success = true
            } catch (e: Exception) {
                success = false
                Timber.e("fetchDiariesFromGDrive: Failed inserting diaries : ${e.localizedMessage}")
            }
        } else {
            success = false
        }
        alreadyFetchedFromGDrive = success
    }

    // Fills missing fields from the Drive copy, falling back to the local database
    private suspend fun mergeWithCloud(diary: BoardDiary, checkDate: Boolean = false): BoardDiary {
        val cloudDiary = diariesFromDrive.firstOrNull { it.id == diary.id }
        var tempDiary = diary
        if (cloudDiary != null) {
            diary.listPhotos = cloudDiary.listPhotos
            // Only Drive trips whose ids the server still lists are kept; a null trips list leaves
            // none.
            diary.listTrips = cloudDiary.listTrips.filter { diary.trips?.contains(it.id) == true }
            diary.lastUpdate = cloudDiary.lastUpdate
            diary.defaultCover = cloudDiary.defaultCover
            diary.herokuId = cloudDiary.herokuId
            if (checkDate) {
                if (diary.startTime.isNullOrEmpty()) {
                    if (cloudDiary.startTime.isNullOrEmpty()) {
                        val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                        if (localDiary != null) {
                            diary.startTime = localDiary.startTime
                            diary.endTime = localDiary.endTime
                        }
                    } else {
                        diary.startTime = cloudDiary.startTime
                        // The start time comes from Drive, but the end time is copied only when
                        // Drive has one; the stored-row fallback copies both.
                        if (!cloudDiary.endTime.isNullOrEmpty()) {
                            diary.endTime = cloudDiary.endTime
                        }
                    }
                }
            }
            if (diary.title.isNullOrEmpty()) {
                if (cloudDiary.title.isNullOrEmpty()) {
                    val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                    if (localDiary != null) {
                        diary.title = localDiary.title
                    }
                } else {
                    diary.title = cloudDiary.title
                }
            }
            if (diary.tags.isNullOrEmpty()) {
                if (cloudDiary.tags.isNullOrEmpty()) {
                    val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                    if (localDiary != null) {
                        diary.tags = localDiary.tags
                    }
                } else {
                    diary.tags = cloudDiary.tags
                }
            }
            if (diary.cover.isNullOrEmpty()) {
                if (cloudDiary.cover.isNullOrEmpty()) {
                    val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                    if (localDiary != null) {
                        diary.cover = localDiary.cover
                    }
                } else {
                    diary.cover = cloudDiary.cover
                }
            }
            tempDiary = diary
        } else {
            // Without a Drive copy the stored row is the only fallback, field by field.
            if (checkDate && diary.startTime.isNullOrEmpty()) {
                val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                if (localDiary != null) {
                    diary.startTime = localDiary.startTime
                    diary.endTime = localDiary.endTime
                }
            }
            if (diary.title.isNullOrEmpty()) {
                val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                if (localDiary != null) {
                    diary.title = localDiary.title
                }
            }
            if (diary.tags.isNullOrEmpty()) {
                val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                if (localDiary != null) {
                    diary.tags = localDiary.tags
                }
            }
            if (diary.cover.isNullOrEmpty()) {
                val localDiary = boardDiariesDao.getBoardDiariesById(diary.id)
                if (localDiary != null) {
                    diary.cover = localDiary.cover
                }
            }
            tempDiary = diary
        }
        return tempDiary
    }


    /**
     * Merges each diary in turn, keeping input order and count.
     */
    private suspend fun mergeWithCloud(listDiaries: List<BoardDiary>, checkDate: Boolean = false): List<BoardDiary> {
        val tempListDiaries = mutableListOf<BoardDiary>()
        listDiaries.forEach { diary ->
            tempListDiaries.add(mergeWithCloud(diary, checkDate))
        }
        return tempListDiaries
    }

    override fun getTripsVins(): Flow<List<String>> {
        // Re-emits the DAO's flow on the IO dispatcher; catch ends the flow quietly on an error
        // instead of passing it to the collector.
        return flow {
            tripsDao.getTripsVins().collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
            .catch { e -> }
    }

    /**
     * Same IO re-emission and silent error handling as getTripsVins.
     */
    override fun getBoardDiariesVins(): Flow<List<String>> {
        return flow {
            boardDiariesDao.getBoardDiariesVins().collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
            .catch { e -> }
    }

    /**
     * Emits the stored diary each time the DAO flow emits, with errors swallowed.
     */
    override fun getBDById(id: String): Flow<BoardDiary?> {
        return flow {
            boardDiariesDao.getBoardDiariesFlowById(id).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
            .catch { e -> }
    }

    /**
     * Downloads the trips a diary references but lacks locally, stores them and saves the diary
     * with them appended.
     */
    override suspend fun checkTrips(vin: String, diary: BoardDiary) {
        // A diary without trip ids needs nothing downloaded.
        val trips = diary.trips ?: return
        val localTrips = diary.listTrips.map { it.id }
        val toDownload = trips.filter { localTrips.contains(it).not() }
        // withContext does not return until its async child finishes, so these requests run one
        // after another; awaitAll only gathers the finished results.
        val bdTrips = toDownload.map { tripId ->
            withContext(Dispatchers.IO) {
                async {
                    // A failed or empty response gives null and is dropped by filterNotNull.
                    boardDiariesServicers.getTripDetail(vin, tripId).body()?.copy(vin = vin)
                }
            }
        }.awaitAll().filterNotNull()
        tripsDao.addBDTrips(bdTrips)
        diary.listTrips = diary.listTrips + bdTrips
        boardDiariesDao.updateBoardDiary(diary)
    }

    /**
     * Queries one page of up to 20 trips for the VIN, with optional UTC date bounds, and tags each
     * with the VIN.
     */
    override suspend fun getFiltredTrips(
        vin: String,
        page: Int,
        startDate: Date?,
        endDate: Date?,
        withDriveRecVideo: Boolean
    ): Result<List<BDTripEntity>> {
        val queryParams = hashMapOf<String, String>()
        queryParams["limit"] = 20.toString()
        queryParams["page"] = page.toString()

        // A start date alone sets the range from that date up to now.
        startDate?.let {
            queryParams["startTime"] = dateFormat.format(it)
            queryParams["endTime"] = dateFormat.format(Date())
        }
        // An end date replaces the "now" end; with no start date only endTime is sent.
        endDate?.let {
            queryParams["endTime"] = dateFormat.format(it)
        }
        queryParams["withDriveRecVideo"] = withDriveRecVideo.toString()
        val result = boardDiariesServicers.getBDTrips(vin, queryParams)
        return if (result.isSuccessful && result.body() != null) {
            val trips: List<BDTripEntity> = result.body()!!
            trips.forEach {
                it.vin = vin
            }
            Result.Success(trips)
        } else {
            // Failure carries a plain Exception with no message.
            Result.Failed(Exception())
        }
    }

    override suspend fun createBoardDiaries(vin: String, listTrips: List<BDTripEntity>): Result<BoardDiary> {
        // Without a token the create request is not attempted.
        getMBBToken(vin) ?: return Result.Failed(Exception())
        val data = CreateBoardDiariesEntity(listTrips.map { it.id })

        // The create response only supplies the new id; full details come from a second request.
        val createResult = boardDiariesServicers.createBoardDiaries(vin, data)
        if (createResult.isSuccessful && createResult.body() != null) {
            val createdBD = createResult.body()!!
            val detailResult = boardDiariesServicers.getDiariesDetail(vin, createdBD.id)
            return if (detailResult.isSuccessful && detailResult.body() != null) {
                val mappedDiary = mapper.mapTo(detailResult.body()!!)
                val ownerShip = ownershipRepository.getOwnershipByVin(vin) ?: null
                val mappedDiaryWithModel = mappedDiary.copy(carModel = ownerShip?.vehicle?.model)
                // The caller's trip list is attached, so no trip detail has to be fetched again.
                mappedDiaryWithModel.listTrips = listTrips
                boardDiariesDao.addBoardDiary(mappedDiaryWithModel)
                Result.Success(mappedDiaryWithModel)
            } else {
                Result.Failed(Exception())
            }
        }

        return Result.Failed(Exception())
    }

    override suspend fun patchBoardDiaries(
        vin: String,
        id: String,
        listTrips: List<BDTripEntity>,
        includeDriveRecVideo: Boolean,
        bdTitle: String?,
        bdTags: List<String>?,
        bdListPhotos: List<BDPhoto>?,
        bdCover: String?
    ): Result<BoardDiary> {
        // Same token guard as createBoardDiaries.
        getMBBToken(vin) ?: return Result.Failed(Exception())
        val data = CreateBoardDiariesEntity(listTrips.map { it.id }, includeDriveRecVideo)

        // Sends the trip ids and the drive-recording flag, then refetches the diary's details.
        val createResult = boardDiariesServicers.pathBoardDiaries(vin, id, data)
        if (createResult.isSuccessful && createResult.body() != null) {
            val createdBD = createResult.body()!!
            val detailResult = boardDiariesServicers.getDiariesDetail(vin, createdBD.id)
            return if (detailResult.isSuccessful && detailResult.body() != null) {
                val mappedDiary = mapper.mapTo(detailResult.body()!!)
                val ownerShip = ownershipRepository.getOwnershipByVin(vin) ?: null
                val mappedDiaryWithModel = mappedDiary.copy(carModel = ownerShip?.vehicle?.model)
                mappedDiaryWithModel.listTrips = listTrips
                // Null arguments leave the server values; non-null ones override them before
                // saving.
                bdTitle?.let { mappedDiaryWithModel.title = it }
                bdTags?.let { mappedDiaryWithModel.tags = it }
                bdListPhotos?.let { mappedDiaryWithModel.listPhotos = it }
                bdCover?.let { mappedDiaryWithModel.cover = it }
                mappedDiaryWithModel.vin = vin
                boardDiariesDao.updateBoardDiary(mappedDiaryWithModel)
                Result.Success(mappedDiaryWithModel)
            } else {
                Result.Failed(Exception())
            }
        }

        return Result.Failed(Exception())
    }

    /**
     * Deletes on the server first; local data and Drive change only on success.
     */
    override suspend fun deleteBoardDiary(diary: BoardDiary): Result<Boolean> {
        val deleteResult = boardDiariesServicers.deleteBoardDiaries(diary.vin, diary.id)
        return if (deleteResult.isSuccessful) {
            boardDiariesDao.deleteById(diary.id)
            diariesFromDrive.removeIf { it.id == diary.id }
            // The Drive update runs on its own, so the result returns without waiting for it.
            GlobalScope.launch {
                deleteBoardDiaryOnCloud(diary)
            }

            Result.Success(true)
        } else {
            Result.Failed(Exception())
        }
    }

    /**
     * Same server-first deletion, without touching Drive or reporting a result.
     */
    override suspend fun deleteCreatedBoardDiary(diary: BoardDiary) {
        val deleteResult = boardDiariesServicers.deleteBoardDiaries(diary.vin, diary.id)
        if (deleteResult.isSuccessful) {
            boardDiariesDao.deleteById(diary.id)
            diariesFromDrive.removeIf { it.id == diary.id }
        }
    }

    override suspend fun updateBoardDiary(diary: BoardDiary, isNew: Boolean) {
        // Remove then add keeps one Drive-cache entry per id, holding the latest version.
        diariesFromDrive.removeIf { it.id == diary.id }
        diariesFromDrive.add(diary)
        boardDiariesDao.updateBoardDiary(diary)
        if (!needAuthentication()) {
            // Uploads the diary along with the VIN's full stored list, read after the update
            // above.
            boardDiariesGDriveRepository.updateBoardDiaryOnCloud(
                diary,
                boardDiariesDao.getBoardDiariesListByVin(diary.vin)
            )
        }

        // Only new diaries are sent to the statistics service.
        if (!isNew) return

        // No statistics are sent when the VIN has no ownership or that ownership has no vehicle.
        val vehicle = ownershipRepository.getOwnershipByVin(diary.vin)?.vehicle ?: return

        val memoryToHk = MemoryToBE(
            averageSpeed = diary.avgSpeed?.toFloat(),
            maxSpeed = diary.maxSpeed?.toFloat(),
            distance = diary.totalDistance?.toFloat(),
            duration = diary.totalDuration,
            altitude = diary.maxAltitude?.toFloat(),
            modelType = vehicle.modelType,
            genericModel = vehicle.genericModel,
            productionYear = vehicle.productionYear,
            map = Gson().toJson(diary.datapoints)
        )

        val memoryResponse = memoryStatisticsService.sendDiaryToHK(memoryToHk)
        if (memoryResponse.isSuccessful) {
            // A missing id in the response body is stored as an empty string.
            boardDiariesDao.updateHerokuId(diary.id, memoryResponse.body()?.id ?: "")
        }

    }

    override suspend fun getProfileBoardDiaries(): Int {
        val bearerToken = quartettRepository.getMBBToken(lamboBackend = LamboBackend.SDP)
        // Limit 1 keeps the body small; the count comes from the header, or else from a body of at
        // most one item.
        val params = getParams(1, 1)
        val result = boardDiariesServicers.getDiariesForUser("Bearer $bearerToken", params)
        return extractNumberOfBoardDiaries(result)
    }

    /**
     * Returns 0 for a failed response. OkHttp's toMultimap lowercases header names, so the
     * lowercase key matches any casing. Example: header "57" gives 57; without a usable header the
     * body size is returned.
     */
    private fun extractNumberOfBoardDiaries(result: Response<List<BoardDiariesEntity>>): Int {
        return if (result.isSuccessful) {
            val headers = result.headers().toMultimap()
            if (headers.containsKey("x-total-count")
                && !headers["x-total-count"].isNullOrEmpty()
                && TextUtils.isDigitsOnly(headers["x-total-count"]!![0])
            ) headers["x-total-count"]!![0].toInt() else result.body()!!.size
        } else {
            0
        }
    }

    override suspend fun downloadAllBoardDiaries(vin: String, page: Int) {
        val params = getParams(limit = 20, page = page)
        val response = boardDiariesServicers.getDiariesForVin(vin, params)
        // A failed request or an empty page ends the paging.
        if (!response.isSuccessful) return
        response.body()?.let {
            if (it.isEmpty()) return

            val listBoardDiaries = mutableListOf<BoardDiary>()
            it.forEach { boardDiaryResponse ->
                val mappedDiary = mapper.mapTo(boardDiaryResponse)
                listBoardDiaries.add(mappedDiary)
            }
            listBoardDiaries.forEach { diary ->
                diary.vin = vin
            }
            val mergedList = mergeWithCloud(listBoardDiaries)
            val tripsFromLocal = tripsDao.getListTripsByVin(vin)
            mergedList.forEach {
                // Diaries still without trips after the Drive merge get them from the local trips
                // table, by id.
                if (it.listTrips.isNullOrEmpty()) {
                    it.listTrips = tripsFromLocal.filter { trip ->
                        it.trips?.contains(trip.id) == true
                    }
                }
            }
            // Stored rows come first, so distinctBy, which keeps the first entry per id, keeps the
            // stored version of a diary already present.
            val finalList = boardDiariesDao.getBoardDiariesListByVin(vin).toMutableList()
                .apply {
                    addAll(mergedList)
                }
            boardDiariesDao.addBoardDiaries(finalList.distinctBy { boardDiary -> boardDiary.id })
            // A full page of 20 means more may follow; the next page is fetched recursively.
            if (listBoardDiaries.isEmpty() || listBoardDiaries.size % 20 != 0) return

            downloadAllBoardDiaries(vin, page + 1)
        }
    }

    override suspend fun downloadBoardDiaries(vin: String, reDownload: Boolean) {
        // No page is set, so downloadDiaries starts at page 1.
        val params = getParams(20)
        val localTrips = tripsDao.getListTripsByVin(vin)
        // Trips already stored mean the VIN was downloaded before; reDownload forces a fresh
        // download.
        if (localTrips.isNotEmpty() && !reDownload) return
        // Without a token nothing is downloaded.
        getMBBToken(vin) ?: return

        withContext(Dispatchers.IO) {
            launchBoardDiaryDownloads(this@BoardDiariesRepositoryImpl, vin, params)
        }
    }

    /**
     * Returns the trip, or null when the request fails.
     */
    override suspend fun getTripDetail(vin: String, id: String): BDTripEntity? {
        getMBBToken(vin)
        val result = boardDiariesServicers.getTripDetail(vin, id)
        return if (result.isSuccessful) {
            result.body()
        } else {
            null
        }
    }

    /**
     * Re-emits the VIN's stored trips on the IO dispatcher, with errors swallowed.
     */
    override fun getLastTripsForVin(vin: String): Flow<List<BDTripEntity>> {
        return flow {
            tripsDao.getTripsByVin(vin).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
            .catch { e -> }
    }

    /**
     * Re-emits the VIN's stored diaries on the IO dispatcher, with errors swallowed.
     */
    override fun getBoardDiariesForVin(vin: String): Flow<List<BoardDiary>> {
        return flow {
            boardDiariesDao.getBoardDiariesByVin(vin).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
            .catch { e -> }
    }


    /**
     * The diary's row is already deleted, so the VIN's list sent to Drive no longer holds it.
     */
    private suspend fun deleteBoardDiaryOnCloud(diary: BoardDiary) {
        // With no signed-in account there is no Drive to update.
        if (needAuthentication()) return
        boardDiariesGDriveRepository.deleteBoardDiaryFromCloud(
            diary,
            boardDiariesDao.getBoardDiariesListByVin(diary.vin)
        )
    }

    /** The VIN's trips, stored with the VIN set. */
    internal suspend fun downloadTrips(vin: String, params: Map<String, String>) {
        val response = boardDiariesServicers.getBDTrips(vin, params)
        // A failed request or an empty body stores nothing.
        if (!response.isSuccessful) return
        val trips = response.body() ?: return
        tripsDao.addBDTrips(trips.map { it.copy(vin = vin) })
    }

    /** The VIN's diaries, from the first page on. */
    internal suspend fun downloadDiaries(vin: String, params: Map<String, String>) {
        // A missing or non-numeric page starts the paging at 1.
        downloadAllBoardDiaries(vin, params["page"]?.toIntOrNull() ?: 1)
    }

    private suspend fun getMBBToken(vin: String): String? {
        // Always asks for a token for the SDP backend.
        return quartettRepository.getMBBToken(vin = vin, LamboBackend.SDP)
    }

    /**
     * Example: getParams(20) gives {limit=20}; getParams(20, 2) also adds page=2.
     */
    private fun getParams(limit: Int, page: Int? = null): Map<String, String> {
        val params = hashMapOf<String, String>()
        params["limit"] = limit.toString()
        page?.let {
            params["page"] = it.toString()
        }
        return params
    }
}
