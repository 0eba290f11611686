/*
 * Classifies an alert push notification by its task string and checks the fields that task needs.
 * Activation and deactivation results require listId, set actionState to ACKNOWLEDGED or ERROR and
 * request a refresh. Zone and speed violation events require definitionId and occurrenceTime and
 * set shouldLoadViolations. Each violation group is accepted only when the subclass enables it
 * through its handle flag. Otherwise, as with any unlisted task, validate logs and throws
 * PushNotificationBundleParseException. Until validate has run, the three state fields keep their
 * false or null defaults.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.utility.json.StringEnum
import java.util.Date

abstract class AlertPushNotification<Task : StringEnum> : MBBVehiclePushNotification<Task>() {

    /**
     * Set to true only for accepted zone or speed violation tasks, and never by activation
     * results.
     */
    var shouldLoadViolations = false
        private set

    /**
     * Non-null only after an activation or deactivation result: ACKNOWLEDGED for the _ok tasks,
     * ERROR for the _nok tasks.
     */
    internal var actionState: AlertAction.State? = null
        private set

    /**
     * Backing field for shouldRefresh. Only activation and deactivation results set it, whether ok
     * or nok.
     */
    private var _shouldRefresh = false

    override val shouldRefresh: Boolean
        get() = _shouldRefresh

    abstract val listId: String?
    abstract val definitionId: String?
    abstract val occurrenceTime: Date?

    override fun validate() {
        // Matches the raw task.value string against the constants below, so it must match exactly.
        // For example, "activation_ok" matches but "ACTIVATION_OK" falls to the else branch and
        // throws.
        when (task.value) {

            TASK_ACTIVATION_OK, TASK_DEACTIVATION_OK -> {
                validateNotNull(listId, "listId")
                actionState = AlertAction.State.ACKNOWLEDGED
                _shouldRefresh = true
            }

            TASK_ACTIVATION_NOK, TASK_DEACTIVATION_NOK -> {
                validateNotNull(listId, "listId")
                actionState = AlertAction.State.ERROR
                _shouldRefresh = true
            }

            TASK_VEHICLE_END_SPEED_EXEED, TASK_VEHICLE_START_SPEED_EXEED -> {
                // With the speed flag off, these tasks fail exactly like an unknown task, with the
                // same log and exception.
                if (!handleSpeedExceedPushNotifications) {
                    Logger.e("mbbconnector") { "validate(): Unknown task $task" }
                    throw PushNotificationBundleParseException("Unknown task $task")
                }
                // Checked only after the task is accepted, so a disabled task throws before any
                // missing field is reported.
                validateNotNull(definitionId, "definitionId")
                validateNotNull(occurrenceTime, "occurrenceTime")
                shouldLoadViolations = true
            }

            TASK_VEHICLE_ENTERS_RED_ZONE, TASK_VEHICLE_EXITS_RED_ZONE -> {
                if (!handleRedZonePushNotifications) {
                    Logger.e("mbbconnector") { "validate(): Unknown task $task" }
                    throw PushNotificationBundleParseException("Unknown task $task")
                }
                validateNotNull(definitionId, "definitionId")
                validateNotNull(occurrenceTime, "occurrenceTime")
                shouldLoadViolations = true
            }

            TASK_VEHICLE_EXITS_GREEN_ZONE, TASK_VEHICLE_ENTERS_GREEN_ZONE -> {
                if (!handleGreenZonePushNotifications) {
                    Logger.e("mbbconnector") { "validate(): Unknown task $task" }
                    throw PushNotificationBundleParseException("Unknown task $task")
                }
                validateNotNull(definitionId, "definitionId")
                validateNotNull(occurrenceTime, "occurrenceTime")
                shouldLoadViolations = true
            }

            else -> {
                Logger.e("mbbconnector") { "validate(): Unknown task $task" }
                throw PushNotificationBundleParseException("Unknown task $task")
            }
        }
    }

    /**
     * Per-subclass switches that decide which violation tasks validate accepts. Activation results
     * are always accepted, whatever these flags say.
     */
    internal abstract val handleGreenZonePushNotifications: Boolean
    internal abstract val handleRedZonePushNotifications: Boolean
    internal abstract val handleSpeedExceedPushNotifications: Boolean

    companion object {
        const val TASK_ACTIVATION_OK = "activation_ok"
        const val TASK_ACTIVATION_NOK = "activation_nok"
        const val TASK_DEACTIVATION_OK = "deactivation_ok"
        const val TASK_DEACTIVATION_NOK = "deactivation_nok"

        const val TASK_VEHICLE_ENTERS_RED_ZONE = "vehicle_enters_red_zone"
        const val TASK_VEHICLE_ENTERS_GREEN_ZONE = "vehicle_enters_green_zone"
        const val TASK_VEHICLE_EXITS_RED_ZONE = "vehicle_exits_red_zone"
        const val TASK_VEHICLE_EXITS_GREEN_ZONE = "vehicle_exits_green_zone"

        /**
         * These values must match incoming task strings character for character, including the
         * "exeed" spelling.
         */
        const val TASK_VEHICLE_START_SPEED_EXEED = "vehicle_start_speed_exeed"
        const val TASK_VEHICLE_END_SPEED_EXEED = "vehicle_end_speed_exeed"
    }
}
