package technology.cariad.cat.hereconnector

import java.time.Instant

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.instant
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.time.InstantFormat

/**
 * Metadata that can be added to Here locations and routes.
 *
 * @property deleted True, if entity has been deleted.
 * @property createdAt  The timestamp when the object was created
 * @property updatedAt  The timestamp when the object was updated
 */
data class Metadata(
    val deleted: Boolean = false,
    val createdAt: Instant = Instant.now(),
    val updatedAt: Instant = Instant.now()
) : JSONSerializable {

    companion object : JSONInstantiator<Metadata> {

        /**
         * This reader parses the timestamps with the default instant handling. The JSONObject
         * constructor below reads them with InstantFormat.MILLIS, so the two only agree on input
         * in the matching format. A missing "deleted" key is handled by boolean.
         */
        override fun instantiate(jsonObject: JSONObject): Metadata {
            return Metadata(
                deleted = jsonObject.boolean("deleted"),
                createdAt = jsonObject.instant("createdAt"),
                updatedAt = jsonObject.instant("updatedAt")
            )
        }

    }

    /**
     * Creates metadata from its JSON representation.
     *
     * @param jsonObject The metadata in its JSON representation.
     */
    constructor(jsonObject: JSONObject) : this(
        deleted = jsonObject.boolean("deleted"),
        createdAt = jsonObject.instant(InstantFormat.MILLIS, "createdAt"),
        updatedAt = jsonObject.instant(InstantFormat.MILLIS, "updatedAt")
    )

    /**
     * Returns the metadata in its JSON representation.
     *
     * @return The metadata in its JSON representation.
     */
    override fun serialize(): JSONObject {
        // This form encodes the Instants through the generic encode overload, unlike toJSONBody,
        // which writes them as Long millisecond values.
        val metadataJson = JSONObject()
            .encode(deleted, "deleted")
            .encode(createdAt, "createdAt")
            .encode(updatedAt, "updatedAt")

        return metadataJson
    }

    internal fun toJSONBody(): JSONObject {
        // Timestamps are written as numbers. The MILLIS-formatted text is parsed with toLong,
        // which throws NumberFormatException if that text is not purely digits.
        return JSONObject()
            .encode(deleted, "deleted")
            .encode(InstantFormat.MILLIS.format(createdAt).toLong(), "createdAt")
            .encode(InstantFormat.MILLIS.format(updatedAt).toLong(), "updatedAt")
    }

}
