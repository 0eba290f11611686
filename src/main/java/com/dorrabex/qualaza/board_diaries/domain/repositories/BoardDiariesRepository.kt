/*
 * Declares the data contract for board diaries, trips and tags. Suspend calls return a Result
 * whose error side is DataError.Network, except the two local removal calls, which use
 * DataError.Local. getBoardDiaries and getDetailedBoardDiaryById expose Flow streams instead.
 * Every network call except the three tag calls takes a vin.
 */
package com.dorrabex.qualaza.board_diaries.domain.repositories

import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryCreationResponse
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedTrip
import com.dorrabex.qualaza.board_diaries.domain.models.Trip
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

interface BoardDiariesRepository {

    suspend fun fetchBoardDiaries(
        vin: String,
        pageIndex: Int,
        startDate: String? = null,
        endDate: String? = null,
    ): Result<Boolean, DataError.Network>

    /**
     * Unlike fetchBoardDiaries, the date bounds have no defaults, so callers must pass null
     * explicitly. The success value is a nullable list, so callers must handle null apart from an
     * empty list.
     */
    suspend fun fetchTrips(
        vin: String,
        pageIndex: Int,
        startDate: String?,
        endDate: String?,
    ): Result<List<Trip>?, DataError.Network>

    suspend fun getBoardDiaryById(
        vin: String,
        id: String,
    ): Result<DetailedBoardDiary, DataError.Network>

    suspend fun createBoardDiary(
        vin: String,
        trips: List<String>,
        memoriesIncluded: Boolean = false
    ): Result<BoardDiaryCreationResponse, DataError.Network>

    /**
     * Every parameter after id has a default, so a bare call sends a null diary and an empty trip
     * list. shouldUpsertLocally stays true unless a caller passes false.
     */
    suspend fun updateBoardDiary(
        vin: String,
        id: String,
        boardDiary: DetailedBoardDiary? = null,
        trips: List<String> = emptyList(),
        shouldUpsertLocally: Boolean = true,
        memoriesIncluded: Boolean = false
    ): Result<String, DataError.Network>

    suspend fun deleteMemoriesVideos(vin: String, ids: List<Int>): Result<Unit, DataError.Network>

    suspend fun deleteBoardDiary(
        vin: String,
        id: String,
        driveId: String? = null,
    ): Result<Unit, DataError.Network>

    suspend fun getTripById(
        vin: String,
        id: String,
    ): Result<DetailedTrip, DataError.Network>

    /**
     * Non-suspending and not wrapped in Result, so failures do not appear in its type.
     */
    fun getBoardDiaries(): Flow<List<BoardDiary>>

    /**
     * Emits null when no diary matches the given id.
     */
    fun getDetailedBoardDiaryById(id: String): Flow<DetailedBoardDiary?>

    suspend fun addNewTag(tag: String): Result<Unit, DataError.Network>

    suspend fun deleteTag(tag: String): Result<Unit, DataError.Network>

    suspend fun fetchAllTags(): Result<List<String>, DataError.Network>

    suspend fun deleteDetailedBoardDiaryLocally(id: String): Result<Unit, DataError.Local>

    suspend fun clearBoardDiaries(): Result<Unit, DataError.Local>
}
