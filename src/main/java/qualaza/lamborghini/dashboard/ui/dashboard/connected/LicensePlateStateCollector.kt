/*
 * Copies each license-plate update state from a flow into the view model's
 * _updateLicensePlateProcess with setValue, unchanged and in order.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.utils.ResultState
import kotlinx.coroutines.flow.FlowCollector

class LicensePlateStateCollector(private val viewModel: ConnectedDashboardViewModel) :
    FlowCollector<ResultState<Boolean>> {
    override suspend fun emit(value: ResultState<Boolean>) {
        viewModel._updateLicensePlateProcess.setValue(value)
    }
}
