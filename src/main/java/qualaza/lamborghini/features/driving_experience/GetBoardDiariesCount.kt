/*
 * Fetches the board diaries count for a car and publishes it to _boardDiariesCount.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem

suspend fun getBoardDiariesCount(
    viewModel: DrivingExperienceViewModel,
    carInfoItem: DrivingExperienceCarInfoItem?,
    isFromProfile: Boolean = false
) {
    val vin = carInfoItem?.vin
    val count = viewModel.boardDiariesRepository.getBoardDiariesCount(
        carInfoItem?.vin
    )
    // The vin is compared after the suspending fetch. If another car was selected meanwhile, the
    // count is dropped unless isFromProfile is true.
    if (viewModel.selectedCarInfoItem.value?.vin != vin) {
        if (isFromProfile.not()) {
            return
        }
    }
    viewModel._boardDiariesCount.value = count
}
