/*
 * Keeps changelogs in one table, read once as a list or as a Flow that re-queries after each
 * write, with a bulk insert and a full delete.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.model.network.Changelogs
import kotlinx.coroutines.flow.Flow

@Dao
interface ChangelogsDao {

    @Query("SELECT*FROM changelogs")
    suspend fun getAllChangelogs(): List<Changelogs>

    @Query("SELECT*FROM changelogs")
    fun getFlowChangelogs(): Flow<List<Changelogs>>

    @Insert(Changelogs::class)
    suspend fun addChangelogs(listChangelogs: List<Changelogs>)

    @Query("DELETE  FROM changelogs")
    suspend fun deleteAllChangelogs()
}
