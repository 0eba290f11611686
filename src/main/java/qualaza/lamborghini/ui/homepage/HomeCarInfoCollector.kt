/*
 * Stores each emitted car info list on the view model, then calls setUpPilopaWidget; the list is
 * assigned before the setup call.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.data.connected_car.HomeCarInfo
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class HomeCarInfoCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<List<HomeCarInfo>> {

    override suspend fun emit(value: List<HomeCarInfo>) {
        Timber.i("getHomeCarInfo $value")
        viewModel.listHomeCarInfo = value
        viewModel.setUpPilopaWidget()
    }
}
