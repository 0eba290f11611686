/*
 * Maps MBB server error responses onto typed MBBError values for every request that extends
 * MBBRequest. The HTTP layer builds an MBBJsonServerError from a failing response through
 * createError. connectorError then switches first on the payload's HTTP status and then on its
 * error code string to pick a specific error. Failures that arrive as an HttpError instead are
 * wrapped by createConnectorError and skip that mapping. Each status-specific helper returns null
 * for codes it does not list, and connectorError does the same for statuses outside its seven, so
 * a payload may stay unmapped. Subclasses must still supply uniqueRequestIdentifier.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBHttpError
import technology.cariad.cat.mbb.mobilekey.MobileKeyError
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashError
import technology.cariad.cat.mbb.rolesandrights.SecurePinError

abstract class MBBRequest<ResultType>(
    val mbbConnector: MBBConnector
) : Request<ResultType, MBBJsonServerError, MBBError> {

    /**
     * Declares MBBError as the connector error type, matching the third type argument passed to
     * Request.
     */
    override val connectorErrorClass = MBBError::class.java

    /**
     * Every HttpError passed here becomes MBBError.Http wrapping MBBHttpError.Client, so it never
     * goes through the status and error-code mapping below.
     */
    override fun createConnectorError(httpError: HttpError): MBBError {
        return MBBError.Http(MBBHttpError.Client(httpError))
    }

    /**
     * The status chooses the helper and the code chooses the error. For example, a 429 with code
     * "RS.technical.9025" yields BatteryProtectionActive carrying the payload's
     * xRateLimitRemaining, while the same code under a 403 falls through to null.
     */
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        val errorCode = errorPayloadType.errorCode
        val httpStatus = errorPayloadType.httpStatus

        return when (httpStatus) {
            HttpStatus.FORBIDDEN ->
                getForbiddenException(errorCode, errorPayloadType.errorDetails)

            HttpStatus.TOO_MANY_REQUESTS ->
                getTooManyRequestsException(errorCode, errorPayloadType.xRateLimitRemaining)

            HttpStatus.GONE ->
                getGoneException(errorCode)

            HttpStatus.BAD_REQUEST ->
                getBadRequestException(errorCode)

            HttpStatus.NOT_FOUND ->
                getNotFoundException(errorCode)

            HttpStatus.BAD_GATEWAY ->
                getBadGatewayException(errorCode)

            HttpStatus.UNAUTHORIZED ->
                getUnauthorizedException(errorCode)

            else -> null
        }
    }

    /**
     * The status, error code, error details and rate-limit fields that connectorError reads all
     * come from the payload built here out of the raw failing response.
     */
    override fun createError(httpResponse: HttpResponse): MBBJsonServerError {
        return MBBJsonServerError(httpResponse)
    }

    /**
     * Both S-PIN codes read an optional "delay" detail as a Long. Details {"delay": "30"} give 30,
     * while a missing map, a missing key or non-numeric text such as "30s" gives null rather than
     * failing. Every other listed code, across the feature, security and roles-and-rights
     * families, collapses to the same PermissionDenied with no detail attached.
     */
    internal fun getForbiddenException(errorCode: String?, errorDetails: Map<String, String>?): MBBError? {
        when (errorCode) {

            "mbbc.rolesandrights.invalidSecurityPin" -> {
                val delay = errorDetails?.get("delay")?.toLongOrNull()
                val securePinError = SecurePinError.InvalidSecurePin(delay, errorContext)
                return MBBError.SecurePin(securePinError)
            }

            "mbbc.rolesandrights.securityPinLocked" -> {
                val delay = errorDetails?.get("delay")?.toLongOrNull()
                val securePinError = SecurePinError.Locked(delay, errorContext)
                return MBBError.SecurePin(securePinError)
            }

            "honkandflash.auth.forbidden",
            "valetalert.auth.forbidden",
            "climatisation.auth.forbidden",
            "batterycharge.auth.forbidden",
            "dwap.auth.forbidden",
            "departuretimer.auth.forbidden",
            "speedalert.auth.forbidden",
            "geofencing.auth.forbidden",
            "tripstatistics.auth.forbidden",

            "CF.security.9007",
            "RLU.security.9007",
            "RS.security.9007",
            "VSR.security.9007",
            "OTV.security.9007",

            "mbbc.rolesandrights.servicelocallydisabled",
            "mbbc.rolesandrights.unauthorized",
            "mbbc.rolesandrights.unauthorizedServiceDisabled",
            "mbbc.rolesandrights.unauthorizedUserDisabled",
            "mbbc.rolesandrights.unauthorizedNoLicense",
            "mbbc.rolesandrights.vehicleInGarage",

            "mobilekey.auth.forbidden",
            -> {
                return MBBError.PermissionDenied(errorContext)
            }

            else ->
                return null
        }
    }

    /**
     * Codes in the first group become BatteryProtectionActive and codes in the second group become
     * RemotePendingActionRunning. Both pass on the payload's remaining-request count unchanged,
     * which may be null.
     */
    internal fun getTooManyRequestsException(errorCode: String?, xRateLimitRemaining: Int?): MBBError? {
        when (errorCode) {

            "mbbc.dispatcher.obd.rejectedJob",
            "RLU.technical.9025",
            "RS.technical.9025",
            "VSR.technical.9025",
            -> return MBBError.BatteryProtectionActive(xRateLimitRemaining, errorContext)

            "honkandflash.bs.concurrentrequest",
            "valetalert.bs.vehicleresync",
            "valetalert.bs.concurrentrequest",
            "valetalert.bs.concurrentlist",
            "climatisation.bs.concurrentjob",
            "batterycharge.bs.concurrentjob",
            "profiletimer.bs.concurrentjob",
            "departuretimer.bs.concurrentjob",
            "speedalert.bs.vehicleresync",
            "speedalert.bs.concurrentlist",
            "geofencing.bs.vehicleresync",
            "geofencing.bs.concurrentlist",

            "CF.business.1003",
            "RLU.business.1003",
            "RS.business.1003",
            "VSR.business.1003",
                -> {
                return MBBError.RemotePendingActionRunning(xRateLimitRemaining, errorContext)
            }

            else ->
                return null
        }
    }

    /**
     * Only the trip statistics code maps to ResourceGone. Any other 410 code, including a null
     * code, returns null.
     */
    internal fun getGoneException(errorCode: String?): MBBError? {
        return when (errorCode) {

            "tripstatistics.bs.gone" -> {
                MBBError.ResourceGone(errorContext)
            }

            else ->
                null
        }
    }

    /**
     * Covers mobile key and honk-and-flash precondition failures. The two vTAN-invalid codes
     * differ only in the flag: true for "vtan-invalid" and false for "vtan-invalid-final".
     * "mknutzer-notfound" here and "entitynotfound" under 404 both produce MkUserNotFound.
     */
    internal fun getBadRequestException(errorCode: String?): MBBError? {
        return when (errorCode) {

            "mobilekey.auth.vtan-invalid" -> {
                MBBError.MobileKey(MobileKeyError.VTanInvalid(true, errorContext))
            }

            "mobilekey.auth.vtan-invalid-final" -> {
                MBBError.MobileKey(MobileKeyError.VTanInvalid(false, errorContext))
            }

            "mobilekey.auth.vtan-expired" -> {
                MBBError.MobileKey(MobileKeyError.VTanExpired(errorContext))
            }

            "mobilekey.bs.auth.vtan-vehicle-call-missing" -> {
                MBBError.MobileKey(MobileKeyError.VTanCallMissing(errorContext))
            }

            "mobilekey.bs.precondition.cardlet-full" -> {
                MBBError.MobileKey(MobileKeyError.CardletFull(errorContext))
            }

            "mobilekey.bs.precondition.no-unused-permission" -> {
                MBBError.MobileKey(MobileKeyError.NoUnusedPermissionAvailable(errorContext))
            }

            "mobilekey.bs.precondition.no-free-mklicense" -> {
                MBBError.MobileKey(MobileKeyError.NoUnusedLicenseAvailable(errorContext))
            }

            "mobilekey.bs.precondition.accepted-permission-already-exists" -> {
                MBBError.MobileKey(MobileKeyError.AcceptedPermissionAlreadyExisting(errorContext))
            }

            "mobilekey.bs.precondition.mk-already-exists" -> {
                MBBError.MobileKey(MobileKeyError.MobileKeyAlreadyExistingOnDevice(errorContext))
            }

            "mobilekey.bs.precondition.device-not-ready" -> {
                MBBError.MobileKey(MobileKeyError.DeviceNotReady(errorContext))
            }

            "mobilekey.bs.notallremovedforvin" -> {
                MBBError.MobileKey(MobileKeyError.NotAllPermissionsRevoked(errorContext))
            }

            "mobilekey.bs.mknutzer-notfound" -> {
                MBBError.MobileKey(MobileKeyError.MkUserNotFound(errorContext))
            }

            "honkandflash.bs.outofrange" -> {
                MBBError.HonkAndFlash(RemoteHonkAndFlashError.VehicleOutOfRange(errorContext))
            }

            "honkandflash.bs.nopositionavailable" -> {
                MBBError.HonkAndFlash(RemoteHonkAndFlashError.VehiclePositionUnavailable(errorContext))
            }

            else ->
                null
        }
    }

    /**
     * Recognises two mobile key codes; every other 404 code is left unmapped.
     */
    internal fun getNotFoundException(errorCode: String?): MBBError? {
        return when (errorCode) {

            "mobilekey.bs.precondition.no-pending-permission" -> {
                MBBError.MobileKey(MobileKeyError.NoPendingPermissionAvailable(errorContext))
            }

            "mobilekey.bs.entitynotfound" -> {
                MBBError.MobileKey(MobileKeyError.MkUserNotFound(errorContext))
            }

            else ->
                null
        }
    }

    /**
     * "OTV.security.9007" maps to PermissionDenied under 401 here, under 502 below and under 403
     * above, so that code gives the same error whichever of the three statuses carries it.
     */
    internal fun getUnauthorizedException(errorCode: String?): MBBError? {
        return when (errorCode) {

            "OTV.security.9007" -> {
                MBBError.PermissionDenied(errorContext)
            }

            else ->
                null
        }
    }

    internal fun getBadGatewayException(errorCode: String?): MBBError? {
        return when (errorCode) {

            "OTV.security.9007" -> {
                MBBError.PermissionDenied(errorContext)
            }

            else ->
                null
        }
    }

    /**
     * Each concrete request must provide its own identifier, because this class adds no default.
     */
    abstract override val uniqueRequestIdentifier: String
}
