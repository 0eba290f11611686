/*
 * Fetches geofencing alert violations by filling in the geofencing specifics that
 * AlertViolationsRequest asks for: the endpoint, the service and operation IDs, the request path
 * segment and the JSON names of the list and of a single entry. Each entry is parsed through
 * GeofencingViolation's JSON constructor, which reads the type from "alertType".
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class GeofencingViolationsRequest(mbbConnector: MBBConnector,
                                  operationList: OperationList,
                                  limit: Int?) : AlertViolationsRequest<GeofencingViolation>(mbbConnector, operationList, limit) {
    override val endpoint: MBBEndpoint
        get() = GEOFENCING_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.geofencing
    override val operationId: OperationId
        get() = OperationId.geofencingGetViolations
    override val requestEndpoint: String
        get() = "geofencingAlerts"
    /**
     * Key of the violation collection, while violationJsonName below names a single entry; both
     * must match the response for parsing to find any data.
     */
    override val violationsJsonName: String
        get() = "geofencingAlerts"
    override val violationJsonName: String
        get() = "geofencingAlert"

    /**
     * Uses the feed-layout constructor rather than GeofencingViolation.instantiate, which expects
     * the serialized layout.
     */
    override fun createViolation(jsonObject: JSONObject): GeofencingViolation {
        return GeofencingViolation(jsonObject)
    }
}
