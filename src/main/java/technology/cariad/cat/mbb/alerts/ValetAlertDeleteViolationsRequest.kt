/*
 * Deletes valet alert violations through the generic DeleteViolationsRequest. It supplies the
 * valet service, the endpoint and the "valetAlerts" path segment, and picks the operation id from
 * whether a single violation id was given.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class ValetAlertDeleteViolationsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    id: String? = null,
) : DeleteViolationsRequest(mbbConnector, operationList, id) {
    override val serviceId: ServiceId get() = ServiceId.valetAlert
    override val endpoint: MBBEndpoint get() = VALET_ALERT_ENDPOINT
    /**
     * With an id, one violation is deleted under the singular operation id. With no id, the plural
     * operation id is used.
     */
    override val operationId: OperationId
        get() =
            when {
                id != null -> OperationId.valetAlertDeleteViolation
                else -> OperationId.valetAlertDeleteViolations
            }

    override val requestEndpoint: String get() = "valetAlerts"
}
