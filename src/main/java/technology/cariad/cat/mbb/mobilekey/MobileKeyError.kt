/*
 * Defines the closed set of mobile key failures and a mapping from numeric error codes onto one
 * nested group of them. Every error carries a ContextualizedErrorContext, through the
 * ContextualizedError interface, for reporting. Because the classes are sealed and their
 * constructors private, code matching on MobileKeyError with when can list every case without an
 * else branch. The fazitError extension is the only code shown that picks an error from a number,
 * and it returns null for any code outside its table, so callers must fall back to some other
 * handling.
 */
package technology.cariad.cat.mbb.mobilekey

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

/**
 * The private constructor restricts subclasses to the nested classes declared here.
 */
sealed class MobileKeyError private constructor(
    override val context: ContextualizedErrorContext,
) : ContextualizedError {
    class AcceptedPermissionAlreadyExisting(context: ContextualizedErrorContext) : MobileKeyError(context)
    class CardletFull(context: ContextualizedErrorContext) : MobileKeyError(context)
    class DeviceNotReady(context: ContextualizedErrorContext) : MobileKeyError(context)
    /**
     * Groups the errors that fazitError can produce from a numeric code; it is sealed as well, so
     * it can be matched on its own.
     */
    sealed class FazitError private constructor(context: ContextualizedErrorContext) : MobileKeyError(context) {
        class AllSlotsOnDeviceAreFull(context: ContextualizedErrorContext) : FazitError(context)
        class AllSlotsOnVehicleAreFull(context: ContextualizedErrorContext) : FazitError(context)
        class CardletIsNotDeployed(context: ContextualizedErrorContext) : FazitError(context)
        class DifferentVins(context: ContextualizedErrorContext) : FazitError(context)
        class IdentityBearerAlreadyHasKey(context: ContextualizedErrorContext) : FazitError(context)
        class KeyCannotBeAssigned(context: ContextualizedErrorContext) : FazitError(context)
        class KeyCouldNotBeDeployedOnDevice(context: ContextualizedErrorContext) : FazitError(context)
        class KeyNotConfirmed(context: ContextualizedErrorContext) : FazitError(context)
        class KeyWasSeized(context: ContextualizedErrorContext) : FazitError(context)
        class NoRightsForAssignment(context: ContextualizedErrorContext) : FazitError(context)
        class OpenProcessMustBeFinishedFirst(context: ContextualizedErrorContext) : FazitError(context)
        class PoolNotActive(context: ContextualizedErrorContext) : FazitError(context)
        class SignatureNotValid(context: ContextualizedErrorContext) : FazitError(context)
        class VinNotInPool(context: ContextualizedErrorContext) : FazitError(context)
    }
    class MkUserNotFound(context: ContextualizedErrorContext) : MobileKeyError(context)
    class MobileKeyAlreadyExistingOnDevice(context: ContextualizedErrorContext) : MobileKeyError(context)
    class NoPendingPermissionAvailable(context: ContextualizedErrorContext) : MobileKeyError(context)
    class NoUnusedLicenseAvailable(context: ContextualizedErrorContext) : MobileKeyError(context)
    class NoUnusedPermissionAvailable(context: ContextualizedErrorContext) : MobileKeyError(context)
    class NotAllPermissionsRevoked(context: ContextualizedErrorContext) : MobileKeyError(context)
    class PermissionInsteadOfMobileKeyNeedToBeReturned(context: ContextualizedErrorContext) : MobileKeyError(context)
    class PermissionNeedToBeReturnedNotRejected(context: ContextualizedErrorContext) : MobileKeyError(context)
    class VTanCallMissing(context: ContextualizedErrorContext) : MobileKeyError(context)
    class VTanExpired(context: ContextualizedErrorContext) : MobileKeyError(context)
    /**
     * The only error that carries extra data: isRetryLeft tells the caller whether another attempt
     * may still be made.
     */
    class VTanInvalid(val isRetryLeft: Boolean, context: ContextualizedErrorContext) : MobileKeyError(context)
    class VehicleDeletionPending(context: ContextualizedErrorContext) : MobileKeyError(context)
}

/**
 * Maps a numeric code onto the matching FazitError and passes the given context into it. For
 * example, 5001 yields AllSlotsOnVehicleAreFull and 5100 yields VinNotInPool, while any code not
 * listed, such as 5004 or 0, yields null.
 */
fun Int.fazitError(context: ContextualizedErrorContext): MobileKeyError.FazitError? {
    return when (this) {
        5001 -> MobileKeyError.FazitError.AllSlotsOnVehicleAreFull(context)
        5002 -> MobileKeyError.FazitError.AllSlotsOnDeviceAreFull(context)
        5003 -> MobileKeyError.FazitError.NoRightsForAssignment(context)
        5072 -> MobileKeyError.FazitError.CardletIsNotDeployed(context)
        5073 -> MobileKeyError.FazitError.IdentityBearerAlreadyHasKey(context)
        5074 -> MobileKeyError.FazitError.OpenProcessMustBeFinishedFirst(context)
        5075 -> MobileKeyError.FazitError.SignatureNotValid(context)
        5076 -> MobileKeyError.FazitError.DifferentVins(context)
        5077 -> MobileKeyError.FazitError.KeyCouldNotBeDeployedOnDevice(context)
        5078 -> MobileKeyError.FazitError.KeyWasSeized(context)
        5079 -> MobileKeyError.FazitError.KeyNotConfirmed(context)
        5100 -> MobileKeyError.FazitError.VinNotInPool(context)
        5101 -> MobileKeyError.FazitError.KeyCannotBeAssigned(context)
        5102 -> MobileKeyError.FazitError.PoolNotActive(context)
        else -> null
    }
}
