/*
 * Caches dealers. All dealers or only favourites can be read as Flows, and a single dealer can be
 * looked up by id or code, which gives null when none matches.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.DealerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DealerDao {

    @Query("SELECT * FROM dealer")
    fun getAllDealer(): Flow<List<DealerEntity>>

    @Query("SELECT * FROM dealer where favourite =1")
    fun getFavouriteDealersFlow(): Flow<List<DealerEntity>>

    @Query("SELECT * FROM dealer where favourite =1")
    suspend fun getFavouriteDealers(): List<DealerEntity>

    /**
     * LIKE ignores ASCII case and treats % or _ in id as wildcards, so a pattern can match several
     * rows, in which case Room returns the first.
     */
    @Query("SELECT * FROM dealer where dealerId LIKE :id")
    suspend fun getDealerById(id: String): DealerEntity?

    @Query("SELECT * FROM dealer where dealerCode LIKE :code")
    suspend fun getDealerByCode(code: String): DealerEntity?

    @Insert(DealerEntity::class)
    suspend fun addDealers(listDealer: List<DealerEntity>)

    /**
     * Updates the stored row with the same primary key; nothing changes if no such row exists.
     */
    @Update(DealerEntity::class)
    suspend fun updateDealer(dealer: DealerEntity)

    @Query("DELETE  FROM dealer")
    suspend fun deleteAllDealers()
}
