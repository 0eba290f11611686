/*
 * Updates telemetryEnabled on each connection status emission and accepts more statuses than the
 * board diaries and RTS collectors do.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector

class TelemetryStatusCollector(private val viewModel: DrivingExperienceViewModel) :
    FlowCollector<Result<CarConnectionStatus?>?> {
    override suspend fun emit(result: Result<CarConnectionStatus?>?) {
        // A Success with CONNECTED, PRELIMINARY_DEACTIVATED, DISABLED_HMI or NOT_CONNECTED defers
        // to isTelemetryEnabled(). Any other or null status, Failed, or a null result gives false
        // without asking the repository. For example, Success(NOT_CONNECTED) with telemetry
        // enabled yields true.
        viewModel.telemetryEnabled = when (result) {
            is Result.Success -> {
                (result.data == CarConnectionStatus.CONNECTED
                        || result.data == CarConnectionStatus.PRELIMINARY_DEACTIVATED
                        || result.data == CarConnectionStatus.DISABLED_HMI
                        || result.data == CarConnectionStatus.NOT_CONNECTED)
                        && viewModel.qualaZaRepository.isTelemetryEnabled()
            }
            is Result.Failed -> false
            else -> {
                false
            }
        }
    }
}
