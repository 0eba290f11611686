/*
 * Defines the closed set of failures this module reports, each carrying a
 * ContextualizedErrorContext for callers to inspect. Http and Keychain wrap an error from another
 * layer and derive their context from it. The other three subclasses take a context built by the
 * caller.
 */
package technology.cariad.cat.mbbauth

import technology.cariad.cat.httpclient.ConnectorError
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.error.withUnderlyingError

sealed class MBBAuthError(override val context: ContextualizedErrorContext) : ContextualizedError, ConnectorError {

    class InvalidTokenFormat(context: ContextualizedErrorContext) : MBBAuthError(context)

    class Http(
        val error: HttpError
    ) : MBBAuthError(context = error.asUnderlyingError)

    class Keychain(
        val keychainError: technology.cariad.cat.keychain.Keychain.Error
    ) : MBBAuthError(context = ContextualizedErrorContext.withUnderlyingError(keychainError))

    class NoTokenAvailable(context: ContextualizedErrorContext) : MBBAuthError(context)
    class TokenExpired(context: ContextualizedErrorContext) : MBBAuthError(context)
}
