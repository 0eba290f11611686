/*
 * Fetches the speed alert definition list for a given AlertAction.State through the shared
 * DefinitionsRequest flow. It supplies the speed alert endpoint, service and operation identifiers
 * and the request path, and turns the JSON response into a SpeedAlertDefinitionList.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

internal class SpeedAlertDefinitionListRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    status: AlertAction.State,
) : DefinitionsRequest<SpeedAlertDefinitionList>(
    mbbConnector = mbbConnector,
    operationList = operationList,
    status = status
) {
    override val endpoint: MBBEndpoint
        get() = SPEED_ALERT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.speedAlert

    override val operationId: OperationId
        get() = OperationId.speedAlertGetDefinitionList

    override val requestEndpoint: String
        get() = "speedAlertDefinitionList"

    /**
     * The list sits inside a "speedAlertDefinitionList" object in the response. It is parsed with
     * the response-shape constructor, not the Deserializer, because the definitions are nested
     * under different keys.
     */
    override fun createResponse(jsonObject: JSONObject): SpeedAlertDefinitionList =
        jsonObject.get("speedAlertDefinitionList") {
            SpeedAlertDefinitionList(
                it
            )
        }

}
