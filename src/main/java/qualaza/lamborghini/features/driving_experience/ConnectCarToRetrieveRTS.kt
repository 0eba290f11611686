/*
 * Applies the same eligibility gate for RTS. An ineligible car sets _isRTSEnabled to false at
 * once; otherwise the repository is initialised with the car's vin and RtsStatusCollector updates
 * the state on each connection status.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem

suspend fun connectCarToRetrieveRTS(
    viewModel: DrivingExperienceViewModel,
    selectedCarInfoItem: DrivingExperienceCarInfoItem?
) {
    // A null car and a non-connectible or past-ownership car end the same way, before any
    // repository call.
    if (selectedCarInfoItem == null) {
        viewModel._isRTSEnabled.value = false
        return
    } else if (selectedCarInfoItem.isConnectible
            .not() || selectedCarInfoItem.isPastOwnership
    ) {
        viewModel._isRTSEnabled.value = false
        return
    }
    // The result of init is not checked here; the connection status flow decides the state.
    viewModel.qualaZaRepository.init(selectedCarInfoItem.vin!!)
    viewModel.qualaZaRepository
        .carConnectionStatusFlow()
        .collect(RtsStatusCollector(viewModel))
}
