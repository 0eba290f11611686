/*
 * Looks up the order status timeline by vinCode, either once or as a Flow that emits null when
 * none is stored.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.model.network.OrderStatusTimeLineEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderTimeLineDao {

    /**
     * Uses = rather than LIKE, so vinCode must match exactly, including case.
     */
    @Query("SELECT * FROM orderTimeLine where vinCode= :vin")
    suspend fun getOrderTimeLine(vin: String): OrderStatusTimeLineEntity?

    @Query("SELECT * FROM orderTimeLine where vinCode= :vin")
    fun getOrderTimeLineFlow(vin: String): Flow<OrderStatusTimeLineEntity?>

    @Insert(OrderStatusTimeLineEntity::class)
    suspend fun addOrderTimeLine(orderTimeLine: OrderStatusTimeLineEntity)

    /**
     * Removes the row whose primary key matches that of the given entity.
     */
    @Delete
    suspend fun deleteOrderTimeLine(orderTimeLine: OrderStatusTimeLineEntity)

    @Query("DELETE FROM orderTimeLine")
    suspend fun deleteAll()
}
