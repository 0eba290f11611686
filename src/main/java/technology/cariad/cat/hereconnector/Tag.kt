package technology.cariad.cat.hereconnector

import java.time.Instant
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.instantOrNull
import technology.cariad.cat.utility.extensions.stringMapOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.time.InstantFormat

/**
 * The defaults apply only to direct construction: lastUsage is stamped with the current time. Both
 * decoders pass null explicitly for a missing lastUsage or userData, so decoded tags keep null
 * there.
 */
data class Tag(
    val type: Type? = null,
    val lastUsage: Instant? = Instant.now(),
    val useFrequency: Int = 0,
    val rank: Int = 0,
    val metadata: Metadata,
    val userData: Map<String, String>? = mapOf()
) : JSONSerializable {

    /**
     * Decodes a tag whose last usage is stored as epoch milliseconds.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        jsonObject.stringOrNull("type")?.tagType,
        jsonObject.instantOrNull(InstantFormat.MILLIS, "lastUsage"),
        jsonObject.int("useFrequency"),
        jsonObject.int("rank"),
        jsonObject.get("metadata") { Metadata(it) },
        jsonObject.stringMapOrNull("userData")?.filterNotNullValues(),
    )

    companion object : JSONInstantiator<Tag> {
        // Unlike the JSONObject constructor, this reads lastUsage without the MILLIS format.
        // userData entries with null values are dropped, as in the constructor.
        override fun instantiate(jsonObject: JSONObject): Tag =
            Tag(
                jsonObject.stringOrNull("type")?.tagType,
                jsonObject.instantOrNull("lastUsage"),
                jsonObject.int("useFrequency"),
                jsonObject.int("rank"),
                jsonObject.get(Metadata.Companion, "metadata"),
                jsonObject.stringMapOrNull("userData")?.filterNotNullValues(),
            )

        // Matching is exact and case-sensitive. Known raw values map to the shared companion
        // constants, and any other string becomes a new Type holding it unchanged, so unknown tag
        // types survive decoding and re-encoding.
        internal val String.tagType: Type
            get() = when (this) {
                Type.route.rawValue -> Type.route
                Type.activeRoute.rawValue -> Type.activeRoute
                Type.lastDestination.rawValue -> Type.lastDestination
                Type.favoritePlaces.rawValue -> Type.favoritePlaces
                Type.destination.rawValue -> Type.destination
                Type.workPlaces.rawValue -> Type.workPlaces
                Type.homePlaces.rawValue -> Type.homePlaces
                Type.onlineDestination.rawValue -> Type.onlineDestination
                Type.receivedDestination.rawValue -> Type.receivedDestination
                Type.predefinedRoute.rawValue -> Type.predefinedRoute
                else -> Type(this)
            }
    }

    /**
     * A null type, lastUsage or userData is left out of the object rather than written as null.
     */
    override fun serialize() = JSONObject().encodeNonNull(type?.rawValue, "type")
        .encodeNonNull(lastUsage, "lastUsage")
        .encode(useFrequency, "useFrequency")
        .encode(rank, "rank")
        .encode(metadata, "metadata")
        .encodeNonNull(userData, "userData")

    /**
     * Body form of the tag: like serialize, but lastUsage is in epoch milliseconds and metadata
     * uses its own body form.
     */
    internal fun toJSONBody(): JSONObject {
        // lastUsage is sent as a Long of epoch milliseconds, the form the JSONObject constructor
        // reads back; an instant 1.5 seconds after the epoch becomes 1500.
        return JSONObject().encodeNonNull(type?.rawValue, "type")
            .encodeNonNull(lastUsage?.let { InstantFormat.MILLIS.format(it).toLong() }, "lastUsage")
            .encode(useFrequency, "useFrequency")
            .encode(rank, "rank")
            .encode(metadata.toJSONBody(), "metadata")
            .encodeNonNull(userData, "userData")
    }

    /**
     * Wraps a [String] for the type of a [Tag].
     */
    data class Type(
        val rawValue: String
    ) {

        companion object {

            /**
             * The tag value indicating that this Route adds to the historic route.
             */
            val route = Type("Route")

            /**
             * The tag value indicating that this Route adds to the active route.
             */
            val activeRoute = Type("Active route")

            /**
             * The tag value indicating that this DestinationInfo is the last destination.
             */
            val lastDestination = Type("Last destination")

            /**
             * The tag value indicating that this DestinationInfo is a marked as a favorite.
             */
            val favoritePlaces = Type("Favorite places")

            /**
             * The tag value indicating that this DestinationInfo is a destination.
             */
            val destination = Type("Destination")

            /**
             * The tag value indicating that this DestinationInfo is the one where work is.
             */
            val workPlaces = Type("Work places")

            /**
             * The tag value indicating that this DestinationInfo is the home.
             */
            val homePlaces = Type("Home places")

            /**
             * The tag value indicating that this DestinationInfo is the online destination.
             */
            val onlineDestination = Type("Online destination")

            /**
             * The tag value indicating that this DestinationInfo is the received destination.
             */
            val receivedDestination = Type("Received destination")

            /**
             * The tag value indicating that this DestinationInfo is a predefined destination.
             */
            val predefinedRoute = Type("Predefined route")
        }
    }
}
