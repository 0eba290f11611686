/*
 * Turns each car connection status emitted to it into the view model's boardDiariesEnabled flag,
 * overwriting the flag on every emission.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector

class BoardDiariesStatusCollector(private val viewModel: DrivingExperienceViewModel) :
    FlowCollector<Result<CarConnectionStatus?>?> {
    /**
     * Only a Success carrying CONNECTED can give true. It then also needs the board diaries entry
     * to be enabled, its status to be neither UNAVAILABLE nor DISABLED_PRIVACY_MODE, and
     * isBoardDiaryEnabled() to return true. Because && short-circuits, the repository is not asked
     * when the car is not connected.
     */
    override suspend fun emit(result: Result<CarConnectionStatus?>?) {
        viewModel.boardDiariesEnabled = when (result) {
            is Result.Success -> {
                result.data == CarConnectionStatus.CONNECTED && viewModel.qualaZaRepository.getBoardDiaries().isEnabled
                        && viewModel.qualaZaRepository.getBoardDiaries().status != QualaZaServiceStatus.UNAVAILABLE
                        && viewModel.qualaZaRepository.getBoardDiaries().status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE
                        && viewModel.qualaZaRepository.isBoardDiaryEnabled()
            }
            is Result.Failed -> false
            else -> {
                false
            }
        }
    }
}
