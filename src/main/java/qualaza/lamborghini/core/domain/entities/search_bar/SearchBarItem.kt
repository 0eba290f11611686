/*
 * Holds one search result row; every field except type may be null.
 */
package qualaza.lamborghini.core.domain.entities.search_bar

data class SearchBarItem(
    val id: String?,
    val type: SearchBarType,
    val image: String?,
    val title: String?,
    val description: String?
)
