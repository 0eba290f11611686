/*
 * Reads caring rows as a Flow and rewrites the listCaring column of the row whose id is 1.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Query
import qualaza.lamborghini.core.model.network.Ticket
import kotlinx.coroutines.flow.Flow

@Dao
interface CaringDao {

    @Query("SELECT * FROM caring")
    fun getCaringFlow(): Flow<List<Ticket>>

    /**
     * Changes nothing when no row with id 1 exists.
     */
    @Query("UPDATE caring SET listCaring = :newListCaring WHERE id = 1")
    suspend fun updateListCaring(newListCaring: List<Ticket>)
}
