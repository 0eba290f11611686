package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Extension function for [OwnershipRepositoryImpl] to emit the last [OrderStatusTimeLine]
 * for a given [Ownership] item.
 *
 * This function retrieves the last order status time line from the [orderStatusTimeLineRepository]
 * using the order number and vehicle VIN from the given [item]. It then emits a pair of the
 * order number and the [OrderStatusTimeLine] to the provided [FlowCollector].
 *
 * @param collector The [FlowCollector] that will receive the resulting pairs.
 * @param item The [Ownership] item containing the order number and vehicle VIN.
 */
internal suspend fun OwnershipRepositoryImpl.emitLastOrderStatus(
    collector: FlowCollector<Pair<String, OrderStatusTimeLine>>,
    item: Ownership
) {
    // A missing vehicle or VIN does not skip the lookup; an empty VIN is passed instead.
    orderStatusTimeLineRepository
        .getLastOrderStatus(item.orderNumber, item.vehicle?.vin ?: "")
        .collect(LastOrderStatusCollector(collector, item))
}
