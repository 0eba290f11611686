package technology.cariad.cat.mbb.serviceappointment

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Represents the workshop and its preferred brand.
 *
 * @property id The identifier for the workshop, within the given [market].
 * @property market The market in which the workshop is located.
 * @property brand The preferred brand of the workshop.
 */
data class ServicePartner(
    val id: String,
    val market: String,
    val brand: Brand,
) : JSONSerializable {

    /**
     * API-supported brands.
     *
     * @property value The underlying value to use in API calls and JSON serialization purposes.
     */
    enum class Brand(override val value: String) : StringEnum {
        /**
         * Audi brand.
         */
        AUDI(value = "A"),

        /**
         * Volkswagen brand.
         */
        VW(value = "V"),
    }

    /**
     * Parses the API form, with keys "OrgID", "Market", "Brand", and the brand given by its short
     * value. This pairs with toJson, not with serialize.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string(key = "OrgID"),
        market = jsonObject.string(key = "Market"),
        brand = jsonObject.stringEnum(clazzOfT = Brand::class, key = "Brand"),
    )

    /**
     * Storage form with lowercase keys. Only instantiate reads it back; the JSONObject constructor
     * expects the API keys instead.
     */
    override fun serialize(): JSONObject = JSONObject().encode(id, key = "id").encode(market, key = "market").encode(brand, key = "brand")

    /**
     * API form. It writes the brand as its short value, so VW becomes "V" under "Brand".
     */
    internal fun toJson(): JSONObject = JSONObject().encode(id, key = "OrgID").encode(market, key = "Market").encode(brand.value, key = "Brand")

    companion object : JSONInstantiator<ServicePartner> {
        override fun instantiate(jsonObject: JSONObject): ServicePartner = ServicePartner(
            id = jsonObject.string(key = "id"),
            market = jsonObject.string(key = "market"),
            brand = jsonObject.get(key = "brand") { Brand::class.deserialize(it) },
        )

        /**
         * Safely deserializes a [ServicePartner] object from a JSON object.
         *
         * @param serialized The serialized [ServicePartner] object.
         *
         * @return The deserialized [ServicePartner] object or `null` if deserialization failed.
         */
        fun deserialize(serialized: JSONObject): ServicePartner? = try {
            // Expects the lowercase keys written by serialize, not the API keys.
            instantiate(jsonObject = serialized)
        } catch (exception: JSONException) {
            // Only JSONException is caught here. Any other exception from instantiate still
            // propagates.
            Logger.w("mbbconnector", exception) { "deserialize(): Unable to deserialize service partner from $serialized" }
            null
        }
    }
}
