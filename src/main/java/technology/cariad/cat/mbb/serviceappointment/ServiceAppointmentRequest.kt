/*
 * Base class for service appointment requests; it fixes the connector's falBaseURL, the OTV
 * endpoint and the serviceAppointment service id, while subclasses supply the result type. Its
 * error mapping turns two business codes on a 400 response into ServiceAppointmentError cases.
 */
package technology.cariad.cat.mbb.serviceappointment

import android.net.Uri

import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

abstract class ServiceAppointmentRequest<ResultType>(mbbConnector: MBBConnector, operationList: OperationList) : RequestWithServiceIdAndOperationId<ResultType>(mbbConnector, operationList) {
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = OTV_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.serviceAppointment

    /**
     * Only a BAD_REQUEST carrying OTV.business.1002 or OTV.business.1006 maps to UnknownVin or
     * InvalidServicePartner; any other code or status falls back to the parent's mapping.
     */
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? =
        if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST) {
            when(errorPayloadType.errorCode) {
                "OTV.business.1002" -> MBBError.ServiceAppointment(ServiceAppointmentError.UnknownVin(errorContext))
                "OTV.business.1006" -> MBBError.ServiceAppointment(ServiceAppointmentError.InvalidServicePartner(errorContext))
                else -> super.connectorError(errorPayloadType)
            }
        } else
            super.connectorError(errorPayloadType)

}
