/*
 * Fetches one ownership's tasks from the repository and emits at most one pair of ownership id and
 * filtered tasks to the given collector. The constructor flag picks which task type is kept and
 * whether the list is written to the DAO first.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipTaskType
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the tasks of an ownership and emits them, paired with the ownership id.
 * Force enrolment tasks are also stored locally before being emitted.
 */
class OwnershipTasksCollector(
    private val impl: OwnershipRepositoryImpl,
    private val item: Ownership,
    private val isForceEnrollmentType: Boolean
) {
    suspend operator fun invoke(collector: FlowCollector<Pair<String, List<OwnershipTaskEntity>>>) {
        val result = impl.getOwnershipTasks(item.id)
        // Any non-success result ends the call without emitting, so the collector sees nothing
        // instead of an error.
        if (result !is Result.Success) {
            return
        }
        if (!isForceEnrollmentType) {
            collector.emit(
                item.id to result.data.filter {
                    it.type == OwnershipTaskType.LA_PRIMA.toString()
                }
            )
        } else {
            val tasks = result.data.filter {
                it.type == OwnershipTaskType.FORCE_ENROLMENT.toString()
            }
            // The filtered list goes to the DAO even when empty, and before the emit.
            impl.ownershipDao.updateOwnershipForceEnrollmentTasks(
                item.id,
                tasks
            )
            collector.emit(item.id to tasks)
        }
    }
}
