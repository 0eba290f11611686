package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * Supplies only the geofencing endpoint, service, operation and request path; the status request
 * flow comes from AlertActionStatusRequest.
 */
class GeofencingActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    alertAction: AlertAction
) : AlertActionStatusRequest(mbbConnector, operationList, alertAction) {

    override fun getEndpoint(): MBBEndpoint = GEOFENCING_ENDPOINT

    override fun getServiceId(): ServiceId = ServiceId.geofencing

    override fun getOperationId(): OperationId = OperationId.geofencingGetDefinitionListStatus

    override fun getRequestEndpoint(): String = "geofencingDefinitionList"
}
