/*
 * Handles lists the same way as the initial virtual cars collector: it sorts each list by
 * lastModifiedDate, newest first, and posts it to the view model's _virtualCars.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import kotlinx.coroutines.flow.FlowCollector

internal class VirtualCarsRefreshCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<List<VirtualCarEntity>> {

    override suspend fun emit(value: List<VirtualCarEntity>) {
        val sorted = value.sortedByDescending { it.lastModifiedDate }
        viewModel._virtualCars.postValue(sorted)
    }
}
