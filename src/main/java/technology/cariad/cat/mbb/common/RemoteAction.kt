/*
 * Models the state of a vehicle remote action and maps it onto the generic PendingAction contract.
 * Each State is translated in two ways: pendingStatus collapses it to finished, in progress or
 * failed, and error picks a variant of the sealed Error hierarchy. Only the failing states pass
 * failureReason on to that variant. Equality, hashing, printing and JSON output all rely on the
 * same four fields: id, type, state and failureReason.
 */
package technology.cariad.cat.mbb.common

import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum

/**
 * Represents an active remote action state for a vehicle.
 * Various actions request the vehicle to
 * perform certain operations, such as locking doors,
 * disabling the alarm and many more. [RemoteAction] provides
 * information about such an action.
 */
abstract class RemoteAction<
        ActionType : JSONSerializable,
        FailureReason>
    /**
     * The constructor is internal, so concrete subclasses can only be declared in this module.
     */
    internal constructor(
    /**
     * Unique [id] of this action.
     */
    override val id: String,

    /**
     * Describes the action type.
     */
    override val type: ActionType,

    /**
     * Provides information about the current operation state.
     */
    open val state: State,

    /**
     * Reason in case of a failed state or `null`
     */
    open val failureReason: FailureReason?
) : PendingAction<ActionType, RemoteAction.Error<FailureReason>>
            where FailureReason : Enum<FailureReason>,
FailureReason : IntEnum{

    /**
     * VehicleNotReachable and VehicleDoesNotRespond are plain classes without their own equals, so
     * two instances compare by identity, whereas Failed is a data class and compares by reason.
     */
    sealed class Error<FailureReason>
            where FailureReason : Enum<FailureReason>,
                  FailureReason : IntEnum

    {
        /**
         * Reported for [State.UNFETCHED].
         */
        class VehicleNotReachable<FailureReason: Enum<FailureReason>> : Error<FailureReason>()
            where FailureReason : IntEnum

        /**
         * Reported for [State.DELAYED].
         */
        class VehicleDoesNotRespond<FailureReason: Enum<FailureReason>> : Error<FailureReason>()
            where FailureReason : IntEnum

        /**
         * The action failed.
         *
         * [reason] may be null.
         */
        data class Failed<FailureReason : Enum<FailureReason>>(
            val reason: FailureReason?
            ) :
            Error<FailureReason>()
            where FailureReason : IntEnum
    }

    /**
     * Represents the progress state of the action.
     */
    enum class State(
        override val value: String
    ) : StringEnum {
        QUEUED("queued"),

        FETCHED("fetched"),

        DELAYED("delayed"),

        UNFETCHED("unfetched"),

        CANCELLED("cancelled"),

        SUCCEEDED("succeeded"),

        FAILED("failed"),

        /**
         * Wire values are camel case, so the JSON string differs from the constant name here and
         * for FAILED_DELAYED.
         */
        SUCCEEDED_DELAYED("succeededDelayed"),

        FAILED_DELAYED("failedDelayed"),

        ERROR("error")
    }

    override val pendingStatus: PendingStatus
        get() = state.pendingStatus

    /**
     * Both this when and pendingStatus are exhaustive without an else branch, so a new State
     * constant will not compile until it is mapped in both places.
     */
    override val error: Error<FailureReason>?
        get() = when (state) {
            State.QUEUED,
            State.FETCHED,
            State.SUCCEEDED,
            State.SUCCEEDED_DELAYED ->
                null
            // CANCELLED is reported as Failed and carries whatever failureReason is set, which may
            // be null.
            State.FAILED,
            State.FAILED_DELAYED,
            State.ERROR,
            State.CANCELLED ->
                Error.Failed(failureReason)
            // These two states map to their own variants and ignore failureReason.
            State.DELAYED ->
                Error.VehicleDoesNotRespond()
            State.UNFETCHED ->
                Error.VehicleNotReachable()
        }

    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(type, "type")
        .encode(state, "state")
        .encodeNonNull(failureReason, "failureReason")

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        // Any RemoteAction subclass with the same four fields counts as equal, because the check
        // uses the base type and not the runtime class.
        if (other !is RemoteAction<*, *>)
            return false

        if (id != other.id)
            return false

        if (type != other.type)
            return false

        if (state != other.state)
            return false

        if (failureReason != other.failureReason)
            return false

        return true
    }

    /**
     * Uses the same fields as equals with the usual multiplier of 31, and a null failureReason
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (failureReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RemoteAction(id='$id', type=$type, state=$state, failureReason=$failureReason)"
    }
}

val RemoteAction.State.pendingStatus: PendingStatus
    get() = when (this) {
        RemoteAction.State.SUCCEEDED,
        RemoteAction.State.SUCCEEDED_DELAYED ->
            PendingStatus.FINISHED
        RemoteAction.State.FETCHED,
        RemoteAction.State.QUEUED ->
            PendingStatus.IN_PROGRESS
        // DELAYED counts as failed here even though error describes it as the vehicle not
        // responding rather than as a Failed result.
        RemoteAction.State.CANCELLED,
        RemoteAction.State.FAILED,
        RemoteAction.State.FAILED_DELAYED,
        RemoteAction.State.DELAYED,
        RemoteAction.State.UNFETCHED,
        RemoteAction.State.ERROR ->
            PendingStatus.FAILED
    }
