/*
 * Looks up the Country whose phone prefix matches the user's prefix and publishes it as the value
 * of a Compose produceState block.
 */
package com.dorrabex.qualaza.profile.presentation.your_information_screen

import androidx.compose.runtime.ProduceStateScope
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.country.CountryRepository

suspend fun ProduceStateScope<Country?>.countryForPrefix(
    countryRepository: CountryRepository,
    userPrefix: String
) {
    val allCountries = countryRepository.getAllCountries()
    // Leading plus signs are removed before surrounding whitespace is trimmed, so "+44 " is looked
    // up as "44".
    val matchingCountry = countryRepository.getCountryByPhonePrefix(
        userPrefix.trimStart('+').trim(),
        allCountries
    )
    value = matchingCountry
}
