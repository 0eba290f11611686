/*
 * Groups a title, a region and a mutable list of topics into one value.
 */
package qualaza.lamborghini.features.news.model

data class EventsFilter(
    val title: String,
    val region: String,
    val topics: ArrayList<String>
)
