/*
 * Defines the errors specific to destination import, each carrying a context that describes the
 * failure.
 */
package technology.cariad.cat.mbb.destinationimport

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

sealed class DestinationImportError(override val context: ContextualizedErrorContext) :
    ContextualizedError {
    /** Too many destinations have been sent. */
    class TooManyDestinations(context: ContextualizedErrorContext) : DestinationImportError(context)
}
