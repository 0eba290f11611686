/*
 * Sets _showState from a chosen country and, when the country passes isCanadaOrUSA, records its
 * SpecialCountry and loads that country's states. A null country changes nothing.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry

internal suspend fun YourExperienceViewModel.checkCountryLoader(country: Country?) {
    country?.let {
        var shouldShow = false
        if (country.isCanadaOrUSA()) {
            shouldShow = true
            // This throws if isoCode is null. Other countries leave _specialCountry unchanged.
            _specialCountry.value = SpecialCountry.getByValue(country.isoCode!!)
            _specialCountry.value?.let { specialCountry -> getSpecialStates(specialCountry) }
        }
        _showState.value = shouldShow
    }
}
