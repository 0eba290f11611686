package technology.cariad.cat.mbb.remotestart

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.asUnderlyingError

/**
 * The set of cases is fixed to the three nested classes. Each passes its
 * ContextualizedErrorContext to this constructor; Keychain derives it from keychainError.
 */
sealed class RemoteStartError private constructor(
    final override val context: ContextualizedErrorContext
) : ContextualizedError {

    /** [context] has the underlying [Keychain.Error] set as its underlying error. */
    class Keychain(
        val keychainError: technology.cariad.cat.keychain.Keychain.Error
    ) : RemoteStartError(
        context = keychainError.asUnderlyingError
    )

    /**
     * A keychain key is required, but it was not provided.
     */
    internal class KeychainKeyNotProvided internal constructor(
        context: ContextualizedErrorContext
    ) : RemoteStartError(
        context = context
    )

    /**
     * A Remote Start key is required, but it is missing.
     */
    internal class MissingRemoteStartKey internal constructor(
        context: ContextualizedErrorContext
    ) : RemoteStartError(
        context = context
    )
}
