/*
 * Builds a remote-heating push notification from an Android Bundle and checks it against the rules
 * for its task. The secondary constructor reads every field. It parses task, operation and status
 * through the companion helpers, which throw PushNotificationBundleParseException when a key is
 * missing or its value cannot be resolved. The request id and error code may be absent at first.
 * validate() then requires them depending on the task and sets the refresh flag. shouldRefresh is
 * only meaningful after validate() has run. The nested enums carry the wire strings, and Operation
 * and Status also map to HeatingAction types and states.
 */
package technology.cariad.cat.mbb.remoteheating

import android.os.Bundle
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.push.getOptionalInt
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

data class RemoteHeatingPushNotification(
    override val task: Task,
    override val vin: String,
    val operation: Operation,
    val status: Status,
    val requestId: String?,
    val errorCode: HeatingActionError?,
) : MBBVehiclePushNotification<RemoteHeatingPushNotification.Task>() {

    // Properties
    override val serviceId: ServiceId = ServiceId.remoteHeating

    // Secondary constructor
    internal constructor(bundle: Bundle) : this(
        task = parseTask(bundle),
        vin = bundle.getNonOptionalString(Parameter.VIN),
        operation = parseOperation(bundle),
        status = parseStatus(bundle),
        requestId = bundle.getString(Parameter.REQUEST_ID),
        errorCode = bundle.getOptionalInt(Parameter.ERROR_CODE)
            ?.heatingActionError,
    )

    /**
     * Starts false and is written only by validate(), so reading shouldRefresh before validation
     * yields false for every task.
     */
    private var _shouldRefresh: Boolean = false

    internal override val shouldRefresh: Boolean
        get() = _shouldRefresh

    /**
     * Each of the 18 Task constants appears in exactly one branch, so every task both checks its
     * required fields and sets the refresh flag.
     */
    internal override fun validate() {
        when (task) {
            // Successful outcomes need only the request id.
            Task.QSTART_OK,
            Task.QSTOP_OK,
            Task.DTIMER_OK,
            -> {
                validateNotNull(requestId, Parameter.REQUEST_ID)
                _shouldRefresh = true
            }
            // Failures numbered 1, 2 and 4 need both the request id and the error code.
            Task.QSTART_NOK_1,
            Task.QSTART_NOK_2,
            Task.QSTART_NOK_4,
            Task.QSTOP_NOK_1,
            Task.QSTOP_NOK_2,
            Task.QSTOP_NOK_4,
            Task.DTIMER_NOK_1,
            Task.DTIMER_NOK_2,
            Task.DTIMER_NOK_4,
            -> {
                validateNotNull(requestId, Parameter.REQUEST_ID)
                validateNotNull(errorCode, Parameter.ERROR_CODE)
                _shouldRefresh = true
            }
            // The nok_3 outcomes and the status events need the error code but not a request id.
            Task.QSTARTSTOP_NOK_3,
            Task.DTIMER_NOK_3,
            Task.CLIMASTATUS_COMPLETED,
            Task.CLIMASTATUS_CHANGED,
            Task.TIMERSTATUS_CHANGED,
            -> {
                validateNotNull(errorCode, Parameter.ERROR_CODE)
                _shouldRefresh = true
            }
            // This has the same requirement as the branch above, but it is the only task that
            // leaves shouldRefresh false.
            Task.CLIMASETTINGS_CHANGED -> {
                validateNotNull(errorCode, Parameter.ERROR_CODE)
                _shouldRefresh = false
            }
        }
    }

    companion object {
        /**
         * An absent task key and a string that fromString cannot resolve both throw
         * PushNotificationBundleParseException. Their messages differ, so the two cases can be
         * told apart.
         */
        private fun parseTask(bundle: Bundle): Task {
            val taskString = bundle.getString(Parameter.TASK)
                ?: throw PushNotificationBundleParseException(
                    "task not found for ${Task::class} in $bundle"
                )

            return Task::class.fromString(taskString)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $taskString found for ${Task::class} in $bundle"
                )
        }

        /**
         * This follows the same two-step pattern as parseTask, using the operation key.
         */
        private fun parseOperation(bundle: Bundle): Operation {
            val operationString = bundle.getString(Parameter.OPERATION)
                ?: throw PushNotificationBundleParseException(
                    "operation not found for ${Operation::class} in $bundle"
                )

            return Operation::class.fromString(operationString)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $operationString found for ${Operation::class} in $bundle"
                )
        }

        /**
         * This follows the same two-step pattern, using the status key.
         */
        private fun parseStatus(bundle: Bundle): Status {
            val statusString = bundle.getString(Parameter.STATUS)
                ?: throw PushNotificationBundleParseException(
                    "status not found for ${Status::class} in $bundle"
                )

            return Status::class.fromString(statusString)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $statusString found for ${Status::class} in $bundle"
                )
        }
    }

    enum class Operation(override val value: String) : StringEnum {
        QUICK_START("qstart"),
        QUICK_STOP("qstop"),
        DEPARTURE_TIMER("dtimer"),
        CLIMATISATION_STATUS("climastatus"),
        TIMER_STATUS("timerstatus"),
        CLIMATISATION_SETTINGS("climasettings"),
        QUICK_START_STOP("qstartstop"),
        ;

        /**
         * Only three operations map to a HeatingAction.Type. For example, DEPARTURE_TIMER gives
         * SET_TIMERS, while the status, settings and start-stop operations give null.
         */
        internal val actionType: HeatingAction.Type? get() =
            when (this) {
                QUICK_START -> HeatingAction.Type.QUICK_START
                QUICK_STOP -> HeatingAction.Type.QUICK_STOP
                DEPARTURE_TIMER -> HeatingAction.Type.SET_TIMERS
                else -> null
            }
    }

    enum class Status(override val value: String) : StringEnum {
        OK("ok"),
        NOT_OK("nok"),
        CHANGED("changed"),
        COMPLETED("completed"),
        ;

        /**
         * CHANGED and COMPLETED have no HeatingAction.State and return null.
         */
        internal val actionStatus: HeatingAction.State? get() =
            when (this) {
                OK -> HeatingAction.State.SUCCESSFUL
                NOT_OK -> HeatingAction.State.FAILED
                else -> null
            }
    }

    @SuppressWarnings("EnumNaming")
    enum class Task(override val value: String) : StringEnum {
        QSTART_OK("qstart_ok"),
        QSTART_NOK_1("qstart_nok_1"),
        QSTART_NOK_2("qstart_nok_2"),
        QSTART_NOK_4("qstart_nok_4"),
        QSTOP_OK("qstop_ok"),
        QSTOP_NOK_1("qstop_nok_1"),
        QSTOP_NOK_2("qstop_nok_2"),
        QSTOP_NOK_4("qstop_nok_4"),
        QSTARTSTOP_NOK_3("qstartstop_nok_3"),
        DTIMER_OK("dtimer_ok"),
        DTIMER_NOK_1("dtimer_nok_1"),
        DTIMER_NOK_2("dtimer_nok_2"),
        DTIMER_NOK_3("dtimer_nok_3"),
        DTIMER_NOK_4("dtimer_nok_4"),
        CLIMASTATUS_CHANGED("climastatus_changed"),
        CLIMASTATUS_COMPLETED("climastatus_completed"),
        TIMERSTATUS_CHANGED("timerstatus_changed"),
        CLIMASETTINGS_CHANGED("climasettings_changed"),
        ;
    }

    /**
     * These are the Bundle keys read by the secondary constructor. ERROR_CODE is snake case while
     * REQUEST_ID is camel case, and each must match the payload exactly.
     */
    internal object Parameter {
        const val TASK: String = "task"
        const val VIN: String = "vin"
        const val OPERATION: String = "operation"
        const val STATUS: String = "status"
        const val REQUEST_ID: String = "requestId"
        const val ERROR_CODE: String = "error_code"
    }
}
