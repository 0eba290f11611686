/*
 * Reads the countries raw JSON once at construction, maps each CountryDTO to a Country, and
 * answers every lookup from that in-memory list, by identifier, ISO code or phone prefix.
 */
package qualaza.lamborghini.core.data.localdata

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStreamReader
import javax.inject.Inject

class CountryRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
) : CountryRepository {

    private val countries: List<Country>

    init {
        val gson = Gson()
        val inputStream = context.resources.openRawResource(R.raw.countries)
        val reader = InputStreamReader(inputStream, Charsets.UTF_8)
        val type = object : TypeToken<List<CountryDTO>>() {}.type
        val listFromJson: List<CountryDTO> = reader.use { gson.fromJson<List<CountryDTO>>(it, type) }
        // A missing translated_name map becomes an empty map; prefix stays nullable.
        countries = listFromJson.map { countryDTO ->
            Country(
                isoCode = countryDTO.isoCode,
                country = countryDTO.country,
                prefix = countryDTO.prefix,
                translatedNames = countryDTO.translatedName ?: hashMapOf()
            )
        }
    }

    override fun getCountryByCountryIdentifier(countryIdentifier: String): Country? {
        // Exact, case-sensitive match; the first matching entry wins.
        return countries.firstOrNull { it.country == countryIdentifier }
    }

    override fun getCountryByIsoCode(isoCode: String): Country? {
        // Only the argument is lowercased, so a stored isoCode matches only if it is lowercase:
        // "IT" finds an entry stored as "it".
        return countries.firstOrNull { it.isoCode == isoCode.lowercase() }
    }

    override fun getCountryByPhonePrefix(phonePrefix: String): Country? {
        // Compare with the leading "+" only when the input carries one
        return countries.lastOrNull { country ->
            val prefix = country.prefix ?: return@lastOrNull false
            if (phonePrefix.contains("+")) prefix == phonePrefix
            else prefix.removePrefix("+") == phonePrefix
        }
    }

    override fun getAllCountries(): List<Country> {
        return countries
    }
}
