package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector

/** This class is used in [ConnectedDashboardViewModel.getWarnings] function. */
class WarningsCollector(private val viewModel: ConnectedDashboardViewModel) : FlowCollector<Result<List<Warning>?>> {
    /**
     * Each emission replaces listWarning whole, including failures and null lists, before the list
     * is refreshed.
     */
    override suspend fun emit(value: Result<List<Warning>?>) {
        viewModel.listWarning = value
        viewModel.updateWarningList()
    }
}
