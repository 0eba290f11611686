package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

import timber.log.Timber

/**
 * Fetches the order time line and updates ownerships state.
 */
private suspend fun OwnershipRepositoryImpl.fetchOrderTimeLine(
    filteredListForOrderTimeLine: List<Ownership>
) {
    Timber.i("getOrderStatusTimeLine")
    // The previous map is replaced, not merged, before the state update runs.
    orderTimeLineMap = getLastOrderStatus(filteredListForOrderTimeLine)
    updateOwnershipsState()
}
