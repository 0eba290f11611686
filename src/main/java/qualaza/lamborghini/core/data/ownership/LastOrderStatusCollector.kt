package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class that forwards successful order status results to a provided [FlowCollector].
 * For each [Result.Success] it emits a pair of the ownership's order number and the
 * [OrderStatusTimeLine]; other results are ignored.
 *
 * @param downstream The [FlowCollector] to which the resulting [Pair] of order number and
 *  [OrderStatusTimeLine] is emitted.
 */
internal class LastOrderStatusCollector(
    private val downstream: FlowCollector<Pair<String, OrderStatusTimeLine>>,
    private val item: Ownership
) : FlowCollector<Result<OrderStatusTimeLine>> {
    override suspend fun emit(value: Result<OrderStatusTimeLine>) {
        // Non-success results are dropped silently, so an ownership may yield no pair at all.
        if (value is Result.Success) {
            // Pairs are keyed by order number, so two ownerships sharing one produce repeated
            // keys.
            downstream.emit(item.orderNumber to value.data)
        }
    }
}
