/*
 * Turns a remote-start push notification delivered as an Android Bundle into a typed value. The
 * Bundle constructor reads the task, vin, operation and status keys and passes them to the primary
 * constructor, while request_id and error_code are optional and become null when absent. The
 * companion parsers throw PushNotificationBundleParseException when a required enum key is missing
 * or its text does not resolve. The Operation and Status enums then translate the parsed values
 * into RemoteStartAction's type and state.
 */
package technology.cariad.cat.mbb.remotestart

import android.os.Bundle
import org.json.JSONObject
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

internal data class RemoteStartPushNotification(
    override val task: Task,
    override val vin: String,
    val operation: Operation,
    val status: Status,
    val requestId: String?,
    val errorCode: RemoteStartActionError?
) : MBBVehiclePushNotification<RemoteStartPushNotification.Task>() {
    override val serviceId: ServiceId = ServiceId.remoteStart

    override val shouldRefresh: Boolean = false

    /**
     * Arguments are evaluated in order, so a bundle missing both task and operation reports the
     * missing task. The error code is converted through remoteStartError only when present.
     */
    constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getNonOptionalString("vin"),
        parseOperation(bundle),
        parseStatus(bundle),
        bundle.getString("request_id"),
        bundle.getString("error_code")
            ?.let { it.remoteStartError }
    )

    companion object {
        // There are two distinct failures: an absent key, and a value for which fromString returns
        // null. Both embed the whole bundle in the message.
        private fun parseTask(bundle: Bundle): Task {
            val value = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")
            return Task::class.fromString(value)
                ?: throw PushNotificationBundleParseException("Invalid value $value found for ${Task::class} in $bundle")
        }

        // Same pattern as parseTask. Operation's wire values are uppercase, unlike Task's.
        private fun parseOperation(bundle: Bundle): Operation {
            val value = bundle.getString("operation")
                ?: throw PushNotificationBundleParseException("operation not found for ${Operation::class} in $bundle")
            return Operation::class.fromString(value)
                ?: throw PushNotificationBundleParseException("Invalid value $value found for ${Operation::class} in $bundle")
        }

        // Same pattern as parseTask and parseOperation.
        private fun parseStatus(bundle: Bundle): Status {
            val value = bundle.getString("status")
                ?: throw PushNotificationBundleParseException("status not found for ${Status::class} in $bundle")
            return Status::class.fromString(value)
                ?: throw PushNotificationBundleParseException("Invalid value $value found for ${Status::class} in $bundle")
        }
    }

    /**
     * Adds no checks beyond those the Bundle constructor's parsers already perform.
     */
    override fun validate() {
    }

    /**
     * Wire values are lowercase snake case. The constant names differ from them, as with
     * ENGINE_TIME_IS_UP against engine_timeup.
     */
    internal enum class Task(override val value: String) : StringEnum {
        ENGINE_TIME_IS_UP("engine_timeup"),
        START_ENGINE_NOK("start_engine_nok"),
        START_ENGINE_OK("start_engine_ok"),
        STOP_ENGINE_NOK("stop_engine_nok"),
        STOP_ENGINE_OK("stop_engine_ok")
    }

    internal enum class Operation(override val value: String) : StringEnum {
        START_ENGINE("START_ENGINE"),
        STOP_ENGINE("STOP_ENGINE");

        /**
         * The when has no else branch, so adding an Operation constant fails compilation until it
         * is mapped here.
         */
        internal val actionType: RemoteStartAction.Type
            get() = when (this) {
                START_ENGINE -> RemoteStartAction.Type.START_ENGINE
                STOP_ENGINE -> RemoteStartAction.Type.STOP_ENGINE
            }
    }

    internal enum class Status(override val value: String) : StringEnum {
        ACTIVE("ACTIVE"),
        END_OK("END_OK"),
        END_ERROR("END_ERROR"),
        END_TIMEOUT("END_TIMEOUT");

        /**
         * Each Status maps to the RemoteStartAction.State with the same name. The exhaustive when
         * makes a new constant need a mapping.
         */
        internal val actionStatus: RemoteStartAction.State
            get() = when (this) {
                END_OK -> RemoteStartAction.State.END_OK
                END_ERROR -> RemoteStartAction.State.END_ERROR
                ACTIVE -> RemoteStartAction.State.ACTIVE
                END_TIMEOUT -> RemoteStartAction.State.END_TIMEOUT
            }
    }
}
