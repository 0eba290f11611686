/*
 * Declares local storage for one detailed board diary keyed by its String id; the read side emits
 * a nullable value, so callers must handle an absent diary.
 */
package com.dorrabex.qualaza.board_diaries.domain.local

import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

interface DetailedBoardDiaryLocalDataSource {
    fun getDetailedBoardDiaryById(id: String): Flow<DetailedBoardDiary?>
    suspend fun upsertDetailedBoardDiary(detailedBoardDiary: DetailedBoardDiary): Result<Unit, DataError.Local>
    suspend fun deleteDetailedBoardDiary(id: String): Result<Unit, DataError.Local>
}
