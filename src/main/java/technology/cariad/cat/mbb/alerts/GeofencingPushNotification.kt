package technology.cariad.cat.mbb.alerts

import android.os.Bundle

import java.util.Date

import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

/**
 * A geofencing push notification.
 *
 * @property task The alert task that triggered the push notification.
 * @property vin The VIN of the vehicle that triggered the push notification.
 * @property listId The list ID that triggered the push notification.
 * @property definitionId The definition ID that triggered the push notification.
 * @property occurrenceTime The occurrence time of the push notification, if provided.
 */
data class GeofencingPushNotification(
    override val task: Task,
    override val vin: String,
    override val listId: String?,
    override val definitionId: String?,
    override val occurrenceTime: Date?,
) : AlertPushNotification<GeofencingPushNotification.Task>() {

    /**
     * Every geofencing task concerns activation or green and red zones, so speed handling is off
     * and both zone flags are on.
     */
    override val handleSpeedExceedPushNotifications: Boolean = false

    override val serviceId: ServiceId = ServiceId.geofencing

    override val handleGreenZonePushNotifications: Boolean = true

    override val handleRedZonePushNotifications: Boolean = true

    /**
     * The geofencing task that triggered the push notification.
     *
     * @property value An identifier representing the task.
     */
    enum class Task(override val value: String) : StringEnum {
        ACTIVATION_OK("activation_ok"),
        ACTIVATION_NOK("activation_nok"),
        DEACTIVATION_OK("deactivation_ok"),
        DEACTIVATION_NOK("deactivation_nok"),
        VEHICLE_ENTERS_GREEN_ZONE("vehicle_enters_green_zone"),
        VEHICLE_EXITS_GREEN_ZONE("vehicle_exits_green_zone"),
        VEHICLE_ENTERS_RED_ZONE("vehicle_enters_red_zone"),
        VEHICLE_EXITS_RED_ZONE("vehicle_exits_red_zone")
    }

    internal companion object {
        /**
         * A missing "task" key and an unrecognised value both throw. A notification therefore
         * always carries one of the Task values.
         */
        private fun parseTask(bundle: Bundle): Task {
            val task = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")
            return Task::class.fromString(task)
                ?: throw PushNotificationBundleParseException("Invalid value $task found for ${Task::class} in $bundle")
        }

        /**
         * A missing "time" key is allowed and gives null. A present but unparseable value throws
         * instead of being ignored.
         */
        private fun parseTime(bundle: Bundle): Date? {
            val time = bundle.getString("time") ?: return null
            return DateFormatting.dateTimeSeconds.parseOrNull(time)
                ?: throw PushNotificationBundleParseException("time invalid")
        }
    }

    /**
     * listId and definitionId come from the keys "lId" and "dId" and stay null when absent. Task
     * and time parsing can throw PushNotificationBundleParseException.
     */
    internal constructor(bundle: Bundle) : this(
        task = parseTask(bundle),
        vin = bundle.getNonOptionalString("vin"),
        listId = bundle.getString("lId"),
        definitionId = bundle.getString("dId"),
        occurrenceTime = parseTime(bundle)
    )
}
