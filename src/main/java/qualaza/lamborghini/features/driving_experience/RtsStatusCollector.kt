/*
 * Rewrites _isRTSEnabled on every connection status emission.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector

class RtsStatusCollector(private val viewModel: DrivingExperienceViewModel) :
    FlowCollector<Result<CarConnectionStatus?>?> {
    override suspend fun emit(result: Result<CarConnectionStatus?>?) {
        // Only a Success with CONNECTED asks isRTSEnabled(). Any other status, a Failed result or
        // a null emission forces false, so a connection drop from CONNECTED to anything else turns
        // RTS off.
        when (result) {
            is Result.Success -> if (result.data == CarConnectionStatus.CONNECTED) {
                viewModel._isRTSEnabled.value =
                    viewModel.qualaZaRepository.isRTSEnabled()
            } else viewModel._isRTSEnabled.value = false
            is Result.Failed -> viewModel._isRTSEnabled.value = false
            else -> viewModel._isRTSEnabled.value = false
        }
    }
}
