/*
 * Wraps the board-diary DAO behind a result-returning local data source. Each write maps domain
 * models to entities, runs the DAO call on the IO dispatcher and turns any thrown exception into a
 * Result.Error, so callers branch on a value instead of catching. Reads return a Flow that maps
 * every emitted entity list back to domain models. The injected DAO is the only state.
 */
package com.dorrabex.qualaza.board_diaries.data.local.board_diary

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.board_diaries.data.mappers.toBoardDiary
import com.dorrabex.qualaza.board_diaries.data.mappers.toBoardDiaryEntity
import com.dorrabex.qualaza.board_diaries.domain.local.BoardDiariesLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class BoardDiariesLocalDataSourceImpl(
    private val boardDiariesDao: BoardDiariesDao
) : BoardDiariesLocalDataSource {
    override suspend fun upsertBoardDiary(boardDiary: BoardDiary): Result<Unit, DataError.Local> {
        // The DAO call runs on the IO dispatcher, so callers can invoke this from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                boardDiariesDao.upsertBoardDiary(boardDiary.toBoardDiaryEntity())
                return@withContext Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                // Because catch takes every Exception, this rethrows cancellation when the
                // coroutine was cancelled instead of reporting it as a failed write.
                coroutineContext.ensureActive()
                // A full disk is reported as DiskFull, any other failure of the write as Unknown.
                return@withContext Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
            }
        }
    }

    override suspend fun upsertBoardDiaries(boardDiaries: List<BoardDiary>): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                // The whole list goes to the DAO in one call; an empty list is passed through as
                // an empty list.
                boardDiariesDao.upsertBoardDiaries(boardDiaries.map { it.toBoardDiaryEntity() })
                return@withContext Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                return@withContext Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
            }
        }
    }

    override suspend fun deleteBoardDiary(id: String): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                boardDiariesDao.deleteBoardDiary(id)
                return@withContext Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                // Unlike the upserts, a delete failure is always reported as Unknown, with no
                // check for a full disk.
                return@withContext Result.Error(DataError.Local.Unknown)
            }
        }
    }

    /**
     * Nothing here catches errors or switches dispatcher, so DAO flow exceptions reach the
     * collector.
     */
    override fun getBoardDiaries(): Flow<List<BoardDiary>> =
        boardDiariesDao.getBoardDiaries().map { entities -> entities.map { it.toBoardDiary() } }

    override suspend fun clearBoardDiaries(): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                boardDiariesDao.clearBoardDiaries()
                return@withContext Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                return@withContext Result.Error(DataError.Local.Unknown)
            }
        }
    }
}
