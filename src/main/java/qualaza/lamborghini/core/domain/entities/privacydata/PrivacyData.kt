/*
 * Six string fields that all default to empty, so it builds with no arguments.
 */
package qualaza.lamborghini.core.domain.entities.privacydata

data class PrivacyData(
    val id: String = "",
    val title: String = "",
    val body: String = "",
    val country: String = "",
    val state: String = "",
    val publishedDate: String = ""
)
