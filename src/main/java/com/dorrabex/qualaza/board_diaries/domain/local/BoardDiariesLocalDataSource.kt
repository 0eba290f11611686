/*
 * Declares the local storage contract for board diaries: the list is read as a Flow, while writes
 * and deletes suspend and return DataError.Local on failure instead of throwing.
 */
package com.dorrabex.qualaza.board_diaries.domain.local

import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

interface BoardDiariesLocalDataSource {

    /**
     * Returns a Flow rather than a list, so callers collect it instead of reading a single value.
     */
    fun getBoardDiaries(): Flow<List<BoardDiary>>
    suspend fun upsertBoardDiary(boardDiary: BoardDiary): Result<Unit, DataError.Local>
    suspend fun upsertBoardDiaries(boardDiaries: List<BoardDiary>): Result<Unit, DataError.Local>
    suspend fun deleteBoardDiary(id: String): Result<Unit, DataError.Local>
    suspend fun clearBoardDiaries(): Result<Unit, DataError.Local>
}
