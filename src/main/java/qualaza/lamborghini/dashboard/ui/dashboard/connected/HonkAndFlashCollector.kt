package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every honk-and-flash result to the view model's shared operation handler under the RHF
 * type.
 */
class HonkAndFlashCollector(private val viewModel: ConnectedDashboardViewModel) : FlowCollector<Result<RemoteHonkAndFlash>> {
    override suspend fun emit(value: Result<RemoteHonkAndFlash>) {
        // Success and failure both go through here, updating the shared _rhfState.
        viewModel.handleOperationResult(true, value, viewModel._rhfState, QualaZaServiceType.RHF)
    }
}
