/*
 * Maps each result of a climatisation start to _operationClima. On success it first stores the
 * returned state, which may be null, in _remotePreTripClimatizazion, and then publishes
 * ClimaActivationSuccess(true). That order lets a screen reacting to the status read the new
 * state, and startClimatisation later takes the default temperature from it. A failure publishes
 * Failed with an empty message and logs the cause.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class StartClimatisationCollector(
    val viewModel: GreenServicesViewModel,

    ) : FlowCollector<Result<RemotePretripClimatisation?>> {
    override suspend fun emit(value: Result<RemotePretripClimatisation?>) {
        when (value) {
            is Result.Failed -> {
                Timber.d("Start Clima Failure->  ${value.throwable.message}")

                viewModel._operationClima.value = GreenServicesViewModel.StatusEvent.Failed("")

            }
            is Result.Loading, is Result.LoadingData -> {
                viewModel._operationClima.value = GreenServicesViewModel.StatusEvent.Loading
            }
            is Result.Success -> {
                Timber.d("Start Clima Success")
                viewModel._remotePreTripClimatizazion.value = value.data
                viewModel._operationClima.value = GreenServicesViewModel.StatusEvent.ClimaActivationSuccess(true)
            }
        }
    }
}
