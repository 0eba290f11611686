/*
 * Builds a valet-alert push notification from an Android Bundle, turning its string entries into a
 * typed Task, a vehicle identifier, optional list and definition ids, an optional timestamp and
 * optional speed figures. The Bundle constructor calls the companion parsers, which throw
 * PushNotificationBundleParseException when the task is missing or unknown or when a time is
 * present but malformed. Speed and duration stay raw doubles until read.
 */
package technology.cariad.cat.mbb.alerts

import android.os.Bundle
import java.util.Date
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.push.getOptionalDouble
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

data class ValetAlertPushNotification(
    override val task: Task,
    override val vin: String,
    override val listId: String?,
    override val definitionId: String?,
    override val occurrenceTime: Date?,
    private val maximalSpeedValue: Double?,
    private val durationOfExceedingValue: Double?
) : AlertPushNotification<ValetAlertPushNotification.Task>() {

    /**
     * The Bundle's argument order must match the primary constructor, and the "lId" and "dId"
     * entries may be absent.
     */
    constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getNonOptionalString("vin"),
        bundle.getString("lId"),
        bundle.getString("dId"),
        parseTime(bundle),
        bundle.getOptionalDouble(MAX),
        bundle.getOptionalDouble(DOE)
    )

    /**
     * Each entry's value is the exact wire string that parseTask matches through fromString.
     */
    enum class Task(override val value: String) : StringEnum {
        ACTIVATION_OK("activation_ok"),
        ACTIVATION_NOK("activation_nok"),
        DEACTIVATION_OK("deactivation_ok"),
        DEACTIVATION_NOK("deactivation_nok"),
        VEHICLE_ENTERS_GREEN_ZONE("vehicle_enters_green_zone"),
        VEHICLE_EXITS_GREEN_ZONE("vehicle_exits_green_zone"),
        VEHICLE_START_SPEED_EXEED("vehicle_start_speed_exeed"),
        VEHICLE_END_SPEED_EXEED("vehicle_end_speed_exeed");
    }

    override val serviceId = ServiceId.valetAlert
    /**
     * Only green-zone and speed-exceed notifications are handled here, not red-zone ones.
     */
    override val handleRedZonePushNotifications = false
    override val handleGreenZonePushNotifications = true
    override val handleSpeedExceedPushNotifications = true

    /**
     * A new measurement is built on each read, so a stored 130.0 yields 130 km/h, and null stays
     * null.
     */
    val maximalSpeed: SpeedMeasurement? get() = maximalSpeedValue?.let { SpeedMeasurement(it, SpeedUnit.KM_PER_H) }
    val durationOfExceeding: TimeMeasurement? get() = durationOfExceedingValue?.let { TimeMeasurement(it, TimeUnit.SECOND) }

    private companion object {
        /**
         * A missing "task" entry and an unknown value throw separately, so the message tells the
         * two cases apart.
         */
        private fun parseTask(bundle: Bundle): Task {
            val taskString = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in ${bundle}")
            return Task::class.fromString(taskString)
                ?: throw PushNotificationBundleParseException("Invalid value $taskString found for ${Task::class} in $bundle")
        }

        private fun parseTime(bundle: Bundle): Date? {
            // An absent time gives null, but an unparsable time rejects the whole notification.
            val timeString = bundle.getString("time") ?: return null
            return DateFormatting.dateTimeSeconds.parseOrNull(timeString)
                ?: throw PushNotificationBundleParseException("time invalid")
        }

        private const val MAX = "max"
        private const val DOE = "doe"
    }

}
