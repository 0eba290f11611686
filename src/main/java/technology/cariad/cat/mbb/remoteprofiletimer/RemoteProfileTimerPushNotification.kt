/*
 * Turns an Android push bundle for the remote profile timer service into a typed notification. The
 * Bundle constructor parses task, vin, actionId, status, errorNumber and dataId through the
 * companion helpers, and a missing task or an unrecognised task, status or errorNumber value
 * throws PushNotificationBundleParseException. validate() then checks the fields each task needs
 * and sets the flag that shouldRefresh exposes, so shouldRefresh reads false until validate has
 * run. The getters actionState, timerId and profileId expose status and dataId only for the tasks
 * where those values apply.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import android.os.Bundle

import org.json.JSONObject

import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.push.getOptionalInt
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

internal data class RemoteProfileTimerPushNotification(
    override val task: Task,
    override val vin: String,
    val actionId: String?,
    private val status: RemoteAction.State?,
    val errorCode: RemoteProfileTimerActionError?,
    private val dataId: Int?
) : MBBVehiclePushNotification<RemoteProfileTimerPushNotification.Task>() {

    /**
     * Written only by validate(); it stays false for VEHICLE_REPORTED_ERROR and for any task until
     * validate() is called.
     */
    private var _shouldRefresh = false

    override val serviceId: ServiceId = ServiceId.remoteProfileTimer

    /**
     * A missing actionId or dataId is accepted here as null; whether each field is required for a
     * given task is checked later by validate(), not by this constructor.
     */
    constructor(bundle: Bundle) : this(
        task = parseTask(bundle),
        vin = bundle.getNonOptionalString("vin"),
        actionId = bundle.getString("actionId"),
        status = parseStatus(bundle),
        errorCode = parseErrorCode(bundle),
        dataId = bundle.getOptionalInt("dataId")
    )

    /**
     * Each branch names the fields its task needs, using the bundle key names, so errorCode is
     * reported as "errorNumber"; for example, a FAILED push needs errorNumber, actionId and
     * status.
     */
    internal override fun validate() {
        when (task) {
            Task.FAILED,
            Task.FAILED_DELAYED,
            Task.DELAYED -> {
                validateNotNull(errorCode, "errorNumber")
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                _shouldRefresh = true
            }

            Task.UNFETCHED,
            Task.SUCCEEDED,
            Task.SUCCEEDED_DELAYED,
            Task.ERROR -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                _shouldRefresh = true
            }

            // FETCHED needs the same fields as the UNFETCHED group but is the one action outcome
            // that does not ask for a refresh.
            Task.FETCHED -> {
                validateNotNull(actionId, "actionId")
                validateNotNull(status, "status")
                _shouldRefresh = false
            }

            Task.TIMER_DATA_CHANGED,
            Task.PROFILE_DATA_CHANGED -> {
                validateNotNull(dataId, "dataId")
                _shouldRefresh = true
            }

            // This branch leaves _shouldRefresh unchanged, so it stays false for this task.
            Task.VEHICLE_REPORTED_ERROR -> {
                validateNotNull(errorCode, "errorNumber")
            }
        }
    }

    internal override val shouldRefresh: Boolean
        get() = _shouldRefresh

    /**
     * Hides status for FETCHED even though validate() requires one, so a fetched push never
     * reports an action state.
     */
    internal val actionState: RemoteAction.State?
        get() = if (status != null && task != Task.FETCHED) status else null

    /**
     * Only available when [task] equals [Task.TIMER_DATA_CHANGED]
     */
    val timerId: Timer.Id?
        get() = dataId?.takeIf { task == Task.TIMER_DATA_CHANGED }?.let { Timer.Id::class.fromInt(it) }

    /**
     * Only available when [task] equals [Task.PROFILE_DATA_CHANGED]
     */
    val profileId: Int?
        get() = dataId?.takeIf { task == Task.PROFILE_DATA_CHANGED }

    /**
     * Each value is the exact string expected under the bundle's "task" key and is matched by
     * fromString in parseTask.
     */
    enum class Task(override val value: String) : StringEnum {
        /**
         * A fresh profile timer was fetched from the vehicle.
         * */
        FETCHED("A_fetched"),
        UNFETCHED("A_unfetched"),

        /**
         * The action was successful
         * */
        SUCCEEDED("A_succeeded"),

        /**
         * The action has failed for some reason.
         * */
        FAILED("A_failed"),

        /**
         * The action was delayed.
         * */
        DELAYED("A_delayed"),
        SUCCEEDED_DELAYED("A_succeededDelayed"),
        FAILED_DELAYED("A_failedDelayed"),
        ERROR("A_error"),

        /**
         * There is something new in timer data. request all timers again
         */
        TIMER_DATA_CHANGED("timerDataChanged"),

        /**
         * There is something new in profiles. request all profiles again
         */
        PROFILE_DATA_CHANGED("profileDataChanged"),


        /**
         * The vehicle has reported an error, and the report
         * that is sent with this contains the [errorCode].
         * */
        VEHICLE_REPORTED_ERROR("vehicleErrorRequest")

        ;

        /**
         * The explicit super<StringEnum> call selects the StringEnum interface implementation of
         * serialize.
         */
        override fun serialize(): JSONObject {
            return super<StringEnum>.serialize()
        }
    }

    companion object {
        /**
         * Unlike status and errorNumber, task is mandatory: both a missing key and an unrecognised
         * string throw.
         */
        private fun parseTask(bundle: Bundle): Task {
            val json =
                bundle.getString("task") ?: throw PushNotificationBundleParseException(
                    "task not found for ${Task::class} in $bundle"
                )
            return Task::class.fromString(json) ?: throw PushNotificationBundleParseException(
                "Invalid value $json found for ${Task::class} in $bundle"
            )
        }

        /**
         * An absent key gives null, but a present string that matches no RemoteAction.State throws
         * instead of being dropped.
         */
        private fun parseStatus(bundle: Bundle): RemoteAction.State? {
            val json = bundle.getString("status") ?: return null
            return RemoteAction.State::class.fromString(json)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $json found for ${RemoteAction.State::class} in $bundle"
                )
        }

        private fun parseErrorCode(bundle: Bundle): RemoteProfileTimerActionError? {
            // errorNumber is optional, but a number with no matching RemoteProfileTimerActionError
            // throws.
            val errorNumber = bundle.getOptionalInt("errorNumber") ?: return null
            return RemoteProfileTimerActionError::class.fromInt(errorNumber)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $errorNumber found for ${RemoteProfileTimerActionError::class} in $bundle"
                )
        }
    }
}
