/*
 * Turns a flow of nullable OwnershipEntity values into Ownership values, using the repository's
 * ownershipMapper.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity

import kotlinx.coroutines.flow.FlowCollector

private class OwnershipEntityCollector(
    private val downstream: FlowCollector<Ownership>,
    private val repository: OwnershipRepositoryImpl
) : FlowCollector<OwnershipEntity?> {
    override suspend fun emit(entity: OwnershipEntity?) {
        // Null entities are dropped, and each non-null entity is mapped and emitted once.
        entity?.let { downstream.emit(repository.ownershipMapper.mapTo(it)) }
    }
}
