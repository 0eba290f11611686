/*
 * Supplies the geofencing endpoint, service id, operation id and request path to the inherited
 * AlertActionStatusRequest. Each getter returns a fixed value every time it is read.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class GeofencingActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    alertAction: AlertAction
) : AlertActionStatusRequest(mbbConnector, operationList, alertAction) {

    override val endpoint: MBBEndpoint get() = GEOFENCING_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.geofencing

    override val operationId: OperationId get() = OperationId.geofencingGetDefinitionListStatus

    override val requestEndpoint: String get() = "geofencingDefinitionList"
}
