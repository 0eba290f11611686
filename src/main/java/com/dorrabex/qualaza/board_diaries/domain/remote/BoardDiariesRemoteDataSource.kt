/*
 * Declares suspending calls, each scoped by a vehicle vin, that page trips and board diaries,
 * fetch single trips and diaries, create, update and delete diaries, and delete memory videos;
 * every call returns a Result with a network error on failure.
 */
package com.dorrabex.qualaza.board_diaries.domain.remote

import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryCreationResponse
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedTrip
import com.dorrabex.qualaza.board_diaries.domain.models.Trip
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface BoardDiariesRemoteDataSource {
    /**
     * Pages with pageIndex and a default pageSize of 35; startDate and endDate may be null, and a
     * successful result can carry a null list.
     */
    suspend fun fetchTrips(vin:String,pageSize: Int = 35,pageIndex:Int,startDate:String?,endDate:String?):Result<List<Trip>?,DataError.Network>
    suspend fun fetchBoardDiaries(vin: String,pageSize: Int = 35,pageIndex:Int,startDate:String?,endDate:String?): Result<List<BoardDiary>?, DataError.Network>
    suspend fun getTripById(vin:String,id:String):Result<DetailedTrip, DataError.Network>
    /**
     * Takes memory video ids as Int, the same type as MemoryVideo.id.
     */
    suspend fun deleteMemoriesVideos(vin:String,ids:List<Int>):Result<Unit, DataError.Network>

    /**
     * memoriesIncluded defaults to false when omitted.
     */
    suspend fun createBoardDiary( vin: String, trips:List<String>,memoriesIncluded:Boolean = false): Result<BoardDiaryCreationResponse,DataError.Network>

    suspend fun updateBoardDiary(vin:String,id:String,trips:List<String>,memoriesIncluded: Boolean = false):Result<String,DataError.Network>

    suspend fun getBoardDiaryById(vin:String,id:String):Result<DetailedBoardDiary,DataError.Network>

    suspend fun deleteBoardDiary(vin:String,id:String):Result<Unit,DataError.Network>
}
