/*
 * Two kinds of Twitter failure, each carrying a context: Authorization, which connectorError picks
 * for a 401 reply, and Generic for any other status.
 */
package technology.cariad.cat.mbb.twitter

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

/**
 * Sealed class for representing Twitter errors
 */
sealed class TwitterError constructor(
    override val context: ContextualizedErrorContext
) : ContextualizedError {

    class Authorization(context: ContextualizedErrorContext) : TwitterError(context)

    class Generic(context: ContextualizedErrorContext) : TwitterError(context)
}
