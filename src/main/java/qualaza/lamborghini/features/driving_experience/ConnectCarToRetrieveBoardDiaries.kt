/*
 * Decides whether board diaries can be offered for the selected car. If they can, it keeps
 * boardDiariesEnabled in step with the connection status flow through BoardDiariesStatusCollector.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem

suspend fun connectCarToRetrieveBoardDiaries(
    viewModel: DrivingExperienceViewModel,
    selectedCarInfoItem: DrivingExperienceCarInfoItem?
) {
    // A missing, non-connectible or past-ownership car never reaches init, so the flag is set
    // false without touching the repository.
    if (selectedCarInfoItem == null || selectedCarInfoItem.isConnectible.not() ||
        selectedCarInfoItem.isPastOwnership
    ) {
        viewModel.boardDiariesEnabled = false
        return
    }
    val init = viewModel.qualaZaRepository.init(selectedCarInfoItem.vin!!)
    if (init.not()) {
        viewModel.boardDiariesEnabled = false
        return
    }
    // collect suspends this call while the flow emits, so the flag follows every later status.
    viewModel.qualaZaRepository
        .carConnectionStatusFlow()
        .collect(BoardDiariesStatusCollector(viewModel))
}
