/*
 * Carries the parts of a postal address as nullable strings and maps them to and from a
 * JSONObject. Reading goes through either the JSONObject constructor or the companion's
 * instantiate, which both fetch the same twelve keys with stringOrNull. Writing goes through
 * serialize or the internal toJSONBody, which both chain encodeNonNull over the same twelve keys
 * in the same order. The key names are spelled out separately in all four places, so renaming or
 * adding a field needs the same change in each for the written JSON to match what is read back.
 */
package technology.cariad.cat.hereconnector

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Every field defaults to null, so Address() is valid and callers can set only the parts they
 * know.
 */
data class Address(
    val name: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    val state: String? = null,
    val city: String? = null,
    val county: String? = null,
    val district: String? = null,
    val postalCode: String? = null,
    val street: String? = null,
    val streetIntersection: String? = null,
    val houseNumber: String? = null,
    val formattedText: String? = null
) : JSONSerializable {

    /**
     * Lets an Address be built straight from JSON without going through the companion; it reads
     * exactly the same keys as instantiate.
     */
    constructor(jsonObject: JSONObject) : this(
        name = jsonObject.stringOrNull("name"),
        country = jsonObject.stringOrNull("country"),
        countryCode = jsonObject.stringOrNull("countryCode"),
        state = jsonObject.stringOrNull("state"),
        city = jsonObject.stringOrNull("city"),
        county = jsonObject.stringOrNull("county"),
        district = jsonObject.stringOrNull("district"),
        postalCode = jsonObject.stringOrNull("postalCode"),
        street = jsonObject.stringOrNull("street"),
        streetIntersection = jsonObject.stringOrNull("streetIntersection"),
        houseNumber = jsonObject.stringOrNull("houseNumber"),
        formattedText = jsonObject.stringOrNull("formattedText")
    )

    /**
     * Each encodeNonNull call returns a JSONObject, which lets the twelve calls chain and the last
     * result be returned. Its key strings match those read by instantiate and the JSONObject
     * constructor.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(name, "name")
            .encodeNonNull(country, "country")
            .encodeNonNull(countryCode, "countryCode")
            .encodeNonNull(state, "state")
            .encodeNonNull(city, "city")
            .encodeNonNull(county, "county")
            .encodeNonNull(district, "district")
            .encodeNonNull(postalCode, "postalCode")
            .encodeNonNull(street, "street")
            .encodeNonNull(streetIntersection, "streetIntersection")
            .encodeNonNull(houseNumber, "houseNumber")
            .encodeNonNull(formattedText, "formattedText")
    }

    /**
     * Implementing JSONInstantiator on the companion lets generic code that receives a
     * JSONInstantiator<Address> create addresses, as in Address.instantiate(json).
     */
    companion object : JSONInstantiator<Address> {
        override fun instantiate(jsonObject: JSONObject): Address {
            return Address(
                name = jsonObject.stringOrNull("name"),
                country = jsonObject.stringOrNull("country"),
                countryCode = jsonObject.stringOrNull("countryCode"),
                state = jsonObject.stringOrNull("state"),
                city = jsonObject.stringOrNull("city"),
                county = jsonObject.stringOrNull("county"),
                district = jsonObject.stringOrNull("district"),
                postalCode = jsonObject.stringOrNull("postalCode"),
                street = jsonObject.stringOrNull("street"),
                streetIntersection = jsonObject.stringOrNull("streetIntersection"),
                houseNumber = jsonObject.stringOrNull("houseNumber"),
                formattedText = jsonObject.stringOrNull("formattedText")
            )
        }
    }

    /**
     * Builds the same keys in the same order as serialize. Being internal, it can only be called
     * from within this module.
     */
    internal fun toJSONBody(): JSONObject {
        return JSONObject()
            .encodeNonNull(name, "name")
            .encodeNonNull(country, "country")
            .encodeNonNull(countryCode, "countryCode")
            .encodeNonNull(state, "state")
            .encodeNonNull(city, "city")
            .encodeNonNull(county, "county")
            .encodeNonNull(district, "district")
            .encodeNonNull(postalCode, "postalCode")
            .encodeNonNull(street, "street")
            .encodeNonNull(streetIntersection, "streetIntersection")
            .encodeNonNull(houseNumber, "houseNumber")
            .encodeNonNull(formattedText, "formattedText")
    }
}
