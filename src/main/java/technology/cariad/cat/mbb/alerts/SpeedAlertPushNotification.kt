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

/**
 * Speed and duration are held as raw numbers from the bundle, and the public getters attach their
 * units.
 */
data class SpeedAlertPushNotification(
    override val task: Task,
    override val vin: String,
    override val listId: String?,
    override val definitionId: String?,
    override val occurrenceTime: Date?,
    private val maximalSpeedValue: Double?,
    private val durationOfExceedingValue: Double?,
) : AlertPushNotification<SpeedAlertPushNotification.Task>() {

    override val serviceId: ServiceId = ServiceId.speedAlert

    /**
     * This type only answers to speed-exceed handling and never to green or red zone handling.
     */
    override val handleSpeedExceedPushNotifications: Boolean
        get() = true

    override val handleGreenZonePushNotifications: Boolean
        get() = false

    override val handleRedZonePushNotifications: Boolean
        get() = false

    /**
     * The maximal speed that was reached during this exceeding.
     *
     * Optional
     */
    val maximalSpeed: SpeedMeasurement?
        get() = maximalSpeedValue?.let {
            // "max" is taken as km/h, so 132.5 gives 132.5 km/h.
            SpeedMeasurement(it.toDouble(), SpeedUnit.KM_PER_H)
        }

    /**
     * The duration of exceeding the speed.
     *
     * Optional
     */
    val durationOfExceeding: TimeMeasurement?
        get() = durationOfExceedingValue?.let {
            // "doe" is taken as seconds, so 90.0 gives 90 s.
            TimeMeasurement(it.toDouble(), TimeUnit.SECOND)
        }

    /**
     * This constructor creates a new instance of [SpeedAlertPushNotification] assigned with corresponding fields.
     *
     * @param bundle bundle with parameters for push notification message
     * @throws PushNotificationBundleParseException if the passed bundle is missing mandatory fields or the value for
     * required fields is invalid
     */
    constructor(bundle: Bundle) : this(
        task = bundle.getString("task")?.let {
            // A missing task, or a task that matches no Task value such as "activation_ok",
            // throws. "time" may be absent, but if it is present and does not parse as
            // dateTimeSeconds it throws. lId, dId, max and doe are optional.
            Task::class.fromString(it)
                ?: throw PushNotificationBundleParseException("Invalid value $it found for ${Task::class} in $bundle")
        } ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle"),
        vin = bundle.getNonOptionalString("vin"),
        listId = bundle.getString("lId"),
        definitionId = bundle.getString("dId"),
        occurrenceTime = bundle.getString("time")
            ?.let { DateFormatting.dateTimeSeconds.parseOrNull(it) ?: throw PushNotificationBundleParseException("time invalid") },
        maximalSpeedValue = bundle.getOptionalDouble("max"),
        durationOfExceedingValue = bundle.getOptionalDouble("doe"),
    )

    /**
     * Type of task within push notification
     */
    enum class Task(override val value: String) : StringEnum {
        /**
         * The new SpeedAlert has been activated.
         */
        ACTIVATION_OK("activation_ok"),

        /**
         * The activation attempt of a new SpeedAlert has failed.
         */
        ACTIVATION_NOK("activation_nok"),

        /**
         * The SpeedAlert has been deactivated.
         */
        DEACTIVATION_OK("deactivation_ok"),

        /**
         * The deactivation attempt of a SpeedAlert has failed.
         */
        DEACTIVATION_NOK("deactivation_nok"),

        /**
         * The vehicle has started exceeding speed threshold.
         */
        VEHICLE_START_SPEED_EXEED("vehicle_start_speed_exeed"),

        /**
         * The vehicle has ended exceeding speed threshold.
         */
        VEHICLE_END_SPEED_EXEED("vehicle_end_speed_exeed"),
    }

}
