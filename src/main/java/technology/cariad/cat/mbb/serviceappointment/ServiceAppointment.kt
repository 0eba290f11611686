/*
 * Holds one service appointment, made of a date and an optional service partner, and maps it to
 * and from two JSON shapes. The constructor reads the server's keys DateOfAppointment (as RFC
 * 3339) and ServicePartnerID. The companion's instantiate and serialize use the keys date and
 * servicePartner instead, and serialize writes exactly the keys that instantiate reads back.
 */
package technology.cariad.cat.mbb.serviceappointment

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class ServiceAppointment(val date: Date, val servicePartner: ServicePartner?) : JSONSerializable {
    companion object : JSONInstantiator<ServiceAppointment> {
        override fun instantiate(jsonObject: JSONObject) : ServiceAppointment =
            ServiceAppointment(
                jsonObject.date("date"),
                jsonObject.getOrNull(ServicePartner, "servicePartner")
            )

        /**
         * Deserializes a new [ServiceAppointment] from the given [JSONObject].
         *
         * @param serialized The [JSONObject] to deserialize from.
         *
         * @return The newly deserialized [ServiceAppointment], or `null` if deserialization fails.
         */
        fun deserialize(serialized: JSONObject) : ServiceAppointment? =
            try {
                // Only a JSONException is caught, and it becomes a logged warning and a null
                // result; any other exception passes through.
                instantiate(serialized)
            } catch (ex: JSONException) {
                Logger.w("mbbconnector", throwable = ex) { "deserialize(): Unable to deserialize service appointment from $serialized" }
                null
            }
    }

    /**
     * Reads the server response shape, whose keys differ from those that instantiate expects, so
     * the two readers are not interchangeable.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.date(DateFormatting.rfc3339, "DateOfAppointment"),
        jsonObject.getOrNull(
            "ServicePartnerID",
            instantiate = { ServicePartner(it) }
        )
    )

    override fun serialize(): JSONObject =
        JSONObject().apply {
            encode(date, "date")
            encodeNonNull(servicePartner, "servicePartner")
        }
}
