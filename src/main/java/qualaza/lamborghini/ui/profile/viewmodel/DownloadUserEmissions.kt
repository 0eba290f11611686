/*
 * Asks the emission repository to download emissions for the country that getUserCountry returns.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.core.utils.getUserCountry

internal suspend fun YourExperienceViewModel.downloadUserEmissions() {
    emissionRepository.downloadEmissions(getUserCountry())
}
