/*
 * Board diaries are soft-deleted: deleteById only sets deleted to 1, and most reads keep just the
 * rows whose deleted is 0, while deleteByVin and deleteAll remove rows for good.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.domain.entities.BoardDiary
import kotlinx.coroutines.flow.Flow

@Dao
interface BoardDiariesDao {

    @Query("SELECT * FROM boardDiaries where vin LIKE :vin and deleted LIKE 0")
    fun getBoardDiariesByVin(vin: String): Flow<List<BoardDiary>>

    @Query("SELECT * FROM boardDiaries where vin LIKE :vin and deleted LIKE 0")
    suspend fun getBoardDiariesListByVin(vin: String): List<BoardDiary>

    /**
     * DISTINCT gives each vin once, however many live diaries it has.
     */
    @Query("SELECT DISTINCT vin FROM boardDiaries WHERE deleted LIKE 0")
    fun getBoardDiariesVins(): Flow<List<String>>

    /**
     * Unlike the other reads, this one does not filter on deleted, so it also returns soft-deleted
     * diaries.
     */
    @Query("SELECT * FROM boardDiaries where id= :id")
    suspend fun getBoardDiariesById(id: String): BoardDiary

    @Query("SELECT * FROM boardDiaries where id= :id and deleted LIKE 0")
    fun getBoardDiariesFlowById(id: String): Flow<BoardDiary?>

    @Insert(BoardDiary::class)
    suspend fun addBoardDiary(bd: BoardDiary)

    @Update(BoardDiary::class)
    suspend fun updateBoardDiary(diary: BoardDiary)

    /**
     * Changes only the hkId column of the matching row; the other columns keep their values.
     */
    @Query("UPDATE boardDiaries SET hkId = :hkId WHERE id = :diaryId")
    suspend fun updateHerokuId(diaryId: String, hkId: String?)

    @Query("UPDATE boardDiaries SET deleted = 1 WHERE id = (:idDiary)")
    suspend fun deleteById(idDiary:String)

    @Query("DELETE  FROM boardDiaries where vin LIKE :vin")
    suspend fun deleteByVin(vin: String)

    @Query("DELETE  FROM boardDiaries ")
    suspend fun deleteAll()

    @Insert(BoardDiary::class)
    suspend fun addBoardDiaries(listBd: List<BoardDiary>)
}
