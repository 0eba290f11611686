/*
 * Turns a remote honk-and-flash push notification Bundle into a typed record. The secondary
 * constructor reads the task code, VIN, request id, optional result code and occurrence timestamp
 * from the Bundle keys. validate() then checks the field that each task requires and sets the
 * refresh flag, so shouldRefresh reads false until validate() has run. actionStatus maps the task
 * to an action state, and STARTED gives null.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import android.os.Bundle
import java.util.Date
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.push.getOptionalInt
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

internal data class RemoteHonkAndFlashPushNotification(
    override val task: Task,
    override val vin: String,
    val requestId: String,
    val errorCode: RemoteHonkAndFlashActionError?,
    val occurrenceTime: Date?
) : MBBVehiclePushNotification<RemoteHonkAndFlashPushNotification.Task>() {

    /**
     * Each constant carries the wire string sent under the "task" key, and parseTask matches
     * incoming values against these strings.
     */
    enum class Task(override val value: String) : StringEnum {
        STARTED("A_STARTED"),
        SUCCESSFUL("A_SUCCESSFUL"),
        FAILED("A_FAIL"),
        TIMEOUT("A_TIMEOUT"),
        ABORTED("A_ABORTED")
    }

    override val serviceId = ServiceId.remoteHonkAndFlash

    override val shouldRefresh get() = _shouldRefresh
    private var _shouldRefresh = false

    /**
     * True for every task except STARTED, whether or not validate() has run.
     */
    val shouldRefreshHistory get() = task != Task.STARTED

    // region: ------------------- Initialisation

    constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getNonOptionalString("vin"),
        bundle.getNonOptionalString("rId"),
        bundle.getOptionalInt("rs")?.let { it.remoteHonkAndFlashActionError },
        DateFormatting.dateTime.parseOrNull(bundle.getString("vts"))
    )

    // endregion
    // region: ------------------- Public Functions

    internal val actionStatus: RemoteHonkAndFlashAction.State?
        get() = when (task) {
            // STARTED yields no state, while FAILED, ABORTED and TIMEOUT all collapse into the
            // FAILED state.
            Task.STARTED -> null
            Task.SUCCESSFUL -> RemoteHonkAndFlashAction.State.SUCCESSFUL
            Task.FAILED,
            Task.ABORTED,
            Task.TIMEOUT -> RemoteHonkAndFlashAction.State.FAILED
        }

    // endregion
    // region: ------------------- Private Functions

    override fun validate() {
        // STARTED, SUCCESSFUL, ABORTED and TIMEOUT require the "vts" timestamp, while FAILED
        // requires the "rs" error code instead; every branch except STARTED sets the refresh flag.
        when (task) {
            Task.STARTED -> {
                validateNotNull(occurrenceTime, "vts")
                _shouldRefresh = false
            }
            Task.SUCCESSFUL,
            Task.ABORTED,
            Task.TIMEOUT -> {
                validateNotNull(occurrenceTime, "vts")
                _shouldRefresh = true
            }
            Task.FAILED -> {
                validateNotNull(errorCode, "rs")
                _shouldRefresh = true
            }
        }
    }

    companion object {
        /**
         * Throws PushNotificationBundleParseException when the "task" key is absent and also when
         * fromString returns null for its value, for example "A_DONE".
         */
        private fun parseTask(bundle: Bundle): Task {
            val taskValue = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")

            return Task::class.fromString(taskValue)
                ?: throw PushNotificationBundleParseException("Invalid value $taskValue found for ${Task::class} in $bundle")
        }
    }

    // endregion
}
