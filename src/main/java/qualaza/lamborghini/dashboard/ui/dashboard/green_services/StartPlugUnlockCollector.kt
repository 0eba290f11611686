/*
 * Maps each result of a plug unlock or lock request to _operationPlug. Failed keeps the
 * throwable's localized message, or an empty string; both loading variants become Loading; Success
 * is passed on. The flow comes from qualaZaRepository.setPlugUnlock, which startPlugUnlock starts.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class StartPlugUnlockCollector(
    val viewModel: GreenServicesViewModel,

    ) : FlowCollector<Result<RemoteBatteryChargeService>> {
    override suspend fun emit(value: Result<RemoteBatteryChargeService>) {
        when (value) {
            is Result.Failed -> {
                Timber.d("Operation Plug failed-> ${value.throwable.message}")
                viewModel._operationPlug.value = GreenServicesViewModel.StatusEvent.Failed(value.throwable.localizedMessage ?:"")
            }
            is Result.Loading, is Result.LoadingData -> {
                viewModel._operationPlug.value = GreenServicesViewModel.StatusEvent.Loading
            }
            is Result.Success -> {
                Timber.d("Operation Plug Success")
                viewModel._operationPlug.value = GreenServicesViewModel.StatusEvent.Success
            }
        }
    }
}
