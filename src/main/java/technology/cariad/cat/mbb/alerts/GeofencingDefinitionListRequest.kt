package technology.cariad.cat.mbb.alerts

import org.json.JSONObject

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

/**
 * Gets a list of geofencing definitions from the MBB.
 *
 * @param status The status of the listing that we wish to fetch from the MBB.
 */
internal class GeofencingDefinitionListRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    status: AlertAction.State
) : DefinitionsRequest<GeofencingDefinitionList>(
    mbbConnector = mbbConnector,
    operationList = operationList,
    status = status
) {

    override val endpoint: MBBEndpoint
        get() = GEOFENCING_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.geofencing

    override val operationId: OperationId
        get() = OperationId.geofencingGetDefinitionList

    /**
     * Path segment for this request. The response body wraps its payload under the key of the same
     * name.
     */
    override val requestEndpoint: String
        get() = "geofencingDefinitionList"

    /**
     * The payload under "geofencingDefinitionList" is in the server's nested layout. It goes
     * through the JSONObject constructor, not Deserializer.
     */
    override fun createResponse(jsonObject: JSONObject): GeofencingDefinitionList =
        jsonObject.get("geofencingDefinitionList") { GeofencingDefinitionList(it) }
}
