/*
 * Posts each emitted virtual car list to the view model, newest lastModifiedDate first; postValue
 * lets this run off the main thread.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import kotlinx.coroutines.flow.FlowCollector

internal class VirtualCarsCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<List<VirtualCarEntity>> {

    override suspend fun emit(value: List<VirtualCarEntity>) {
        val sorted = value.sortedByDescending { it.lastModifiedDate }
        viewModel._virtualCars.postValue(sorted)
    }
}
