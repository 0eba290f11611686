/*
 * Maps a country code to a MapCountry constant, ignoring letter case and falling back to
 * VALID_HERE_COUNTRY for any code from() does not list.
 */
package qualaza.lamborghini.core.common

import java.util.Locale

enum class MapCountry(val countryCode: String) {
    CHINA("CN"),
    KOREA_N("KP"),
    KOREA_S("KR"),
    JAPAN("JP"),
    USA("US"),
    CANADA("CA"),
    UNITED_KINGDOM("GB"),
    VALID_HERE_COUNTRY(""); // returned by from() for every code not matched below

    companion object {
        fun from(code: String): MapCountry {
            // Locale.ROOT keeps uppercasing independent of the device locale, so "jp" matches
            // JAPAN on every device.
            val upperCaseCode = code.uppercase(Locale.ROOT)
            return when (upperCaseCode) {
                CHINA.countryCode -> CHINA
                KOREA_N.countryCode -> KOREA_N
                KOREA_S.countryCode -> KOREA_S
                JAPAN.countryCode -> JAPAN
                else -> VALID_HERE_COUNTRY
            }
        }
    }
}
