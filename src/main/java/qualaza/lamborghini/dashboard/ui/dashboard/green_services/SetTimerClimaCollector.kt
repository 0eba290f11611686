/*
 * Turns each result of a clima timer request into a StatusEvent on _operationSetTimerClima, like
 * the battery collector, with one extra step on success. It keeps the request it was created for.
 * When the car confirms the timer, it calls createAlarmNotificationTask with that request's date
 * and the VIN and car model stored on the view model, and only then publishes Success. A screen
 * reacting to Success therefore runs after the reminder has been scheduled.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation.timer.createAlarmNotificationTask
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaRequest
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class SetTimerClimaCollector(
    val viewModel: GreenServicesViewModel,
    private val timerClimaRequest: TimerClimaRequest?

    ) : FlowCollector<Result<RemoteDepartureTime>> {
    override suspend fun emit(value: Result<RemoteDepartureTime>) {
        when (value) {
            is Result.Failed -> {
                Timber.d("Set timer clima-> ${value.throwable.message}")
                viewModel._operationSetTimerClima.value = GreenServicesViewModel.StatusEvent.Failed(
                    value.throwable.localizedMessage ?: ""
                )
            }
            is Result.Loading, is Result.LoadingData -> {
                viewModel._operationSetTimerClima.value = GreenServicesViewModel.StatusEvent.Loading
            }
            is Result.Success -> {
                Timber.d("Set Timer Clima Success")

                // A null request or date is passed on as null.
                createAlarmNotificationTask(
                    viewModel.context,
                    timerClimaRequest?.date,
                    viewModel.savedVinForLocationNotification,
                    viewModel.carModel
                )

                viewModel._operationSetTimerClima.value =
                    GreenServicesViewModel.StatusEvent.Success
            }
        }
    }
}
