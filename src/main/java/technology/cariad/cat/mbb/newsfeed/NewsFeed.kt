/*
 * Models one news feed and converts it between two JSON key layouts. The JSONObject constructor
 * and toJson use the keys feedId and pos, while serialize and the Deserializer companion use id
 * and position; every other key is the same in both. Title is the only field read with string and
 * written with encode, while every optional field goes through an OrNull reader and encodeNonNull.
 * Output from one path must be read by its matching counterpart, or the id and position keys are
 * not found.
 */
package technology.cariad.cat.mbb.newsfeed

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class NewsFeed(
    val title: String,
    val description: String?,
    val id: String?,
    val feedUrl: String?,
    val logoUrl: String?,
    val language: String?,
    val position: Int?,
    val active: Boolean?
) : JSONSerializable {
    /**
     * Reads the feedId/pos layout, for example pos 3 becomes position 3; any optional key that is
     * absent leaves its field null through the OrNull readers.
     */
    constructor(jsonObject: JSONObject) : this(
        title = jsonObject.string("title"),
        description = jsonObject.stringOrNull("description"),
        id = jsonObject.stringOrNull("feedId"),
        feedUrl = jsonObject.stringOrNull("feedUrl"),
        logoUrl = jsonObject.stringOrNull("logoUrl"),
        language = jsonObject.stringOrNull("language"),
        position = jsonObject.intOrNull("pos"),
        active = jsonObject.booleanOrNull("active")
    )

    /**
     * Writes the id/position layout that Deserializer.instantiate reads back, so position 3 is
     * stored under position rather than pos, and id goes first ahead of title.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(id, "id")
            .encode(title, "title")
            .encodeNonNull(description, "description")
            .encodeNonNull(feedUrl, "feedUrl")
            .encodeNonNull(logoUrl, "logoUrl")
            .encodeNonNull(language, "language")
            .encodeNonNull(position, "position")
            .encodeNonNull(active, "active")
    }

    /**
     * Uses the same keys as the JSONObject constructor, so its output can be passed straight back
     * to that constructor; unlike serialize, it is only visible inside the module.
     */
    internal fun toJson(): JSONObject {
        return JSONObject()
            .encode(title, "title")
            .encodeNonNull(description, "description")
            .encodeNonNull(id, "feedId")
            .encodeNonNull(feedUrl, "feedUrl")
            .encodeNonNull(logoUrl, "logoUrl")
            .encodeNonNull(language, "language")
            .encodeNonNull(position, "pos")
            .encodeNonNull(active, "active")
    }

    companion object Deserializer : JSONInstantiator<NewsFeed> {
        /**
         * Counterpart of serialize: it looks up id and position, so an object in the feedId/pos
         * layout yields a feed without those two values.
         */
        override fun instantiate(jsonObject: JSONObject): NewsFeed {
            return NewsFeed(
                title = jsonObject.string("title"),
                description = jsonObject.stringOrNull("description"),
                id = jsonObject.stringOrNull("id"),
                feedUrl = jsonObject.stringOrNull("feedUrl"),
                logoUrl = jsonObject.stringOrNull("logoUrl"),
                language = jsonObject.stringOrNull("language"),
                position = jsonObject.intOrNull("position"),
                active = jsonObject.booleanOrNull("active")
            )
        }
    }
}
