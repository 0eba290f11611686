/*
 * Replaces the repository's ownership list with each emitted batch of network entities, mapped
 * through the repository's mapper, then tells the repository to refresh its ownership state.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class OwnershipListCollector(
    private val repository: OwnershipRepositoryImpl
) : FlowCollector<List<OwnershipEntity>> {
    override suspend fun emit(value: List<OwnershipEntity>) {
        if (value.isNotEmpty()) {
            val ownerships = value.map {
                repository.ownershipMapper.mapTo(it)
            }
            repository.ownershipsList.clear()
            repository.ownershipsList.addAll(ownerships)
            Timber.i("init --> emit ${ownerships.size}")
            repository.updateOwnershipsState()
        } else {
            // An empty emission still clears the list and refreshes state, so stale ownerships are
            // dropped.
            repository.ownershipsList.clear()
            repository.updateOwnershipsState()
        }
    }
}
