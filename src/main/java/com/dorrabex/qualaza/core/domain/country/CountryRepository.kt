/*
 * The lookup methods take the country list as an argument. Callers load it with the suspending
 * getAllCountries, then reuse it for each non-suspending search by identifier, ISO code or phone
 * prefix.
 */
package com.dorrabex.qualaza.core.domain.country

interface CountryRepository {
    suspend fun getAllCountries() : List<Country>
    fun getCountryByCountryIdentifier(countryIdentifier: String, countries: List<Country>) : Country?
    fun getCountryByIsoCode(isoCode: String, countries: List<Country>) : Country?
    fun getCountryByPhonePrefix(phonePrefix: String, countries: List<Country>) : Country?
    fun isCanadaOrUSA(isoCode: String) : Boolean
    fun getTranslatedName(translatedNames: Map<String,String>, country: String?) : String
}
