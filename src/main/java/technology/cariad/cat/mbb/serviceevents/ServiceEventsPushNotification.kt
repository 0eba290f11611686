/*
 * Represents a push message announcing a new service event for a vehicle, built from an Android
 * Bundle. The Bundle constructor reads the task, the vin and the optional txtID and picID strings.
 * parseTask turns the "task" string into a Task and throws PushNotificationBundleParseException
 * when the key is missing or the string matches no Task value. Every notification of this type
 * asks for a refresh.
 */
package technology.cariad.cat.mbb.serviceevents

import android.os.Bundle
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

data class ServiceEventsPushNotification(
    override val task: Task,
    override val vin: String,
    val textId: String?,
    val pictureId: String?
) : MBBVehiclePushNotification<ServiceEventsPushNotification.Task>() {

    /**
     * fromString matches the incoming string against value, so "service_event_critical" gives
     * NEW_CRITICAL_EVENT and any other string fails parsing.
     */
    enum class Task(override val value: String) : StringEnum {
        NEW_EVENT("service_event_v1"),
        NEW_CRITICAL_EVENT("service_event_critical")
    }

    override val serviceId: ServiceId = ServiceId.serviceEvents

    override val shouldRefresh: Boolean = true

    /**
     * No checks beyond those made while parsing the Bundle.
     */
    override fun validate() {}

    companion object {
        @Throws(PushNotificationBundleParseException::class)
        private fun parseTask(bundle: Bundle): Task {
            val taskString: String = bundle.getString("task")
                ?: throw PushNotificationBundleParseException(
                    "task not found for ${Task::class} in $bundle"
                )
            // A present but unknown task string is reported separately from a missing one, and
            // both messages include the whole Bundle.
            return Task::class.fromString(taskString) ?: throw PushNotificationBundleParseException(
                "Invalid value $taskString found for ${Task::class} in $bundle"
            )
        }
    }

    /**
     * txtID and picID become null when the Bundle lacks them, since Bundle.getString returns null
     * for a missing key.
     */
    @Throws(PushNotificationBundleParseException::class)
    constructor(bundle: Bundle) : this(
        task = parseTask(bundle),
        vin = bundle.getNonOptionalString("vin"),
        textId = bundle.getString("txtID"),
        pictureId = bundle.getString("picID")
    )
}
