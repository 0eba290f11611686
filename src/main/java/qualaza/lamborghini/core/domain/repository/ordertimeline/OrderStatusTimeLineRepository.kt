/*
 * Declares the contract for a vehicle's order status timeline, keyed by VIN: a one-shot Result
 * read, a Flow read, a download by order id and a last-status stream.
 */
package qualaza.lamborghini.core.domain.repository.ordertimeline

import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface OrderStatusTimeLineRepository {
    suspend fun getOrderTimelineStatus(vin: String): Result<List<OrderStatusTimeLine>>
    suspend fun getOrderTimelineStatusFlow(vin: String): Flow<List<OrderStatusTimeLine>>
    suspend fun downloadOrderTimeLine(orderId: String, vin: String)
    /**
     * Unlike the others, this member does not suspend, and each emission is a Result that
     * collectors must unwrap.
     */
    fun getLastOrderStatus(orderId: String, vin: String): Flow<Result<OrderStatusTimeLine>>
}
