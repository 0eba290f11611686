/*
 * Holds board diary trips grouped by vin; every read and delete by vin uses a LIKE match, so ASCII
 * case is ignored.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BoardDiariesTripsDao {

    @Query("SELECT * FROM boardDiariesTrips where vin LIKE :vin")
    fun getTripsByVin(vin: String): Flow<List<BDTripEntity>>

    @Query("SELECT * FROM boardDiariesTrips where vin LIKE :vin")
    suspend fun getListTripsByVin(vin: String): List<BDTripEntity>

    @Query("SELECT DISTINCT vin FROM boardDiariesTrips")
    fun getTripsVins(): Flow<List<String>>

    @Query("DELETE  FROM boardDiariesTrips where vin LIKE :vin")
    suspend fun deleteByVin(vin: String)

    @Query("DELETE  FROM boardDiariesTrips")
    suspend fun deleteAll()

    /**
     * Uses the default ABORT conflict rule, so a row that clashes with a stored one makes the
     * insert throw.
     */
    @Insert(BDTripEntity::class)
    suspend fun addBDTrips(listTrips: List<BDTripEntity>)
}
