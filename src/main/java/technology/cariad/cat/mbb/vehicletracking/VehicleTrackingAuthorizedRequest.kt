/*
 * Base class for vehicle tracking requests: it fixes the endpoint, service id and base URL they
 * share, and maps server error codes to tracking-specific errors. Subclasses supply the operation
 * id, the request and the result.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.net.Uri
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString

abstract class VehicleTrackingAuthorizedRequest<Result>(
    mbbConnector: MBBConnector,
    operationList: OperationList,
) : RequestWithServiceIdAndOperationId<Result>(
    mbbConnector,
    operationList
) {

    override val endpoint: MBBEndpoint
        get() = VTS_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.vehicleTracking

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * An errorCode that matches a Reason value yields a VehicleTrackingError carrying this
     * request's errorContext. A missing or unmatched code falls through to the parent's handling.
     */
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        VehicleTrackingError.Reason::class.fromString(errorPayloadType.errorCode ?: "")?.let { reason ->
            return MBBError.VehicleTracking(VehicleTrackingError(reason, errorContext))
        }

        return super.connectorError(errorPayloadType)
    }

}
