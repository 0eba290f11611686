/*
 * Defines the closed set of MBB failures, each carrying a ContextualizedErrorContext so it fits
 * ContextualizedError and ConnectorError handling. Most cases wrap a feature-specific error and
 * build their context from it with asUnderlyingError, so the wrapped error can be reached again
 * through the context. The rest take a context from the caller or, for LoadingCancelled, build one
 * from a reason. Some of the caller-context cases also hold typed identifiers or a rate-limit
 * count. Because the class is sealed, adding a case makes every exhaustive when over MBBError fail
 * to compile until it handles the new case.
 */
package technology.cariad.cat.mbb.exceptions

import technology.cariad.cat.httpclient.ConnectorError
import technology.cariad.cat.mbb.carfinder.CarFinderError
import technology.cariad.cat.mbb.destinationimport.DestinationImportError
import technology.cariad.cat.mbb.mobiledevicepairing.MobileDevicePairingError
import technology.cariad.cat.mbb.mobilekey.MobileKeyError
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashError
import technology.cariad.cat.mbb.remotestart.RemoteStartError
import technology.cariad.cat.mbb.remotevehicletracker.RemoteVehicleTrackerError
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.RolesAndRightsError
import technology.cariad.cat.mbb.rolesandrights.SecurePinError
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.mbb.serviceappointment.ServiceAppointmentError
import technology.cariad.cat.mbb.twitter.TwitterError
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingError
import technology.cariad.cat.mbbauth.MBBAuthError
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.error.withReason

sealed class MBBError(override val context: ContextualizedErrorContext) : ContextualizedError, ConnectorError {
    /**
     * Only code in this module can construct it or read rateLimitRemaining, and the count is null
     * when none was supplied.
     */
    class BatteryProtectionActive internal constructor(
        internal val rateLimitRemaining: Int?,
        context: ContextualizedErrorContext
    ) : MBBError(context)

    class CarFinder(val error: CarFinderError) : MBBError(error.asUnderlyingError)

    class DestinationImport(val error: DestinationImportError) : MBBError(error.asUnderlyingError)

    class HonkAndFlash(val error: RemoteHonkAndFlashError) : MBBError(error.asUnderlyingError)

    /**
     * isNetworkError looks through this case's context to the MBBHttpError and then on to its
     * HttpError.
     */
    class Http(val error: MBBHttpError) : MBBError(error.asUnderlyingError)

    class InsufficientPermissions(context: ContextualizedErrorContext) : MBBError(context)

    class InvalidParameters(context: ContextualizedErrorContext) : MBBError(context)

    /**
     * Unlike the other cases this is a data class, so two instances with equal reasons compare
     * equal, and a null reason is the default.
     */
    data class LoadingCancelled(val reason: String? = null) : MBBError(ContextualizedErrorContext.withReason(reason))

    class LocalPendingActionRunning(context: ContextualizedErrorContext) : MBBError(context)

    /**
     * The service and operation IDs are held as typed fields, and the context carries them only if
     * the creator adds them, for example with settingMBBServiceId and settingMBBOperationId.
     */
    class MissingOperationListOperation(
        val serviceId: ServiceId,
        val operationId: OperationId,
        context: ContextualizedErrorContext
    ) : MBBError(context)

    class MissingOperationListService(
        val serviceId: ServiceId,
        context: ContextualizedErrorContext
    ) : MBBError(context)

    /**
     * Same shape as MissingOperationListOperation but with SystemOperationList IDs, which have
     * their own settingMBBServiceId and settingMBBOperationId overloads.
     */
    class MissingSystemOperationListOperation(
        val serviceId: SystemOperationList.Service.Id,
        val operationId: SystemOperationList.Service.Operation.Id,
        context: ContextualizedErrorContext
    ) : MBBError(context)

    class MissingSystemOperationListService(
        val serviceId: SystemOperationList.Service.Id,
        context: ContextualizedErrorContext
    ) : MBBError(context)

    class MobileDevicePairing(val error: MobileDevicePairingError) : MBBError(error.asUnderlyingError)

    class MobileKey(val error: MobileKeyError) : MBBError(error.asUnderlyingError)

    class PermissionDenied(context: ContextualizedErrorContext) : MBBError(context)

    /**
     * Same access rules as BatteryProtectionActive: internal construction and an internal
     * rateLimitRemaining.
     */
    class RemotePendingActionRunning internal constructor(
        internal val rateLimitRemaining: Int?,
        context: ContextualizedErrorContext
    ) : MBBError(context)

    class RemoteStart(val error: RemoteStartError) : MBBError(error.asUnderlyingError)

    class RemoteVehicleTracker(val error: RemoteVehicleTrackerError) : MBBError(error.asUnderlyingError)

    class ResourceGone(context: ContextualizedErrorContext) : MBBError(context)

    class RolesAndRights(val error: RolesAndRightsError) : MBBError(error.asUnderlyingError)

    class SecurePin(val error: SecurePinError) : MBBError(error.asUnderlyingError)

    class ServiceAppointment(val error: ServiceAppointmentError) : MBBError(error.asUnderlyingError)

    class Twitter(val error: TwitterError) : MBBError(error.asUnderlyingError)

    class VehicleTracking(val error: VehicleTrackingError) : MBBError(error.asUnderlyingError)

    /**
     * Built by asMBBError, which asMBBResult uses to turn an MBBAuthError failure into an MBBError
     * failure.
     */
    class Auth(val error: MBBAuthError) : MBBError(error.asUnderlyingError)
}
