/*
 * Turns a climatisation push message, delivered as an Android Bundle, into a typed notification.
 * The Bundle constructor passes each key through the companion parsers, which throw
 * PushNotificationBundleParseException when a present value is unknown. validate() then checks
 * which fields the task needs and sets shouldRefresh, so shouldRefresh stays false until
 * validate() has run. actionState reads the private status and hides it for FETCHED.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import android.os.Bundle
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.push.getOptionalInt
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

/**
 * Parsed push message for remote pretrip climatisation. The status is private and read only
 * through actionState.
 */
data class RemotePretripClimatisationPushNotification(
    override val task: Task,
    override val vin: String,
    val actionId: String?,
    private val status: RemoteAction.State?,
    val errorCode: RemotePretripClimatisationActionError?
) : MBBVehiclePushNotification<RemotePretripClimatisationPushNotification.Task>() {
    /**
     * Each value is the raw "task" string that parseTask matches through fromString, so changing a
     * string changes which messages parse.
     */
    enum class Task(override val value: String) : StringEnum {
        FETCHED("A_fetched"),
        UNFETCHED("A_unfetched"),
        SUCCEEDED("A_succeeded"),
        FAILED("A_failed"),
        DELAYED("A_delayed"),
        SUCCEEDED_DELAYED("A_succeededDelayed"),
        FAILED_DELAYED("A_failedDelayed"),
        ERROR("A_error"),
        STATUS_DATA_CHANGED("statusDataChanged"),
        SETTINGS_CHANGED("settingsChanged"),
        CLIMATISATION_FINISHED("imClimaReady"),
        VEHICLE_REPORTED_ERROR("vehicleErrorRequest")
    }

    override val serviceId: ServiceId = ServiceId.remotePretripClimatisation

    /**
     * This stays false until validate() picks a value for the task.
     */
    private var _shouldRefresh: Boolean = false

    override val shouldRefresh: Boolean
        get() = _shouldRefresh

    /**
     * Only "vin" is required at this point, and task must also parse; actionId, status and
     * errorNumber may be absent, and validate() decides later whether that is allowed.
     */
    @Throws(PushNotificationBundleParseException::class)
    constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getNonOptionalString("vin"),
        bundle.getString("actionId"),
        parseStatus(bundle),
        parseErrorCode(bundle)
    )

    @Throws(PushNotificationBundleParseException::class)
    override fun validate() {
        // The when covers all twelve tasks with no else branch, so adding a Task value stops this
        // from compiling until it is handled here.
        when (task) {
            // Only the failure tasks need an errorCode as well as an actionId and a status.
            Task.FAILED,
            Task.FAILED_DELAYED -> {
                validateNotNull(errorCode, "errorCode")
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                _shouldRefresh = true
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
            // FETCHED is the only task that needs an actionId and status but leaves shouldRefresh
            // false.
            Task.FETCHED -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                _shouldRefresh = false
            }
            // These tasks carry no required fields.
            Task.STATUS_DATA_CHANGED,
            Task.SETTINGS_CHANGED,
            Task.CLIMATISATION_FINISHED -> {
                _shouldRefresh = true
            }
            // A vehicle-reported error needs only errorCode; actionId and status may be missing.
            Task.VEHICLE_REPORTED_ERROR -> {
                validateNotNull(errorCode, "errorCode")
                _shouldRefresh = true
            }
        }
    }

    /**
     * Returns null when status is missing, and also for FETCHED even when a status was sent, so a
     * FETCHED message with status present still yields null.
     */
    internal val actionState: RemoteAction.State? get() {
        val status = status ?: return null
        return when (task) {
            Task.FETCHED -> null
            else -> status
        }
    }

    companion object {
        /**
         * A missing "task" key and an unrecognised task string each throw, so every parsed
         * notification has a valid Task.
         */
        private fun parseTask(bundle: Bundle): Task {
            val taskString = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")
            return Task::class.fromString(taskString)
                ?: throw PushNotificationBundleParseException("Invalid value $taskString found for ${Task::class} in $bundle")
        }

        private fun parseStatus(bundle: Bundle): RemoteAction.State? {
            // A missing "status" gives null, but a present status string that fromString does not
            // recognise throws.
            val statusString = bundle.getString("status") ?: return null
            return RemoteAction.State::class.fromString(statusString)
                ?: throw PushNotificationBundleParseException("Invalid value $statusString found for ${RemoteAction.State::class} in $bundle")
        }

        private fun parseErrorCode(bundle: Bundle): RemotePretripClimatisationActionError? {
            // Reads the "errorNumber" key as an int; a number with no matching error value throws
            // instead of giving null.
            val errorCode = bundle.getOptionalInt("errorNumber") ?: return null
            return RemotePretripClimatisationActionError::class.fromInt(errorCode)
                ?: throw PushNotificationBundleParseException("Invalid value $errorCode found for ${RemotePretripClimatisationActionError::class} in $bundle")
        }
    }
}
