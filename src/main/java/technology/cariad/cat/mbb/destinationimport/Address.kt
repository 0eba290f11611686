/*
 * Holds a postal address with a type and optional text fields, and converts it between two JSON
 * shapes. toJsonBody writes the server shape and the JSON constructor reads it; that shape uses an
 * integer "addressType" and stores countryCode under "stateAbbreviation". serialize writes the
 * local shape and the companion's instantiate reads it; that shape uses "type" and "countryCode".
 * Each writer must be paired with its own reader, because the two readers look for different keys.
 */
package technology.cariad.cat.mbb.destinationimport

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.intEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

/**
 * @suppress
 */
data class Address(
    val type: AddressType,
    val street: String?,
    val zipCode: String?,
    val city: String?,
    val region: String?,
    val country: String?,
    val countryCode: String?
): JSONSerializable {

    /**
     * Reads the shape the destination service returns. "stateAbbreviation" fills countryCode, and
     * the other optional fields come from stringOrNull.
     */
    constructor(json: JSONObject):
            this(
                type = json.intEnum("addressType"),
                street = json.stringOrNull("street"),
                zipCode = json.stringOrNull("zipCode"),
                city = json.stringOrNull("city"),
                region = json.stringOrNull("region"),
                country = json.stringOrNull("country"),
                countryCode = json.stringOrNull("stateAbbreviation")
            )


    /**
     * Passes the enum itself for "type", unlike toJsonBody. instantiate therefore accepts either
     * an integer or an object under that key.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(type,"type")
            .encodeNonNull(street,"street")
            .encodeNonNull(zipCode,"zipCode")
            .encodeNonNull(city,"city")
            .encodeNonNull(region,"region")
            .encodeNonNull(country,"country")
            .encodeNonNull(countryCode,"countryCode")
    }

    /**
     * Writes the type as its integer value, so PRIVATE becomes 16, matching what the JSON
     * constructor reads back.
     */
    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encode(type.value,"addressType")
            .encodeNonNull(street,"street")
            .encodeNonNull(zipCode,"zipCode")
            .encodeNonNull(city,"city")
            .encodeNonNull(region,"region")
            .encodeNonNull(country,"country")
            .encodeNonNull(countryCode,"stateAbbreviation")
    }

    enum class AddressType(override val value: Int): IntEnum {
        UNKNOWN(value = 0x00),
        PRIVATE(value = 0x10),
        BUSINESS(value = 0x20);
    }

    companion object: JSONInstantiator<Address> {
        override fun instantiate(json: JSONObject): Address {
            return Address(
                type = json.any("type") {
                    // An integer must match one of the listed values, so 5 throws JSONException.
                    // An object goes through the enum's deserialize, and any other kind, such as a
                    // string, is rejected.
                    return@any when (it) {
                        is Int -> AddressType::class.fromInt(it) ?: throw JSONException("type invalid")
                        is JSONObject -> AddressType::class.deserialize(it)
                        else -> throw JSONException("type invalid")
                    }
                },
                street = json.stringOrNull("street"),
                zipCode = json.stringOrNull("zipCode"),
                city = json.stringOrNull("city"),
                region = json.stringOrNull("region"),
                country = json.stringOrNull("country"),
                countryCode = json.stringOrNull("countryCode"),
            )
        }
    }


}
