package qualaza.lamborghini.core.data.board_diaries

import android.content.Intent

import qualaza.lamborghini.core.domain.entities.BDPhoto
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.utils.Result

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface BoardDiariesRepository {

    suspend fun getProfileBoardDiaries(
    ) : Int

    suspend fun getUserBoardDiaries(): SharedFlow<List<BoardDiary>?>

    /**
     * Only vin, id and listTrips are required. includeDriveRecVideo defaults to true, and the
     * title, tags, photos and cover default to null.
     */
    suspend fun patchBoardDiaries(
        vin: String,
        id: String,
        listTrips: List<BDTripEntity>,
        includeDriveRecVideo: Boolean = true,
        bdTitle: String? = null,
        bdTags: List<String>? = null,
        bdListPhotos: List<BDPhoto>? = null,
        bdCover: String? = null,
    ) : Result<BoardDiary>

    suspend fun deleteBoardDiary(
        diary: BoardDiary
    ) : Result<Boolean>

    suspend fun getTripDetail(vin: String, id: String): BDTripEntity?

    suspend fun getBoardDiariesCount(vin: String?): Int

    suspend fun createBoardDiaries(
        vin: String,
        listTrips: List<BDTripEntity>
    ) : Result<BoardDiary>

    suspend fun deleteCreatedBoardDiary(
        diary: BoardDiary
    )

    fun needAuthentication (
    ) : Boolean

    /**
     * page selects which page of trips inside the date range is fetched.
     */
    suspend fun getFiltredTrips(vin: String, page: Int, startDate: Date?, endDate: Date?, withDriveRecVideo: Boolean): Result<List<BDTripEntity>>

    /**
     * Not suspend, so the URL can be built outside a coroutine.
     */
    fun getBoardDiaryWebViewUrl(
        vin: String,
        id: String,
    ) : String
    /**
     * Get the vins for which there's at least one drive saved.
     * @return the updated vin list
     */
    fun getTripsVins(
    ) : Flow<List<String?>>


    /**
     * Get the vins for which there's at least one board diary saved.
     * @return the updated vin list
     */
    fun getBoardDiariesVins(
    ) : Flow<List<String>>

    /**
     * Get the most recent trips for a vin.
     * @param vin
     * @return the List of BDTripEntity entities for the selected vin.
     */
    fun getLastTripsForVin(
        vin: String
    ) : Flow<List<BDTripEntity>>

    /**
     * Get all the boardDiaries for a vin.
     * @return the List of BoardDiary entities for the selected vin.
     */
    fun getBoardDiariesForVin(
        vin: String
    ) : Flow<List<BoardDiary>>


    /**
     * vin has a default but comes before isFilter, which has none, so callers that leave out vin
     * must pass isFilter by name. The returned list may hold null entries.
     */
    fun getAllTags(vin: String? = null, isFilter: Boolean): List<String>

    /**
     * Start new user board diaries download.
     * @param page the page to download
     */
    suspend fun downloadUserBoardDiaries(
        page: Int
    )

    /**
     * Start user board diaries download.
     * @param vin
     * @param reDownload True if you want to clear already downloaded board diaries and download all of them again
     */
    suspend fun downloadBoardDiaries(
        vin: String,
        reDownload : Boolean = false
    )

    /**
     * Start all board diaries download.
     * @param vin
     * @param page the page to download
     */
    suspend fun downloadAllBoardDiaries(
        vin: String,
        page: Int
    )

    /**
     * Suspends and may return null, while getBDById looks a diary up by id alone and returns a
     * Flow.
     */
    suspend fun getDiaryById(vin: String?, id: String?): BoardDiary?

    fun getBDById(
        id: String
    ) : Flow<BoardDiary?>

    fun updateDiariesLoading(
        vin : String
    )

    fun getDiariesLoadingFlow(
    ) : SharedFlow<List<String>>

    suspend fun updateBoardDiary(
        diary: BoardDiary,
        isNew : Boolean
    )

    suspend fun checkTrips(
        vin: String,
        diary: BoardDiary,
    )

    /**
     * Takes the result Intent from the Google Drive sign-in, which may be null.
     */
    suspend fun setAuthorized(gDriveResultIntent: Intent)
}
