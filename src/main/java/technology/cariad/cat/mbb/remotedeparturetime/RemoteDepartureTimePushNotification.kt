/*
 * Turns a push-notification Bundle for the remote departure timer service into a typed
 * notification and checks it against its task. The secondary constructor runs one parse helper per
 * field. A missing task, or an unrecognised task, status or error number, throws
 * PushNotificationBundleParseException. validate() then checks the fields that the task requires
 * and sets shouldRefresh, which reads false until validate() has run.
 */
package technology.cariad.cat.mbb.remotedeparturetime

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
 * state is kept private and exposed only through actionState, which hides it for FETCHED
 * notifications.
 */
data class RemoteDepartureTimePushNotification(
    override val task: Task,
    override val vin: String,
    val actionId: String?,
    private val state: RemoteAction.State?,
    val errorCode: RemoteDepartureTimeActionError?,
    val timerId: TimerId?
) : MBBVehiclePushNotification<RemoteDepartureTimePushNotification.Task>() {

    /**
     * Each value is the literal string carried under the bundle's "task" key, and parseTask
     * resolves it to a case through fromString.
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
        CHARGING_FINISHED("tmChrgReady"),
        CLIMATISATION_FINISHED("tmClimaReady"),
        DEPARTURE_TIMER_REACHED("departTimerDue"),
        PLUG_NOT_CONNECTED_FOR_CHARGING("plugNotConnTmChrg"),
        PLUG_NOT_CONNECTED_FOR_CLIMATISATION("plugNotConnTmClima"),
        TARGET_STATE_OF_CHARGE_NOT_REACHABLE("chrgTgtNotReachable"),
        TARGET_TEMPERATURE_NOT_REACHABLE("climaTgtNotReachable"),
        VEHICLE_REPORTED_ERROR("vehicleErrorRequest")
    }

    companion object {

        /**
         * Task is mandatory: an absent "task" key and a string matching no case both throw, so
         * every constructed instance has a task.
         */
        private fun parseTask(bundle: Bundle): Task {
            val taskString = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")

            return Task::class.fromString(taskString)
                ?: throw PushNotificationBundleParseException("Invalid value $taskString found for ${Task::class} in $bundle")
        }

        private fun parseVin(bundle: Bundle): String {
            return bundle.getNonOptionalString("vin")
        }

        /**
         * A missing "status" key yields null, but a present key whose string matches no
         * RemoteAction.State throws rather than becoming null.
         */
        private fun parseState(bundle: Bundle): RemoteAction.State? {
            val stateString = bundle.getString("status") ?: return null

            return RemoteAction.State::class.fromString(stateString)
                ?: throw PushNotificationBundleParseException("Invalid value $stateString found for ${RemoteAction.State::class} in $bundle")
        }

        /**
         * Works like parseState but for a number: an absent "errorNumber" yields null, while a
         * number matching no error case throws.
         */
        private fun parseErrorCode(bundle: Bundle): RemoteDepartureTimeActionError? {
            val errorNumber = bundle.getOptionalInt("errorNumber") ?: return null

            return RemoteDepartureTimeActionError::class.fromInt(errorNumber)
                ?: throw PushNotificationBundleParseException("Invalid value $errorNumber found for ${RemoteDepartureTimeActionError::class} in $bundle")
        }

        private fun parseTimerId(bundle: Bundle): TimerId? {
            // timerId arrives as a string, so "3" becomes 3 before lookup.
            val timerIdString = bundle.getString("timerId") ?: return null
            // A non-numeric string makes toInt throw NumberFormatException instead of the parse
            // exception, and an unmatched number returns null without throwing.
            return TimerId::class.fromInt(timerIdString.toInt())
        }
    }

    override val serviceId: ServiceId = ServiceId.remoteDepartureTimer

    /**
     * Only validate() writes this field.
     */
    private var _shouldRefresh: Boolean = false
    override val shouldRefresh: Boolean
        get() = _shouldRefresh

    internal val actionState: RemoteAction.State?
        get() {
            // For FETCHED the state is dropped even when "status" was present, so callers see
            // null.
            return if (state == null || task == Task.FETCHED) null else {
                state
            }
        }

    /**
     * The when covers every Task case, so adding a new case forces a decision here about the
     * required fields and the refresh flag.
     */
    override fun validate() {
        when (task) {
            Task.UNFETCHED,
            Task.SUCCEEDED,
            Task.DELAYED,
            Task.SUCCEEDED_DELAYED,
            Task.ERROR -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(state, "status")
                _shouldRefresh = true
            }
            Task.FAILED,
            Task.FAILED_DELAYED -> {
                // The failure tasks are the only action tasks that also require an error number.
                validateNotNull(errorCode, "errorNumber")
                validateNotNull(actionId, "actionId")
                validateNotNull(state, "status")
                _shouldRefresh = true
            }
            Task.FETCHED -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(state, "status")
                _shouldRefresh = false
            }
            Task.CHARGING_FINISHED,
            Task.CLIMATISATION_FINISHED,
            Task.STATUS_DATA_CHANGED,
            Task.SETTINGS_CHANGED -> {
                _shouldRefresh = true
            }
            Task.DEPARTURE_TIMER_REACHED,
            Task.PLUG_NOT_CONNECTED_FOR_CHARGING,
            Task.PLUG_NOT_CONNECTED_FOR_CLIMATISATION -> {
                validateNotNull(timerId, "timerId")
                _shouldRefresh = false
            }
            // The refresh flag is set before the error-number check here, whereas the other
            // branches set it after their checks.
            Task.VEHICLE_REPORTED_ERROR -> {
                _shouldRefresh = true
                validateNotNull(errorCode, "errorNumber")
            }
            Task.TARGET_STATE_OF_CHARGE_NOT_REACHABLE,
            Task.TARGET_TEMPERATURE_NOT_REACHABLE -> {
                _shouldRefresh = false
            }
        }
    }

    /**
     * The arguments follow the primary constructor's order. actionId is read raw, so a null value
     * is caught only by validate() for the tasks that need it.
     */
    constructor(bundle: Bundle) : this(
        parseTask(bundle),
        parseVin(bundle),
        bundle.getString("actionId"),
        parseState(bundle),
        parseErrorCode(bundle),
        parseTimerId(bundle)
    )

}
