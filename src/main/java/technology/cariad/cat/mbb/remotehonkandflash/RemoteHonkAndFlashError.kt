/*
 * Sealed error type for honk-and-flash failures, with two cases: vehicle out of range and vehicle
 * position unavailable. Each holds the ContextualizedErrorContext it was given, so a when over it
 * can be exhaustive.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

sealed class RemoteHonkAndFlashError(
    override val context: ContextualizedErrorContext
) : ContextualizedError {

    class VehicleOutOfRange(context: ContextualizedErrorContext) :
        RemoteHonkAndFlashError(context)

    class VehiclePositionUnavailable(context: ContextualizedErrorContext) :
        RemoteHonkAndFlashError(context)
}
