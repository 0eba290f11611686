package technology.cariad.cat.mbb.alerts

import org.json.JSONObject

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * Retrieves the speed alert violations that occurred in the vehicle.
 * The amount of returned results can be influenced by the optional [limit].
 * @param mbbConnector The connector to send the request through.
 * @param operationList The operation list of the vehicle.
 * @param limit The maximum amount of violations to be retrieved (if any).
 */
class SpeedAlertViolationsRequest(mbbConnector: MBBConnector,
                                  operationList: OperationList,
                                  limit: Int?)
    : AlertViolationsRequest<SpeedAlertViolation>(mbbConnector, operationList, limit) {

    override val endpoint: MBBEndpoint
        get() = SPEED_ALERT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.speedAlert

    override val operationId: OperationId
        get() = OperationId.speedAlertGetViolations

    override val requestEndpoint: String
        get() = "speedAlerts"

    /**
     * The list key and the path segment are the same string, but each override can be changed on
     * its own.
     */
    override val violationsJsonName: String
        get() = "speedAlerts"

    /**
     * This is the key of a single entry inside the "speedAlerts" list.
     */
    override val violationJsonName: String
        get() = "speedAlert"

    /**
     * Entries here are raw server JSON, so they go through the JSON constructor and not
     * instantiate.
     */
    override fun createViolation(jsonObject: JSONObject): SpeedAlertViolation =
            SpeedAlertViolation(jsonObject = jsonObject)
}
