package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import kotlinx.coroutines.flow.FlowCollector
import technology.cariad.cat.logger.L
import timber.log.Timber

class ConnectionStatusCollector(private val viewModel: ConnectedDashboardViewModel) : FlowCollector<Result<CarConnectionStatus?>?> {
    override suspend fun emit(value: Result<CarConnectionStatus?>?) {
        if (value is Result.Success) {
            Timber.i("connection status: " + value.data)
            val status: CarConnectionStatus? = value.data
            viewModel._connectionWithCarStatus.value = status
            // Any status other than CONNECTED, including null, clears the vsr state.
            if (status != CarConnectionStatus.CONNECTED) viewModel._vsrState.value = null
        } else if (value is Result.Failed) {
            // MBB errors become MBB_DOWN; other failures are only logged and leave the status
            // unchanged.
            if (value.throwable is DashboardExceptions.MBBErrorException) viewModel._connectionWithCarStatus.value = CarConnectionStatus.MBB_DOWN
            else L.e { value.throwable.message.toString() }
        }
    }
}
