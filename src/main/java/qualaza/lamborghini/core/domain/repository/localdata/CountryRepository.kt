/*
 * Declares country lookups: a full list, plus nullable single lookups by ISO code, phone prefix or
 * country identifier.
 */
package qualaza.lamborghini.core.domain.repository.localdata

import qualaza.lamborghini.core.domain.entities.country.Country

interface CountryRepository {
    fun getAllCountries(): List<Country>
    fun getCountryByIsoCode(isoCode: String): Country?
    fun getCountryByPhonePrefix(phonePrefix: String): Country?
    fun getCountryByCountryIdentifier(countryIdentifier: String): Country?
}
