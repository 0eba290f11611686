/*
 * Loads countries from the bundled countries.json asset and answers lookups over a list the caller
 * supplies. getAllCountries decodes the asset on the IO dispatcher and maps each entry to a domain
 * Country, and the lookup methods never load data themselves. getTranslatedName picks a localized
 * name using the language the translations repository currently holds.
 */
package com.dorrabex.qualaza.core.data.country

import android.content.Context

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

class CountryRepositoryImpl(
    private val context: Context,
    private val translationsRepository: TranslationsRepository,
    private val json: Json = Json { ignoreUnknownKeys = true },
) : CountryRepository {

    // Reads and decodes the asset again on every call, because nothing is cached.
    override suspend fun getAllCountries(): List<Country> {
        val countriesDto = readCountriesFromAssets()
        return countriesDto.map { it.toCountry() }
    }

    override fun getTranslatedName(translatedNames: Map<String, String>, country: String?): String {
        // The current language flow is backed by a StateFlow, so its latest value can be read directly.
        val currentLanguageCode = (translationsRepository.currentLanguage as StateFlow<String>).value.ifEmpty {
            LanguageIsoCode.EN.isoCode
        }
        // Falls back in order: the current language code lowercased, then the en key, then the
        // provider's result for country, then an empty string.
        return translatedNames[currentLanguageCode.lowercase()] ?: translatedNames["en"]
        ?: TranslationProvider.translateStringOptional(country) ?: ""
    }

    // Only the argument is lowercased, so stored codes must be lowercase to match; input US
    // matches a stored us.
    override fun getCountryByIsoCode(isoCode: String, countries: List<Country>): Country? =
        countries.firstOrNull() { it.isoCode == isoCode.lowercase() }

    override fun getCountryByCountryIdentifier(
        countryIdentifier: String,
        countries: List<Country>
    ): Country? = countries.firstOrNull { it.country == countryIdentifier }

    // When several countries share a prefix, the last match in list order wins; input 1 matches a
    // stored +1 through the stripped branch.
    override fun getCountryByPhonePrefix(
        phonePrefix: String,
        countries: List<Country>
    ): Country? =
        countries.lastOrNull { countr ->
            if (phonePrefix.contains("+")) {

                countr.prefix!! == phonePrefix

            } else {

                countr.prefix!!.removePrefix("+") == phonePrefix
            }
        }

    // The comparison is exact and case-sensitive, so US returns false.
    override fun isCanadaOrUSA(isoCode: String): Boolean =
        isoCode == "ca" || isoCode == "us"

    // The default Json ignores unknown keys, so extra fields in the asset do not fail decoding.
    private suspend fun readCountriesFromAssets(): List<CountryDto> =
        withContext(Dispatchers.IO) {
            context.assets.open("countries.json").use { inputStream ->
                json.decodeFromStream(
                    ListSerializer(CountryDto.serializer()), inputStream
                )
            }
        }

}
