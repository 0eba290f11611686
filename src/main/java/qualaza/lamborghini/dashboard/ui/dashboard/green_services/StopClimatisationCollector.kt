/*
 * Maps each result of a climatisation stop to _operationClima, the flow the start also uses.
 * Success publishes ClimaActivationSuccess(false) and, unlike the start, leaves the stored
 * climatisation state as it was. A failure publishes Failed with an empty message.
 * stopClimatisation removes null emissions before they reach this collector, which matches its
 * non-null Result type.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class StopClimatisationCollector(
    val viewModel: GreenServicesViewModel,

    ) : FlowCollector<Result<RemotePretripClimatisation>> {
    override suspend fun emit(value: Result<RemotePretripClimatisation>) {
        when (value) {
            is Result.Failed -> {
                Timber.d("Stop Clima Failure->  ${value.throwable.message}")
                viewModel._operationClima.value = GreenServicesViewModel.StatusEvent.Failed("")

            }
            is Result.Loading, is Result.LoadingData -> {
                viewModel._operationClima.value = GreenServicesViewModel.StatusEvent.Loading
            }
            is Result.Success -> {
                Timber.d("Stop Clima Success")
                viewModel._operationClima.value = GreenServicesViewModel.StatusEvent.ClimaActivationSuccess(false)
            }
        }
    }
}
