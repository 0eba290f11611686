package technology.cariad.cat.mbb.exceptions

import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.mbbauth.MBBAuthError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * A key referencing a String value describing the vehicle's identifier.
 */
val ContextualizedErrorContextKey.Companion.mbbVehicleIdentifier: ContextualizedErrorContextKey
    get() {
        // Readers and writers match on this string. Renaming it hides values already stored under
        // the old name. A new key object is built on each access.
        return ContextualizedErrorContextKey("mbbVehicleIdentifier")
    }

/**
 * A key referencing a String value describing the service ID.
 */
val ContextualizedErrorContextKey.Companion.mbbServiceId: ContextualizedErrorContextKey
    get() {
        return ContextualizedErrorContextKey("mbbServiceId")
    }

/**
 * A key referencing a String value describing the operation ID.
 */
val ContextualizedErrorContextKey.Companion.mbbOperationId: ContextualizedErrorContextKey
    get() {
        return ContextualizedErrorContextKey("mbbOperationId")
    }

/**
 * A key referencing a String value describing the pending action coordinator's state.
 */
val ContextualizedErrorContextKey.Companion.mbbPendingActionCoordinatorState: ContextualizedErrorContextKey
    get() {
        return ContextualizedErrorContextKey("mbbPendingActionCoordinatorState")
    }

/**
 * Provides access to a String value describing the vehicle's identifier.
 */
val ContextualizedErrorContext.mbbVehicleIdentifier: String?
    get() {
        // Yields null when the key is absent or holds a non-String value.
        return this[ContextualizedErrorContextKey.mbbVehicleIdentifier] as? String
    }

/**
 * Provides access to a String value describing the service ID.
 */
val ContextualizedErrorContext.mbbServiceId: String?
    get() {
        return this[ContextualizedErrorContextKey.mbbServiceId] as? String
    }

/**
 * Provides access to a String value describing the operation ID.
 */
val ContextualizedErrorContext.mbbOperationId: String?
    get() {
        return this[ContextualizedErrorContextKey.mbbOperationId] as? String
    }

/**
 * Provides access to a String value describing the pending action coordinator's state.
 */
val ContextualizedErrorContext.mbbPendingActionCoordinatorState: String?
    get() {
        return this[ContextualizedErrorContextKey.mbbPendingActionCoordinatorState] as? String
    }

/**
 * Creates a new [ContextualizedErrorContext] with the MBB vehicle identifier included.
 */
fun ContextualizedErrorContext.Companion.withMBBVehicleIdentifier(identifier: String?): ContextualizedErrorContext {
    // Starts from an empty context. A null identifier leaves the key unset.
    return ContextualizedErrorContext().settingMBBVehicleIdentifier(identifier)
}

/**
 * Creates a new [ContextualizedErrorContext] with the MBB pending action coordinator's state included.
 */
fun ContextualizedErrorContext.Companion.withMBBPendingActionCoordinatorState(state: String?): ContextualizedErrorContext {
    return ContextualizedErrorContext().settingMBBPendingActionCoordinatorState(state)
}

/**
 * Sets the MBB vehicle identifier.
 */
fun ContextualizedErrorContext.settingMBBVehicleIdentifier(identifier: String?): ContextualizedErrorContext {
    // A null identifier skips the write, so any existing value is kept rather than cleared.
    identifier?.let {
        set(ContextualizedErrorContextKey.mbbVehicleIdentifier, it)
    }
    // Returns the same receiver, now mutated, so chained calls all change one context.
    return this
}

/**
 * Sets the service ID.
 */
fun ContextualizedErrorContext.settingMBBServiceId(serviceId: ServiceId): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.mbbServiceId, serviceId.rawValue)
    return this
}

/**
 * Sets the operation ID.
 */
fun ContextualizedErrorContext.settingMBBOperationId(operationId: OperationId): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.mbbOperationId, operationId.rawValue)
    return this
}

/**
 * Sets the system operation list's service ID.
 */
fun ContextualizedErrorContext.settingMBBServiceId(serviceId: SystemOperationList.Service.Id): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.mbbServiceId, serviceId.rawValue)
    // Shares the mbbServiceId key with the ServiceId overload. The last call wins, and readers
    // cannot tell which ID type was stored.
    return this
}

/**
 * Sets the system operation list's operation ID.
 */
fun ContextualizedErrorContext.settingMBBOperationId(operationId: SystemOperationList.Service.Operation.Id): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.mbbOperationId, operationId.rawValue)
    // Shares the mbbOperationId key with the OperationId overload. The last call wins.
    return this
}

/**
 * Sets the MBB pending action coordinator's state.
 */
fun ContextualizedErrorContext.settingMBBPendingActionCoordinatorState(state: String?): ContextualizedErrorContext {
    // A null state leaves any earlier state in place.
    state?.let {
        set(ContextualizedErrorContextKey.mbbPendingActionCoordinatorState, it)
    }
    return this
}

/**
 * Converts a Result whose failure type is [MBBAuthError] to one whose failure type is [MBBError].
 *
 * @return If successful, returns `[Success]`. Otherwise, returns `[Failure]`
 * with an error of type [MBBError.Auth].
 */
val <ResultType> Result<ResultType, MBBAuthError>.asMBBResult: Result<ResultType, MBBError>
    get() {
        // Success is rebuilt because the failure type changes. The value passes through untouched.
        return when (this) {
            is Success -> Success(result)
            is Failure -> Failure(error.asMBBError)
        }
    }

/**
 * Converts this [MBBAuthError] to be an [MBBError].
 *
 * @return An [MBBError] instance with [MBBError.Auth] type.
 */
val MBBAuthError.asMBBError: MBBError.Auth
    get() {
        // Builds a new wrapper on each access.
        return MBBError.Auth(this)
    }
