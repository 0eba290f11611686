/*
 * Deletes recorded speed alert violations through the shared DeleteViolationsRequest flow. With an
 * id it targets a single violation, and without one it targets all of them.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

internal class SpeedAlertDeleteViolationsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    id: String? = null,
) : DeleteViolationsRequest(
    mbbConnector = mbbConnector,
    operationList = operationList,
    id = id
) {
    override val endpoint: MBBEndpoint
        get() = SPEED_ALERT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.speedAlert

    /**
     * A non-null id selects speedAlertDeleteViolation, falling back to speedAlertDeleteViolations
     * if that value is null. For example, id = null always gives speedAlertDeleteViolations.
     */
    override val operationId : OperationId
        get() = if (id != null) OperationId.speedAlertDeleteViolation ?: OperationId.speedAlertDeleteViolations else OperationId.speedAlertDeleteViolations

    override val requestEndpoint: String
        get() = "speedAlerts"

}
