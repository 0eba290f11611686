/*
 * Specializes AlertActionStatusRequest for speed alerts. It overrides the endpoint, the service
 * and operation identifiers, and the request suffix, while the superclass receives the connector,
 * the operation list and the alert action.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class SpeedAlertActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    alertAction: AlertAction
) : AlertActionStatusRequest(
    mbbConnector = mbbConnector,
    operationList = operationList,
    alertAction = alertAction
) {
    override val endpoint: MBBEndpoint
        get() = SPEED_ALERT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.speedAlert

    override val operationId: OperationId
        get() = OperationId.speedAlertGetDefinitionListStatus

    /**
     * This suffix names the speed alert definition list, the same kind of list that
     * SetDefinitionListRequest posts.
     */
    override val requestEndpoint: String
        get() = "speedAlertDefinitionList"
}
