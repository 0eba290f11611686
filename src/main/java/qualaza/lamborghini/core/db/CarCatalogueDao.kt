/*
 * Caches the car catalogue: rows are read one at a time by id, all at once, or as a Flow, and both
 * inserts throw on any clash with a stored row.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.model.network.CarCatalogue
import kotlinx.coroutines.flow.Flow

@Dao
interface CarCatalogueDao {

    @Insert(entity = CarCatalogue::class)
    suspend fun addCar(listCarCatalogue: List<CarCatalogue>)

    /**
     * Same as the list overload but for one car; ABORT is also Room's default.
     */
    @Insert(entity = CarCatalogue::class, onConflict = OnConflictStrategy.ABORT)
    suspend fun addCar(carCatalogue: CarCatalogue)

    @Query("SELECT*FROM carCatalogue where id= :carCatalogueId ")
    suspend fun getCarDetail(carCatalogueId: Int): CarCatalogue?

    @Query("SELECT * FROM carCatalogue ")
    suspend fun getAllCars(): List<CarCatalogue>

    @Query("SELECT * FROM carCatalogue")
    fun getCars(): Flow<List<CarCatalogue>>

    /**
     * This is neither suspend nor a Flow, so the query runs on the calling thread.
     */
    @Query("SELECT * FROM carCatalogue ORDER BY lastUpdated ASC LIMIT 1")
    fun getLastModifiesDate(): CarCatalogue?

    @Query("DELETE  FROM carCatalogue")
    suspend fun deleteAllCars()
}
