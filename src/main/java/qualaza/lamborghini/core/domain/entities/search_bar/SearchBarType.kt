/*
 * Lists search result categories, each keyed by its title text.
 */
package qualaza.lamborghini.core.domain.entities.search_bar

enum class SearchBarType(val title: String) {
    ALL("ALL"),
    NEWS("NEWS"),
    DEALERS("DEALERS"),
    EVENTS("EVENTS"),
    CARS("CARS")
    ;

    companion object {
        /**
         * Compares case-insensitively, so "news" gives NEWS; null or unmatched input falls back to
         * ALL.
         */
        fun getByValue(value: String?) = values().firstOrNull { it.title.lowercase() == value?.lowercase() } ?: ALL
    }
}
