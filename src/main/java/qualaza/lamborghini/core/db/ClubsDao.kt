/*
 * Caches clubs as a Flow over the club table; addClubs throws on a row that clashes with a stored
 * one, and deleteAllClubs empties the table.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.data.club.ClubEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ClubsDao {

    @Query("SELECT*FROM club")
    fun getClubs(): Flow<List<ClubEntity>>

    @Insert(ClubEntity::class)
    suspend fun addClubs(listClubs: List<ClubEntity>)

    @Query("DELETE  FROM club")
    suspend fun deleteAllClubs()
}
