package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus

/**
 * Updates virtual manual data for confirmed ownerships whose vehicle has a market set
 */
private suspend fun OwnershipRepositoryImpl.updateVirtualManualOwnerships(
    mappedListOwnerships: List<Ownership>
) {
    // The update is called even when nothing passes the filter, with an empty list.
    mappedListOwnerships
        .filter {
            // Both conditions must hold: a null vehicle, a null market or an empty market excludes
            // the ownership.
            it.status == OwnershipStatus.CONFIRMED &&
                    it.vehicle?.vmMarket?.isNotEmpty() == true
        }
        .also { listOwnershipVm -> updateOwnershipsWithVirtualManual(listOwnershipVm) }
}
