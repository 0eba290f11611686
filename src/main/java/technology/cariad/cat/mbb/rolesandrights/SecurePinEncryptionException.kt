/*
 * Turns a failure while encrypting the SecurePIN into the SDK error model, as an
 * MBBError.SecurePin that wraps SecurePinError.Encryption.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBException
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withUnderlyingError

internal data class SecurePinEncryptionException(override val cause: Throwable) : MBBException() {
    override val error: MBBError
        get() {
            // Built anew on each read of error, with the original cause kept as the underlying
            // context.
            val underlyingError = ContextualizedErrorContext.withUnderlyingError(cause)
            return MBBError.SecurePin(SecurePinError.Encryption(underlyingError))
        }
}
