/*
 * Wraps any error value as a ContextualizedError and derives its context from the wrapped value's
 * type.
 */
package technology.cariad.cat.observing

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.error.SDKError

class CancellableError<ErrorType>(val error: ErrorType) : ContextualizedError {
    /**
     * Branches are checked in order, so a value that is both ContextualizedError and Throwable
     * takes the first branch. Any other type gets an empty context.
     */
    override val context = run {
        when (error) {
            is ContextualizedError -> error.asUnderlyingError
            is SDKError -> error.asUnderlyingError
            is Throwable -> ContextualizedErrorContext.withUnderlyingError(error)
            else -> ContextualizedErrorContext()
        }
    }
}
