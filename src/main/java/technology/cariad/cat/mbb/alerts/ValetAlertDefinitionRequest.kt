/*
 * Fetches the valet alert definition for a given status through the shared DefinitionsRequest
 * flow. This class only supplies the valet endpoint, the service and operation ids, and the
 * "valetAlertDefinition" path segment. createResponse unwraps the object under the same key and
 * parses it with the server-shape constructor.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

class ValetAlertDefinitionRequest(
  mbbConnector: MBBConnector,
  operationList: OperationList,
  status: AlertAction.State,
) : DefinitionsRequest<ValetAlertDefinition>(mbbConnector, operationList, status) {
  override val endpoint: MBBEndpoint get() = VALET_ALERT_ENDPOINT
  override val serviceId: ServiceId get() = ServiceId.valetAlert
  override val operationId: OperationId get() = OperationId.valetAlertGetDefinition

  override val requestEndpoint: String get() = "valetAlertDefinition"

  /**
   * The response wraps the definition, so the server-shape constructor must be applied to the
   * inner object, not the whole body.
   */
  override fun createResponse(jsonObject: JSONObject): ValetAlertDefinition =
    jsonObject.get("valetAlertDefinition") { ValetAlertDefinition(it) }
}
