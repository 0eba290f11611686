/*
 * Parcelable country record whose display name is resolved from a per-language map, falling back
 * to English and then to the translated country key.
 */
package qualaza.lamborghini.core.domain.entities.country

import android.location.Location
import android.os.Parcelable
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.translateKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class Country(
    val isoCode: String?,
    val country: String?,
    val prefix: String?,
    val translatedNames: Map<String, String>,
    val placeId: String? = null,
    val location: Location? = null
) : Parcelable {

    /**
     * Compares only against lowercase codes, so an isoCode such as "US" returns false.
     */
    fun isCanadaOrUSA(): Boolean {
        return (isoCode == "ca" || isoCode == "us")
    }

    /**
     * The app language is lowercased before lookup, so the map keys must be lowercase to match.
     */
    fun getTranslatedName(): String? {
        return translatedNames[getAppLanguage().lowercase()]
            ?: translatedNames["en"] // fall back to English, then to the translated country key
            ?: country.translateKey()
    }
}
