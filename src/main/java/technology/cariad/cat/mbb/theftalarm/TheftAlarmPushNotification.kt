/*
 * Turns an Android push Bundle for a triggered theft alarm into a typed notification. The Bundle
 * constructor fills each field through a companion parser. Each parser throws
 * PushNotificationBundleParseException when its key is missing or its value cannot be parsed, so a
 * half-built notification is never produced. Because all checks happen during construction,
 * validate has nothing left to do. Every instance reports shouldRefresh as true for the theftAlarm
 * service.
 */
package technology.cariad.cat.mbb.theftalarm

import android.os.Bundle
import java.util.Date
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

/**
 * Push notification sent when the theft alarm of a vehicle was triggered.
 *
 * @param task The notification task.
 * @param vin The vehicle identification number.
 * @param reason Why the theft alarm was triggered.
 * @param timeReceived The time the notification was received from the
 * Cloud.
 * @param occurrenceTime The time the theft alarm was triggered.
 */
internal data class TheftAlarmPushNotification(
    override val task: Task,
    override val vin: String,
    val reason: TheftAlarmReason,
    val timeReceived: Date,
    val occurrenceTime: Date
    ) : MBBVehiclePushNotification<TheftAlarmPushNotification.Task>() {

    override val serviceId: ServiceId = ServiceId.theftAlarm

    override val shouldRefresh: Boolean = true

    override fun validate() {}

    /**
     * Arguments are evaluated top to bottom, so the first missing or bad key among task, vin, rsn,
     * sts and vts raises the exception.
     */
    constructor(bundle: Bundle) : this(
        task = parseTask(bundle),
        vin = bundle.getNonOptionalString("vin"),
        reason = parseReason(bundle),
        timeReceived = parseTimeReceived(bundle),
        occurrenceTime = parseOccurrenceTime(bundle)
    )

    /**
     * V_DT is the only task, so any other task string fails in parseTask.
     */
    enum class Task(override val value: String) : StringEnum {
        V_DT("V_DT")
    }

    companion object {
        /**
         * A missing key and an unknown value both throw, with different messages.
         */
        private fun parseTask(bundle: Bundle): Task {
            val taskString: String = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")

            return Task::class.fromString(taskString)
                ?: throw PushNotificationBundleParseException("Invalid value $taskString found for ${Task::class} in $bundle")
        }

        /**
         * The rsn string must resolve through fromString to a TheftAlarmReason, otherwise parsing
         * throws.
         */
        private fun parseReason(bundle: Bundle): TheftAlarmReason {
            val reasonString: String = bundle.getString("rsn")
                ?: throw PushNotificationBundleParseException("rsn not found for ${TheftAlarmReason::class} in $bundle")

            return TheftAlarmReason::class.fromString(reasonString)
                ?: throw PushNotificationBundleParseException("Invalid value $reasonString found for ${TheftAlarmReason::class} in $bundle")
        }

        /**
         * A missing sts and an sts that dateTimeSeconds cannot parse both end in the same Missing
         * message.
         */
        private fun parseTimeReceived(bundle: Bundle): Date {
            val timestampReceivedString = bundle.getString("sts")

            return timestampReceivedString?.let { DateFormatting.dateTimeSeconds.parseOrNull(it) }
                ?: throw PushNotificationBundleParseException("Missing timeReceived(sts) for ${TheftAlarmPushNotification::class.simpleName}")
        }

        /**
         * Same rule as parseTimeReceived, applied to the vehicle timestamp under vts.
         */
        private fun parseOccurrenceTime(bundle: Bundle): Date {
            val occurrenceTimestampString = bundle.getString("vts")

            return occurrenceTimestampString?.let { DateFormatting.dateTimeSeconds.parseOrNull(it) }
                ?: throw PushNotificationBundleParseException("Missing occurrenceTime(vts) for ${TheftAlarmPushNotification::class.simpleName}")
        }
    }
}
