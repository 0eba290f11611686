/*
 * Declares the Room access contract for the board_diaries table: upserts of one entity or a list,
 * a Flow of all rows that re-emits on table changes, a delete by id and a delete of every row.
 */
package com.dorrabex.qualaza.board_diaries.data.local.board_diary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface BoardDiariesDao {
    @Upsert
    suspend fun upsertBoardDiary(boardDiary: BoardDiaryEntity)

    @Upsert
    suspend fun upsertBoardDiaries(boardDiaries: List<BoardDiaryEntity>)

    @Query("SELECT * FROM board_diaries")
    fun getBoardDiaries(): Flow<List<BoardDiaryEntity>>

    @Query("DELETE FROM board_diaries WHERE id = :id")
    suspend fun deleteBoardDiary(id: String)

    @Query("DELETE FROM board_diaries")
    suspend fun clearBoardDiaries()
}
