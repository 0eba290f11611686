/*
 * Forwards context queries and wrapping to the error's context, letting callers use an error
 * directly as the underlying error of a new context.
 */
@file:JvmName("ContextualizedErrorKt")

package technology.cariad.cat.utility.error

import java.util.UUID

val ContextualizedError.asUnderlyingError: ContextualizedErrorContext
    get() {
        return ContextualizedErrorContext.withUnderlyingError(this)
    }

val SDKError.asUnderlyingError: ContextualizedErrorContext
    get() {
        return ContextualizedErrorContext.withUnderlyingError(this)
    }

val ContextualizedError.underlyingThrowable: Throwable?
    get() = context.underlyingThrowable

val ContextualizedError.underlyingSDKError: SDKError?
    get() = context.underlyingSDKError

val ContextualizedError.underlyingContextualizedError: ContextualizedError?
    get() = context.underlyingContextualizedError

val ContextualizedError.uuid: UUID
    get() = context.uuid

val ContextualizedError.reason: String?
    get() = context.reason

fun <T : ContextualizedError> T.mergingOtherContext(
    context: ContextualizedErrorContext
): T {
    // Mutates this error's context in place and returns the same instance, keeping the concrete
    // type T for chaining.
    this.context.mergingOther(context)
    return this
}
