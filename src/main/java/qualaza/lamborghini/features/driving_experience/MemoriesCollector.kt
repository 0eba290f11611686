/*
 * Stores each emitted memories list on the view model, then asks the view model to recount
 * memories for the currently selected car.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.core.domain.entities.memories.Memory
import kotlinx.coroutines.flow.FlowCollector

class MemoriesCollector(private val viewModel: DrivingExperienceViewModel) :
    FlowCollector<List<Memory>> {
    override suspend fun emit(value: List<Memory>) {
        viewModel.memories = value
        viewModel.getMemoriesCount(viewModel._selectedCarInfoItem.value)
    }
}
