/*
 * Combines a remote service, two local stores and Google Drive documents into one repository for
 * board diaries, trips, tags and memory videos. The list and detail fetches call the remote source
 * first. They then overlay titles and tags (and, for details, notes, images and the Drive file id)
 * from Drive documents matched by diary id, and store the merged result locally, where the
 * returned flows read it. Both fetch paths share the last successfully loaded Drive document list.
 * Updates and deletes reach the remote service first and change local or Drive data only after it
 * succeeds.
 */
package com.dorrabex.qualaza.board_diaries.data.repository

import com.dorrabex.qualaza.board_diaries.domain.local.BoardDiariesLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.local.DetailedBoardDiaryLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryCreationResponse
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryGD
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedTrip
import com.dorrabex.qualaza.board_diaries.domain.models.Trip
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesGoogleDriveDataSource
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

class BoardDiariesRepositoryImpl(
    private val boardDiariesRemoteDataSource: BoardDiariesRemoteDataSource,
    private val boardDiariesLocalDataSource: BoardDiariesLocalDataSource,
    private val detailedBoardDiaryLocalDataSource: DetailedBoardDiaryLocalDataSource,
    private val boardDiariesGoogleDriveDataSource: BoardDiariesGoogleDriveDataSource
) : BoardDiariesRepository {

    /**
     * Starts empty and is replaced only when a Drive load succeeds; it is never cleared. If Drive
     * fails, the previous list is reused, and if it has never loaded, every diary gets an empty
     * title and tags.
     */
    private var googleDriveBoardDiariesList = emptyList<BoardDiaryGD>()

    /**
     * Returns Success(true) when the page held diaries and they were stored, Success(false) when
     * the page was null or empty, which callers can treat as the end of paging, or the network
     * error unchanged.
     */
    override suspend fun fetchBoardDiaries(
        vin: String,
        pageIndex: Int,
        startDate: String?,
        endDate: String?
    ): Result<Boolean, DataError.Network> {
        // A first-page request clears the local list before the network call, so it replaces
        // rather than extends old data; if the remote call then fails, the list stays empty. The
        // clear result is ignored.
        if (pageIndex == 1) boardDiariesLocalDataSource.clearBoardDiaries()
        return when (val result =
            boardDiariesRemoteDataSource.fetchBoardDiaries(
                vin = vin,
                pageIndex = pageIndex,
                startDate = startDate,
                endDate = endDate
            )) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                val boardDiaries = result.data
                if (boardDiaries.isNullOrEmpty()) Result.Success(false)
                else {
                    // The Drive document list is reloaded for every non-empty page, not once per
                    // paging session.
                    boardDiariesGoogleDriveDataSource.getAllBoardDiariesDocuments().let {
                        if (it is Result.Success) googleDriveBoardDiariesList = it.data
                    }
                    // Drive values always win: a diary with no matching Drive document gets an
                    // empty title and tag list even if the remote source sent some. For example,
                    // remote title "A" with no Drive match is stored as "".
                    val mappedBoardDiaries = boardDiaries.map { boardDiary ->
                        val googleDriveBoardDiary = googleDriveBoardDiariesList.find { it.id == boardDiary.id }
                        boardDiary.copy(
                            tags = googleDriveBoardDiary?.tags ?: emptyList(),
                            title = googleDriveBoardDiary?.title.orEmpty()
                        )
                    }
                    // Upserting lets pages after the first add to the rows that page 1 wrote.
                    boardDiariesLocalDataSource.upsertBoardDiaries(mappedBoardDiaries)
                    Result.Success(true)
                }
            }
        }
    }

    /**
     * Emits whatever fetchBoardDiaries has stored, so it changes as pages are upserted or cleared.
     */
    override fun getBoardDiaries(): Flow<List<BoardDiary>> =
        boardDiariesLocalDataSource.getBoardDiaries()

    override suspend fun clearBoardDiaries(): Result<Unit, DataError.Local> =
        boardDiariesLocalDataSource.clearBoardDiaries()

    override suspend fun fetchTrips(
        vin: String,
        pageIndex: Int,
        startDate: String?,
        endDate: String?
    ): Result<List<Trip>?, DataError.Network> =
        boardDiariesRemoteDataSource.fetchTrips(
            vin = vin,
            pageIndex = pageIndex,
            startDate = startDate,
            endDate = endDate
        )

    override suspend fun createBoardDiary(
        vin: String,
        trips: List<String>,
        memoriesIncluded: Boolean
    ): Result<BoardDiaryCreationResponse, DataError.Network> =
        boardDiariesRemoteDataSource.createBoardDiary(
            vin,
            trips,
            memoriesIncluded
        )

    /**
     * On remote success the merged detail is always written to the detailed local store before it
     * is returned; a Drive failure is not reported and only falls back to the cached list.
     */
    override suspend fun getBoardDiaryById(
        vin: String,
        id: String
    ): Result<DetailedBoardDiary, DataError.Network> {
        return when (val result = boardDiariesRemoteDataSource.getBoardDiaryById(vin, id)) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                boardDiariesGoogleDriveDataSource.getAllBoardDiariesDocuments().let {
                    if (it is Result.Success) googleDriveBoardDiariesList = it.data
                }
                val googleDriveBoardDiary = googleDriveBoardDiariesList.find { it.id == result.data.id }
                // googleDriveId stays null when no Drive document matches; updateBoardDiary passes
                // it on as driveFileId when saving.
                val detailedBoardDiary = result.data.copy(
                    googleDriveId = googleDriveBoardDiary?.driveFileId,
                    tags = googleDriveBoardDiary?.tags ?: emptyList(),
                    title = googleDriveBoardDiary?.title.orEmpty(),
                    notes = googleDriveBoardDiary?.notes.orEmpty(),
                    images = googleDriveBoardDiary?.images ?: emptyList()
                )
                detailedBoardDiaryLocalDataSource.upsertDetailedBoardDiary(detailedBoardDiary)
                Result.Success(detailedBoardDiary)
            }
        }
    }

    /**
     * Returns the string the remote update yields, or its network error; local and Drive writes
     * never change the result.
     */
    override suspend fun updateBoardDiary(
        vin: String,
        id: String,
        boardDiary: DetailedBoardDiary?,
        trips: List<String>,
        shouldUpsertLocally: Boolean,
        memoriesIncluded: Boolean
    ): Result<String, DataError.Network> {
        // With shouldUpsertLocally, the trip ids come from boardDiary and the trips argument is
        // ignored, so a null boardDiary sends an empty list. Otherwise trips is sent as given.
        val tripsIds = if (shouldUpsertLocally) boardDiary?.trips?.map { it.id } ?: emptyList() else trips
        return when (val result =
            boardDiariesRemoteDataSource.updateBoardDiary(
                vin,
                id,
                tripsIds,
                memoriesIncluded
            )) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // The detailed local copy is replaced only after the remote update succeeds, and
                // only when the flag is set and a diary is given.
                if (shouldUpsertLocally && boardDiary != null) detailedBoardDiaryLocalDataSource.upsertDetailedBoardDiary(
                    boardDiary
                )
                // The Drive save result is not checked, and the remote id is returned either way.
                // A null boardDiary saves nothing to Drive, so the stored document is kept.
                // Tags are deduplicated before saving.
                if (boardDiary != null) boardDiariesGoogleDriveDataSource.saveBoardDiariesDocument(
                    BoardDiaryGD(
                        id = id,
                        driveFileId = boardDiary?.googleDriveId,
                        title = boardDiary?.title.orEmpty(),
                        notes = boardDiary?.notes.orEmpty(),
                        images = boardDiary?.images ?: emptyList(),
                        tags = boardDiary?.tags?.distinct() ?: emptyList()
                    )
                )
                Result.Success(result.data)
            }
        }
    }

    /**
     * The remote delete must succeed before anything else is removed; the local and Drive delete
     * results are ignored, and the detailed local copy is not touched here.
     */
    override suspend fun deleteBoardDiary(
        vin: String,
        id: String,
        driveId: String?
    ): Result<Unit, DataError.Network> {

        // On remote failure nothing local or on Drive is deleted and the error is passed on.
        return when (val result = boardDiariesRemoteDataSource.deleteBoardDiary(vin, id)) {
            is Result.Success -> {
                boardDiariesLocalDataSource.deleteBoardDiary(id) // delete locally
                if (driveId != null) boardDiariesGoogleDriveDataSource.deleteDocumentById(driveId) // delete from Drive
                Result.Success(data = Unit)
            }

            is Result.Error -> Result.Error(error = result.error)
        }
    }

    override suspend fun getTripById(
        vin: String,
        id: String
    ): Result<DetailedTrip, DataError.Network> {
        return boardDiariesRemoteDataSource.getTripById(vin, id)
    }

    override fun getDetailedBoardDiaryById(id: String): Flow<DetailedBoardDiary?> =
        detailedBoardDiaryLocalDataSource.getDetailedBoardDiaryById(id)

    override suspend fun deleteDetailedBoardDiaryLocally(id: String): Result<Unit, DataError.Local> =
        detailedBoardDiaryLocalDataSource.deleteDetailedBoardDiary(id)

    /**
     * Tag reads and edits go straight to the Drive source with no local copy, while diary tags are
     * copied from Drive documents only when diaries are fetched.
     */
    override suspend fun fetchAllTags(): Result<List<String>, DataError.Network> {
        return boardDiariesGoogleDriveDataSource.getAllTags()
    }

    override suspend fun deleteTag(tag: String): Result<Unit, DataError.Network> {
        return boardDiariesGoogleDriveDataSource.deleteTag(tag)
    }

    override suspend fun addNewTag(tag: String): Result<Unit, DataError.Network> {
        return boardDiariesGoogleDriveDataSource.addNewTag(tag)
    }

    /**
     * Passed straight to the remote source; no local or Drive data is changed.
     */
    override suspend fun deleteMemoriesVideos(
        vin: String,
        ids: List<Int>
    ): Result<Unit, DataError.Network> {
        return boardDiariesRemoteDataSource.deleteMemoriesVideos(vin, ids)
    }
}
