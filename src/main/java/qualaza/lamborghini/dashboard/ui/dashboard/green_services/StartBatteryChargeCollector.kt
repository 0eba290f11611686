/*
 * Maps each result of a battery charge start to _operationBattery. Failed is published with an
 * empty message, while the throwable's message goes only to the log. Both loading variants become
 * Loading. startBatteryCharge sets Loading before collecting, so a screen sees Loading and then
 * Success or Failed.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class StartBatteryChargeCollector(
    val viewModel: GreenServicesViewModel,

    ) : FlowCollector<Result<RemoteBatteryChargeService>> {
    override suspend fun emit(value: Result<RemoteBatteryChargeService>) {
        when (value) {
            is Result.Failed -> {
                Timber.d("Start Battery Charge -> ${value.throwable.message}")
                viewModel._operationBattery.value =
                    GreenServicesViewModel.StatusEvent.Failed("")
            }
            is Result.Loading, is Result.LoadingData -> {
                viewModel._operationBattery.value = GreenServicesViewModel.StatusEvent.Loading
            }
            is Result.Success -> {
                Timber.d("Start Battery Charge Success")
                viewModel._operationBattery.value = GreenServicesViewModel.StatusEvent.Success
            }
        }
    }
}
