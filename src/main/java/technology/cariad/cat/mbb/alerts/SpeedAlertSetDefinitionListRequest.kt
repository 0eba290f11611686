/*
 * Specializes the generic definition-list save request for speed alerts by supplying its endpoint,
 * service and operation ids and JSON names; SpeedAlertService.sendDefinitions builds one per call.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

internal class SpeedAlertSetDefinitionListRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    definitions: List<SpeedAlertDefinition>
) : SetDefinitionListRequest<SpeedAlertDefinition>(mbbConnector, operationList, definitions) {

    override val endpoint: MBBEndpoint
        get() = SPEED_ALERT_ENDPOINT
    override val serviceId = ServiceId.speedAlert
    /**
     * Matches the operation that isSendDefinitionsAllowed checks and sendDefinitions requests, so
     * the permission check and this request refer to the same operation.
     */
    override val operationId = OperationId.speedAlertSaveDefinitionList
    override val requestEndpoint = "speedAlertDefinitionList"
    override val definitionListJsonName = "speedAlertDefinitionList"
    override val definitionJsonName = "speedAlertDefinition"
    override val definitionsJsonName = "speedAlertDefinitions"
}
