/*
 * Groups the standard and personal news feeds for one locale and moves them between two JSON
 * shapes. The secondary constructor takes the locale from the caller and pulls both lists out of
 * nested newsFeeds arrays with NewsFeed's feedId/pos reader. Serialize and instantiate use a flat
 * standard/personal layout with a nested locale object, and parse entries with NewsFeed's
 * Deserializer. Either list stays null when listOrNull finds nothing at its path.
 */
package technology.cariad.cat.mbb.newsfeed

import java.util.Locale
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class NewsFeedList(
    val locale: Locale,
    val standard: List<NewsFeed>?,
    val personal: List<NewsFeed>?
) : JSONSerializable {
    constructor(
        locale: Locale,
        jsonObject: JSONObject
    ) : this(
        locale = locale,
        standard = jsonObject.listOrNull("newsFeeds", "standardFeeds", "newsFeed") {
            NewsFeed(
                jsonObject = it
            )
        }?.filterNotNull(),
        personal = jsonObject.listOrNull("newsFeeds", "personalFeeds", "newsFeed") {
            NewsFeed(
                jsonObject = it
            )
        }?.filterNotNull()
    )

    /**
     * Writes language and country as two keys under one locale object, which is the pair
     * instantiate reads back.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(locale.language, "locale", "language")
            .encodeNonNull(locale.country, "locale", "country")
            .encodeNonNull(standard, "standard")
            .encodeNonNull(personal, "personal")
    }

    companion object : JSONInstantiator<NewsFeedList> {
        /**
         * Parses a news feed list JSON object into a [NewsFeedList].
         *
         * @param jsonObject A JSONObject containing news feed list data.
         * @return The parsed [NewsFeedList]; the locale falls back to [Locale.UK] if missing or blank.
         */
        override fun instantiate(jsonObject: JSONObject): NewsFeedList {
            val language = jsonObject.stringOrNull("locale", "language")
            val country = jsonObject.stringOrNull("locale", "country")
            // Both parts must be non-blank: language de with a blank or missing country yields
            // Locale.UK and discards de, so a locale without a country comes back as Locale.UK
            // after a serialize and instantiate round trip.
            val locale = when {
                !language.isNullOrBlank() && !country.isNullOrBlank() -> Locale(language, country)
                else -> Locale.UK
            }

            return NewsFeedList(
                locale = locale,
                standard = jsonObject.listOrNull(NewsFeed, "standard")?.filterNotNull(),
                personal = jsonObject.listOrNull(NewsFeed, "personal")?.filterNotNull()
            )
        }

        /**
         * Gives the same result as instantiate, because it only forwards the call.
         */
        fun deserialize(serialized: JSONObject): NewsFeedList {
            return instantiate(serialized)
        }
    }
}
