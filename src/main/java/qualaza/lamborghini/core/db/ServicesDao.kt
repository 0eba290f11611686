/*
 * Caches services, read once as a list or as a Flow that re-queries after each write, with a bulk
 * insert and a full delete.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.model.network.ServicesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ServicesDao {

    @Query("SELECT*FROM services")
    public fun getServicesFlow(): Flow<List<ServicesEntity>>

    @Query("SELECT*FROM services")
    public suspend fun getServices(): List<ServicesEntity>

    /**
     * A row that clashes with a stored one makes the insert throw.
     */
    @Insert(ServicesEntity::class)
    suspend fun addServices(listServices: List<ServicesEntity>)

    @Query("DELETE  FROM services")
    suspend fun deleteAllServices()
}
