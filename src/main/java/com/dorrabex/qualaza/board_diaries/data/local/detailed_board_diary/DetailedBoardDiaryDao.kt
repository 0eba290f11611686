/*
 * Declares the Room access points for a single detailed board diary: an upsert, a Flow lookup by
 * id that yields null when no row matches, and a delete by id.
 */
package com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface DetailedBoardDiaryDao {

    @Upsert
    suspend fun upsertDetailedBoardDiary(detailedBoardDiary: DetailedBoardDiaryEntity)

    @Query("SELECT * FROM detailed_board_diary WHERE id = :id")
    fun getDetailedBoardDiaryById(id: String): Flow<DetailedBoardDiaryEntity?>

    @Query("DELETE FROM detailed_board_diary WHERE id = :id")
    fun deleteBoardDiaryById(id: String)
}
