/*
 * Logs only the size of each emitted memory list at debug level; the memories themselves are not
 * used.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.memories.Memory

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

object MemoriesCountCollector : FlowCollector<List<Memory>> {

    override suspend fun emit(value: List<Memory>) {
        Timber.d("Memories count: ${value.size}")
    }
}
