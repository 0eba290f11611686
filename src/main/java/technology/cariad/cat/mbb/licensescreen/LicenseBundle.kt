package technology.cariad.cat.mbb.licensescreen

import java.util.Date

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Maps a raw value to the matching predefined cause, or wraps an unknown value in a new instance.
 */
fun String.getActivationCause(): LicenseBundle.ActivationCause {
    // ActivationCause is a data class, so a new instance with the same value equals the predefined
    // one. This mapping only lets callers get the shared companion instances. Unknown strings are
    // kept as-is rather than dropped, so they survive a serialize round trip. Matching is exact
    // and case-sensitive.
    if (this == LicenseBundle.ActivationCause.automatic.value) return LicenseBundle.ActivationCause.automatic
    if (this == LicenseBundle.ActivationCause.ownersVerification.value) return LicenseBundle.ActivationCause.ownersVerification
    if (this == LicenseBundle.ActivationCause.termsAndConditions.value) return LicenseBundle.ActivationCause.termsAndConditions
    if (this == LicenseBundle.ActivationCause.vehicle.value) return LicenseBundle.ActivationCause.vehicle
    return LicenseBundle.ActivationCause(this)
}

/**
 * Maps a raw value to the matching predefined service type, or wraps an unknown value in a new instance.
 */
fun String.getServiceType(): LicenseBundle.ConnectFunction.ServiceType {
    // Same approach as getActivationCause. An unrecognised service type stays a distinct, non-null
    // value instead of becoming null.
    if (this == LicenseBundle.ConnectFunction.ServiceType.app.value) return LicenseBundle.ConnectFunction.ServiceType.app
    if (this == LicenseBundle.ConnectFunction.ServiceType.external.value) return LicenseBundle.ConnectFunction.ServiceType.external
    if (this == LicenseBundle.ConnectFunction.ServiceType.mbb.value) return LicenseBundle.ConnectFunction.ServiceType.mbb
    if (this == LicenseBundle.ConnectFunction.ServiceType.vehicleOnly.value) return LicenseBundle.ConnectFunction.ServiceType.vehicleOnly
    if (this == LicenseBundle.ConnectFunction.ServiceType.webApp.value) return LicenseBundle.ConnectFunction.ServiceType.webApp
    return LicenseBundle.ConnectFunction.ServiceType(this)
}

/**
 * Two JSON shapes are read. The secondary constructor takes keys "warn" and "connectFunction" and
 * parses dates with LicenseFormatter. The Deserializer takes "willExpireSoon" and
 * "connectFunctions" and uses the default date parsing. connectFunctions is never null: a missing
 * list becomes empty and null entries are dropped.
 */
