/*
 * Turns each result of a battery timer request into a StatusEvent on the view model's
 * _operationSetTimerBattery flow. Failed carries the error's localized message, or an empty
 * string; Loading and LoadingData both become Loading; Success stays Success. setTimerBattery
 * creates one instance per request and collects the repository flow into it, so the last result
 * emitted decides what the screen sees.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class SetTimerBatteryCollector(
    val viewModel: GreenServicesViewModel,

    ) : FlowCollector<Result<RemoteDepartureTime>> {
    override suspend fun emit(value: Result<RemoteDepartureTime>) {
        when (value) {
            is Result.Failed -> {
                Timber.d("Set timer battery-> ${value.throwable.message}")
                viewModel._operationSetTimerBattery.value = GreenServicesViewModel.StatusEvent.Failed(
                    value.throwable.localizedMessage ?: ""
                )
            }
            is Result.Loading, is Result.LoadingData -> {
                viewModel._operationSetTimerBattery.value = GreenServicesViewModel.StatusEvent.Loading
            }
            is Result.Success -> {
                Timber.d("Set Timer Battery Success")
                viewModel._operationSetTimerBattery.value = GreenServicesViewModel.StatusEvent.Success
            }
        }
    }
}
