/*
 * Wraps a list of service appointments and maps it to and from JSON in two shapes. The constructor
 * reads server entries under AppointmentData and Appointment and builds each with
 * ServiceAppointment's server constructor. Instantiate and serialize use the serviceAppointments
 * key and ServiceAppointment's own stored form. Both readers drop null entries with filterNotNull,
 * so the list holds no nulls.
 */
package technology.cariad.cat.mbb.serviceappointment

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class ServiceAppointmentList(val serviceAppointments : List<ServiceAppointment>) : JSONSerializable {
    companion object : JSONInstantiator<ServiceAppointmentList> {
        override fun instantiate(jsonObject: JSONObject) : ServiceAppointmentList =
            ServiceAppointmentList(jsonObject.list(ServiceAppointment, "serviceAppointments").filterNotNull())

        /**
         * Deserializes a new [ServiceAppointmentList] from the given [JSONObject].
         *
         * @param serialized The [JSONObject] to deserialize from.
         *
         * @return The newly deserialized [ServiceAppointmentList], or `null` if deserialization fails.
         */
        fun deserialize(serialized: JSONObject) : ServiceAppointmentList? =
            try {
                // As in ServiceAppointment, only a JSONException is caught here, and it yields a
                // logged warning and null rather than a partial list.
                instantiate(serialized)
            } catch (ex: JSONException) {
                Logger.w("mbbconnector", throwable = ex) { "deserialize(): Unable to deserialize service appointment list from $serialized" }
                null
            }
    }

    constructor(jsonObject: JSONObject) : this(
        jsonObject.list("AppointmentData", "Appointment", instantiate = { ServiceAppointment(it) }).filterNotNull()
    )
    override fun serialize(): JSONObject =
        JSONObject().apply {
            encode(serviceAppointments, "serviceAppointments")
        }
}
