/*
 * Holds an optional customer and an optional service partner and converts them through two
 * separate JSON shapes. The backend shape uses the keys CustomerContactData and ServicePartnerID;
 * it is read by the JSONObject constructor and written by toJSON. The stored shape uses the keys
 * customer and servicePartner; it is written by serialize and read by instantiate or deserialize.
 * Data written in one shape cannot be read back through the other.
 */
package technology.cariad.cat.mbb.serviceappointment

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * The service appointment configuration with customer and service partner.
 */
data class Configuration(
    public val customer: Customer? = null,
    public val servicePartner: ServicePartner? = null
) : JSONSerializable {

    /**
     * Reads the backend keys, and builds each part from its own JSON through the Customer or
     * ServicePartner constructor.
     */
    internal constructor(jsonObject: JSONObject) : this(
        customer = jsonObject.getOrNull("CustomerContactData") { Customer(it) },
        servicePartner = jsonObject.getOrNull("ServicePartnerID") { ServicePartner(it) }
    )

    internal fun toJSON(): JSONObject = JSONObject()
        .encodeNonNull(customer?.toJSON(), "CustomerContactData")
        .encodeNonNull(servicePartner?.toJson(), "ServicePartnerID")

    /**
     * Serialize the instance.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encodeNonNull(customer, "customer")
        .encodeNonNull(servicePartner, "servicePartner")

    /**
     * The companion acts as the JSONInstantiator, so it can be passed where an instantiator is
     * expected, as Customer.Companion is here.
     */
    public companion object : JSONInstantiator<Configuration> {
        /**
         * Instantiate from serialized data.
         */
        override fun instantiate(jsonObject: JSONObject) = Configuration(
            customer = jsonObject.getOrNull(Customer.Companion, "customer"),
            servicePartner = jsonObject.getOrNull(ServicePartner.Companion, "servicePartner")
        )

        /**
         * Deserializes from its serialized content.
         */
        public fun deserialize(serialized: JSONObject): Configuration? {
            // This performs the same reads as instantiate, but a JSONException is logged as a
            // warning and turned into null instead of being thrown.
            return try {
                Configuration(
                    customer = serialized.getOrNull(Customer.Companion, "customer"),
                    servicePartner = serialized.getOrNull(ServicePartner.Companion, "servicePartner")
                )
            } catch (exception: JSONException) {
                Logger.w("mbbconnector", exception) {
                    "deserialize(): Unable to deserialize configuration from $serialized"
                }

                return null
            }
        }
    }
}
