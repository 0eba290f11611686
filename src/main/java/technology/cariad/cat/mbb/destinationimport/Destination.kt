/*
 * Models one imported destination and converts it to and from JSON in two formats. The internal
 * JSON constructor parses the server payload, which uses keys such as "destinationName",
 * "geoCoordinate" and "POIContact". `serialize` writes a different set of keys ("name",
 * "coordinate", "poiContact"), and the companion's `instantiate` reads exactly those keys back.
 * Server data therefore enters through the constructor, while a serialized copy must be restored
 * through the companion, not the constructor.
 */
package technology.cariad.cat.mbb.destinationimport

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Only `id` is required; every other property may be null when its key is absent from the JSON.
 */
data class Destination internal constructor(
    val id: String,
    val name: String?,
    val customId: String?,
    val fetchStatus: FetchStatus?,
    val address: Address?,
    val coordinate: Coordinate?,
    val poiContact: POIContact?
) : JSONSerializable {

    /**
     * `value` holds the server's string for each status; both parsing paths match incoming text
     * against it.
     */
    enum class FetchStatus(override val value: String) : StringEnum {
        DEACTIVATED("FetchDeactivated"),
        PENDING("FetchPending"),
        SUCCEEDED("FetchSucceeded"),
        FAILED("FetchFailed")
    }

    /**
     * Instantiates a destination object from its JSON representation.
     * @param jsonObject The JSON representation of this object.
     * @throws JSONException if the object cannot be instantiated.
     */
    @Throws(JSONException::class)
    internal constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string("id"),
        name = jsonObject.stringOrNull("destinationName"),
        customId = jsonObject.stringOrNull("customId"),
        fetchStatus = jsonObject.stringEnumOrNull<FetchStatus>("fetchStatus"),
        address = jsonObject.getOrNull("address") { Address(it) },
        coordinate = jsonObject.getOrNull("geoCoordinate") {
            // The server payload has latitude and longitude as separate number fields, so the
            // coordinate is built by hand here rather than through a Coordinate instantiator.
            Coordinate(
                latitude = it.double("latitude"),
                longitude = it.double("longitude")
            )
        },
        poiContact = jsonObject.getOrNull("POIContact") { POIContact(it) }
    )

    /**
     * Returns the serialized form of this object as a JSONObject.
     */
    override fun serialize(): JSONObject {
        // `id` is always written, while each optional property goes through `encodeNonNull`.
        return JSONObject()
            .encode(id, "id")
            .encodeNonNull(name, "name")
            .encodeNonNull(customId, "customId")
            .encodeNonNull(fetchStatus, "fetchStatus")
            .encodeNonNull(address, "address")
            .encodeNonNull(coordinate, "coordinate")
            .encodeNonNull(poiContact, "poiContact")
    }

    /**
     * Reverses `serialize`, so the keys it reads must stay in step with the keys written there.
     */
    companion object : JSONInstantiator<Destination> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): Destination {
            return Destination(
                id = jsonObject.string("id"),
                name = jsonObject.stringOrNull("name"),
                customId = jsonObject.stringOrNull("customId"),
                fetchStatus = jsonObject.anyOrNull("fetchStatus") {
                    // Accepts `fetchStatus` either as a plain string or as a JSON object. An
                    // unknown string, or any other JSON type, fails the whole destination with a
                    // JSONException instead of leaving the status null.
                    when (it) {
                        is String -> FetchStatus::class.fromString(it)
                            ?: throw JSONException("fetchStatus invalid")
                        is JSONObject -> FetchStatus::class.deserialize(it)
                        else -> throw JSONException("fetchStatus invalid")
                    }
                },
                address = jsonObject.getOrNull(Address, "address"),
                coordinate = jsonObject.getOrNull(Coordinate, "coordinate"),
                poiContact = jsonObject.getOrNull(POIContact, "poiContact")
            )
        }
    }
}
