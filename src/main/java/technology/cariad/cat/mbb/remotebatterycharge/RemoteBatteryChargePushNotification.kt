package technology.cariad.cat.mbb.remotebatterycharge

import android.os.Bundle
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.percentValue
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.push.getOptionalInt
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

/**
 * Push notification for remote battery charge. Fields are optional here, and validate() decides
 * per task which ones must be present.
 */
internal data class RemoteBatteryChargePushNotification(
    override val task: Task,
    override val vin: String,
    val actionId: String?,
    private val status: RemoteAction.State?,
    val errorCode: ChargeErrorCode?,
    val soc: Int?
) : MBBVehiclePushNotification<RemoteBatteryChargePushNotification.Task>() {

    enum class Task(override val value: String) : StringEnum {

        /**
         * A remote battery charge action has been fetched
         */
        FETCHED("A_fetched"),

        /**
         * A remote battery charge action has not been fetched
         */
        UNFETCHED("A_unfetched"),

        /**
         * A remote battery charge action has been successful
         */
        SUCCEEDED("A_succeeded"),

        /**
         * A remote battery charge action failed
         */
        FAILED("A_failed"),

        /**
         * A remote battery charge action has run in delayed state
         */
        DELAYED("A_delayed"),

        /**
         * A remote battery charge action has run successfully in delayed state
         */
        SUCCEEDED_DELAYED("A_succeededDelayed"),

        /**
         * A remote battery charge action has run not successfully in delayed state
         */
        FAILED_DELAYED("A_failedDelayed"),

        /**
         * An error has occurred for a remote battery charge action
         */
        ERROR("A_error"),

        /**
         * Data of the remote battery charge status has been changed
         */
        STATUS_DATA_CHANGED("statusDataChanged"),

        /**
         * Data of the remote battery charge settings has been changed
         */
        SETTINGS_CHANGED("settingsChanged"),

        /**
         * State of charge has changed
         */
        STATE_OF_CHARGE_CHANGED("socChanged"),

        /**
         * Charging has finished
         */
        CHARGING_FINISHED("imChrgReady"),

        /**
         * Vehicle reported error codes
         */
        VEHICLE_REPORTED_ERROR("vehicleErrorRequest"),

        /**
         * Vehicle reported state of charge reached
         */
        STATE_OF_CHARGE_REACHED("socReached"),

        /**
         * Vehicle reported state of charge not reachable
         */
        STATE_OF_CHARGE_NOT_REACHABLE("setSocCanNotBeReached"),

        /**
         * Vehicle reported state of charge low and charger not connected
         */
        STATE_OF_CHARGE_LOW_AND_CHARGER_NOT_CONNECTED("socLowNotReadyForCharge"),
    }

    /**
     * Set only by validate(), so shouldRefresh reads false until validate() has run.
     */
    private var _shouldRefresh = false

    override val shouldRefresh: Boolean
        get() = _shouldRefresh

    override val serviceId = ServiceId.remoteBatteryCharge

    /**
     * Action tasks require actionId and status, and failures also require errorCode. The soc tasks
     * require soc. FETCHED is the only task that leaves refresh off.
     */
    override fun validate() {
        when (task) {
            Task.FETCHED -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                _shouldRefresh = false
            }
            Task.UNFETCHED,
            Task.SUCCEEDED,
            Task.DELAYED,
            Task.SUCCEEDED_DELAYED,
            Task.ERROR -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                _shouldRefresh = true
            }
            Task.FAILED,
            Task.FAILED_DELAYED -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                // The name given is the bundle key "errorNumber", not the property name.
                validateNotNull(errorCode, "errorNumber")
                _shouldRefresh = true
            }
            // These tasks need no fields beyond task and vin.
            Task.STATUS_DATA_CHANGED,
            Task.SETTINGS_CHANGED,
            Task.CHARGING_FINISHED,
            Task.STATE_OF_CHARGE_REACHED,
            Task.STATE_OF_CHARGE_NOT_REACHABLE -> {
                _shouldRefresh = true
            }
            Task.STATE_OF_CHARGE_CHANGED,
            Task.STATE_OF_CHARGE_LOW_AND_CHARGER_NOT_CONNECTED -> {
                validateNotNull(soc, "soc")
                _shouldRefresh = true
            }
            Task.VEHICLE_REPORTED_ERROR -> {
                validateNotNull(errorCode, "errorNumber")
                _shouldRefresh = true
            }
        }
    }

    /**
     * State of the remote battery charge action, or null for [Task.FETCHED]
     */
    internal val actionState
        get() = if (status != null && task != Task.FETCHED) {
            status
        } else {
            null
        }

    /**
     * Every constructor field is compared, but _shouldRefresh is not, so a validated copy equals
     * an unvalidated one. The generated hashCode uses the same fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RemoteBatteryChargePushNotification) return false

        if (task != other.task) return false
        if (vin != other.vin) return false
        if (actionId != other.actionId) return false
        if (status != other.status) return false
        if (errorCode != other.errorCode) return false
        if (soc != other.soc) return false

        return true
    }

    /**
     * Creates a new [RemoteBatteryChargePushNotification] from a [Bundle].
     *
     * @param notificationBundle [Bundle] to use
     */
    constructor(notificationBundle: Bundle) : this(
        task = notificationBundle.getString("task").let { taskString ->
            if (taskString == null) {
                // A missing task and an unknown task both throw, so a notification never exists
                // without a valid task.
                throw PushNotificationBundleParseException("task not found for ${Task::class} in $notificationBundle")
            }
            // Unknown strings throw rather than mapping to null. Status and errorNumber below
            // follow the same rule when present, while an absent key just gives null.
            Task::class.fromString(taskString) ?: throw PushNotificationBundleParseException("Invalid value $taskString found for ${Task::class} in $notificationBundle")
        },
        vin = notificationBundle.getNonOptionalString("vin"),
        actionId = notificationBundle.getString("actionId"),
        status = notificationBundle.getString("status")?.let { statusString -> RemoteAction.State::class.fromString(statusString) ?: throw PushNotificationBundleParseException("Invalid value $statusString found for ${RemoteAction.State::class} in $notificationBundle") },
        errorCode = notificationBundle.getOptionalInt("errorNumber")?.let { ChargeErrorCode::class.fromInt(it) ?: throw PushNotificationBundleParseException("Invalid value $it found for ${ChargeErrorCode::class} in $notificationBundle") },
        soc = notificationBundle.getOptionalInt("soc")?.percentValue
    )
}