data class LicenseBundle(
    val status:Status?,
    val willExpireSoon:Boolean?,
    val activationDate:Date?,
    val expirationDate:Date?,
    val licenseBundleProfile:String?,
    val activationBy:ActivationCause?,
    val connectFunctions:List<ConnectFunction>
) : JSONSerializable {

    /**
     * The secondary constructor converts JSON to an instance of this class.
     * @param jsonObject:JSONObject The JSON representation of the object.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(jsonObject:JSONObject) : this(
        status = jsonObject.stringEnumOrNull(Status::class, "status"),
        willExpireSoon = jsonObject.booleanOrNull("warn"),
        activationDate = jsonObject.dateOrNull(dateFormatter = LicenseFormatter(), key = "activationDate"),
        expirationDate = jsonObject.dateOrNull(dateFormatter = LicenseFormatter(), key = "expirationDate"),
        licenseBundleProfile = jsonObject.stringOrNull("licenseBundleProfile"),
        activationBy = jsonObject.stringOrNull("activationBy")?.getActivationCause(),
        connectFunctions = jsonObject.listOrNull("connectFunction"){ ConnectFunction(it) }?.filterNotNull() ?: emptyList()
    ) {}

    /**
     * Companion object for the specific purpose of creating this type from JSON.
     */
    companion object Deserializer : JSONInstantiator<LicenseBundle> {

        /**
         * Creates this class from JSON.
         * @param jsonObject:JSONObject The JSON representation of the object.
         */
        @Suppress("UNCHECKED_CAST")
        override fun instantiate(jsonObject:JSONObject) : LicenseBundle {
            // Reads the shape written by serialize. A missing or null field gives null, except
            // connectFunctions, which falls back to an empty list.
            return LicenseBundle(
                status = jsonObject.getOrNull("status") { Status::class.deserialize(it) },
                willExpireSoon = jsonObject.booleanOrNull("willExpireSoon"),
                activationDate = jsonObject.dateOrNull("activationDate"),
                expirationDate = jsonObject.dateOrNull("expirationDate"),
                licenseBundleProfile = jsonObject.stringOrNull("licenseBundleProfile"),
                activationBy = jsonObject.stringOrNull("activationBy")?.getActivationCause(),
                connectFunctions = jsonObject.listOrNull(ConnectFunction.Deserializer, "connectFunctions")?.filterNotNull() ?: emptyList()
            )
        }

    }

    /**
     * Converts this object into JSON.
     * @return JSONObject: The JSON representation of this object.
     */
    override fun serialize() : JSONObject {
        // Keys here match instantiate, not the secondary constructor, so read this output back
        // through Deserializer. Parsing it with the JSONObject constructor would lose
        // willExpireSoon and connectFunctions and may misparse the dates.
        return JSONObject()
            .encodeNonNull(status, "status")
            .encodeNonNull(willExpireSoon, "willExpireSoon")
            .encodeNonNull(activationDate, "activationDate")
            .encodeNonNull(expirationDate, "expirationDate")
            .encodeNonNull(licenseBundleProfile, "licenseBundleProfile")
            .encodeNonNull(activationBy?.value, "activationBy")
            .encode(connectFunctions, "connectFunctions")
    }

    enum class Status(override val value:String) : StringEnum {
        ACTIVATED("ACTIVATED"),
        /**
         * The wire value has no underscore, so matching must use value and never the constant
         * name.
         */
        NOT_ACTIVATED("NOTACTIVATED"),
        EXPIRED("EXPIRED"),
        OFFERED("OFFERED");
    }

    /**
     * This is an open set rather than an enum, so values not listed below can still be
     * represented. Compare with ==, not ===.
     */
    data class ActivationCause(val value:String) {
        companion object {
            val automatic: ActivationCause = ActivationCause("automatic")
            val ownersVerification: ActivationCause = ActivationCause("ownersVerification")
            val termsAndConditions: ActivationCause = ActivationCause("termsAndConditions")
            val vehicle: ActivationCause = ActivationCause("vehicle")
        }
    }

    data class ConnectFunction(val serviceId:String?, val serviceType:ServiceType?) : JSONSerializable {

        /**
         * The secondary constructor converts JSON to an instance of this class.
         * @param jsonObject:JSONObject The JSON representation of the object.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(jsonObject:JSONObject) : this(
            serviceId = jsonObject.stringOrNull("serviceId"),
            serviceType = jsonObject.stringOrNull("serviceType")?.getServiceType()

        ) {}

        /**
         * Companion object for the specific purpose of creating this type from JSON.
         */
        companion object Deserializer : JSONInstantiator<ConnectFunction> {

            /**
             * Creates this class from JSON.
             * @param jsonObject:JSONObject The JSON representation of the object.
             */
            override fun instantiate(jsonObject:JSONObject) : ConnectFunction {
                return ConnectFunction(
                    serviceId = jsonObject.stringOrNull("serviceId"),
                    serviceType = jsonObject.stringOrNull("serviceType")?.getServiceType()
                )
            }

        }

        /**
         * Converts this object into JSON.
         * @return JSONObject: The JSON representation of this object.
         */
        override fun serialize() : JSONObject {
            // Null fields are left out, so a ConnectFunction with both fields null serialises to
            // an empty object.
            return JSONObject()
                .encodeNonNull(serviceId, "serviceId")
                .encodeNonNull(serviceType?.value, "serviceType")
        }

        /**
         * This is an open set like ActivationCause. The companion values cover only the known
         * types, and any other string is still valid.
         */
        data class ServiceType(val value:String) {
            companion object {
                val app: ServiceType = ServiceType("app")
                val external: ServiceType = ServiceType("external")
                val mbb: ServiceType = ServiceType("mbb")
                val vehicleOnly: ServiceType = ServiceType("vehicleOnly")
                val webApp: ServiceType = ServiceType("webApp")
            }
        }

    }

}
