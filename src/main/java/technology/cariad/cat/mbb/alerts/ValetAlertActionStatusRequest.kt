package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * Retrieves the definition status of the valet alert for the given [alertAction].
 * @param mbbConnector The connector to send the request through.
 * @param operationList The operation list of the vehicle.
 * @param alertAction The alert action whose status is retrieved.
 */
class ValetAlertActionStatusRequest(mbbConnector: MBBConnector,
                                    operationList: OperationList,
                                    alertAction: AlertAction)
    : AlertActionStatusRequest(mbbConnector, operationList, alertAction) {

    /**
     * Only the endpoint, service, operation and path differ from the base class; alertAction is
     * passed through unchanged.
     */
    override val endpoint: MBBEndpoint
        get() = VALET_ALERT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.valetAlert

    override val operationId: OperationId
        get() = OperationId.valetAlertGetDefinitionStatus

    /**
     * This path segment is used under VALET_ALERT_ENDPOINT and differs from the endpoint constant.
     */
    override val requestEndpoint: String
        get() = "valetAlertDefinition"
}
