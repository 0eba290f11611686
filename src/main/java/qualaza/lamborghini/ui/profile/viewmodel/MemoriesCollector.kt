/*
 * Collects the memories flow and keeps only each list's size in _memoriesNumber, so an empty list
 * sets zero.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.core.domain.entities.memories.Memory

import kotlinx.coroutines.flow.FlowCollector

internal class MemoriesCollector(private val viewModel: YourExperienceViewModel) :
    FlowCollector<List<Memory>> {
    override suspend fun emit(value: List<Memory>) {
        viewModel._memoriesNumber.value = value.size
    }

}
