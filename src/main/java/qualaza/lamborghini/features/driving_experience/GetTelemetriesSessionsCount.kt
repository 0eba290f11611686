/*
 * Fetches the telemetry sessions count for a car, passing along whether it is a past-ownership
 * car, and publishes it to _telemetrySessionsCount.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem

suspend fun getTelemetriesSessionsCount(
    viewModel: DrivingExperienceViewModel,
    carInfoItem: DrivingExperienceCarInfoItem?,
    isFromProfile: Boolean = false
) {
    val vin = carInfoItem?.vin
    // A null carInfoItem sends a null vin and false for past ownership.
    val count = viewModel.telemetryRepository.getTelemetriesSessionsCount(
        carInfoItem?.vin, carInfoItem?.isPastOwnership ?: false
    )
    // A null car with nothing selected compares null to null, so its count is still published.
    if (viewModel.selectedCarInfoItem.value?.vin != vin) {
        if (isFromProfile.not()) {
            return
        }
    }
    viewModel._telemetrySessionsCount.value = count
}
