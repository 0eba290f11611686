/*
 * Signals invalid parameters; error is rebuilt on each access as an InvalidParameters error with
 * the message as its reason.
 */
package technology.cariad.cat.mbb.exceptions

import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason

data class InvalidParametersException(override val message: String) : MBBException() {
    override val error: MBBError get() = MBBError.InvalidParameters(
        ContextualizedErrorContext.withReason(message)
    )
}
