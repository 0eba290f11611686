/*
 * Parcelable enum of two countries, each keyed by a lowercase ISO code.
 */
package qualaza.lamborghini.core.domain.entities.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SpecialCountry(val isoCode: String): Parcelable {
    USA("us"),
    CANADA("ca");

    companion object {
        /**
         * Match is case-sensitive, so "US" or unknown codes return null.
         */
        fun getByValue(value: String) = values().firstOrNull { it.isoCode == value }
    }
}
