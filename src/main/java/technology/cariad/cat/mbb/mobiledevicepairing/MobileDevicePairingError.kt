/*
 * Defines a sealed set of pairing errors, InvalidSecretKeyLength and RemoteStartKeyGeneration,
 * each only passing its ContextualizedErrorContext up as the context property.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

sealed class MobileDevicePairingError(override val context: ContextualizedErrorContext) :
    ContextualizedError {
    class InvalidSecretKeyLength(context: ContextualizedErrorContext) :
        MobileDevicePairingError(context)

    class RemoteStartKeyGeneration(context: ContextualizedErrorContext) :
        MobileDevicePairingError(context)
}
