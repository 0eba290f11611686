/*
 * Supplies the geofencing values for the generic definition-list save request: its endpoint,
 * service and operation IDs, request path, and the JSON key names for the list, its definitions
 * and each definition.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

internal class GeofencingSetDefinitionListRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    definitions: List<GeofencingDefinition>
) : SetDefinitionListRequest<GeofencingDefinition>(mbbConnector, operationList, definitions) {
    override val endpoint: MBBEndpoint get() = GEOFENCING_ENDPOINT
    override val serviceId: ServiceId get() = ServiceId.geofencing
    override val operationId: OperationId get() = OperationId.geofencingSaveDefinitionList
    /**
     * This path repeats the string in definitionListJsonName below, so changing one leaves the
     * other unchanged.
     */
    override val requestEndpoint get() = "geofencingDefinitionList"

    override val definitionListJsonName get() = "geofencingDefinitionList"
    override val definitionsJsonName get() = "geofencingDefinitions"
    override val definitionJsonName get() = "geofencingDefinition"
}
