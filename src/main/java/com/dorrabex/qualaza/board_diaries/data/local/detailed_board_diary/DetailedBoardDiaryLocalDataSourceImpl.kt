/*
 * Wraps the DAO for detailed board diaries so the rest of the app deals only in domain models and
 * `Result` values. Writes and deletes run on the IO dispatcher and turn any exception into a
 * `DataError.Local` instead of throwing. Reads are a `Flow` that converts each emitted entity back
 * to a domain model. Domain objects are turned into entities before the upsert.
 */
package com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.board_diaries.data.mappers.toDetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.data.mappers.toDetailedBoardDiaryEntity
import com.dorrabex.qualaza.board_diaries.domain.local.DetailedBoardDiaryLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DetailedBoardDiaryLocalDataSourceImpl(
    private val detailedBoardDiaryDao: DetailedBoardDiaryDao
) : DetailedBoardDiaryLocalDataSource {
    override suspend fun upsertDetailedBoardDiary(detailedBoardDiary: DetailedBoardDiary): Result<Unit, DataError.Local> {
        // Moves the DAO call onto the IO dispatcher, so the caller's thread does no disk work.
        return withContext(Dispatchers.IO) {
            try {
                detailedBoardDiaryDao.upsertDetailedBoardDiary(detailedBoardDiary.toDetailedBoardDiaryEntity())
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                // The broad catch also traps cancellation, so `ensureActive` rethrows when the
                // coroutine was cancelled rather than reporting it as a local error.
                ensureActive()
                // A full disk is reported as DiskFull, any other failure as Unknown.
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
            }
        }
    }

    /**
     * Every emission from the DAO is mapped, and a missing row stays null instead of becoming an
     * error.
     */
    override fun getDetailedBoardDiaryById(id: String): Flow<DetailedBoardDiary?> {
        return detailedBoardDiaryDao
            .getDetailedBoardDiaryById(id)
            .map { it?.toDetailedBoardDiary() }
    }

    override suspend fun deleteDetailedBoardDiary(id: String): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                detailedBoardDiaryDao.deleteBoardDiaryById(id)
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                ensureActive()
                // Unlike upsert, a delete failure is never reported as `DiskFull`; every exception
                // maps to `Unknown`.
                Result.Error(DataError.Local.Unknown)
            }
        }
    }
}
