package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * Requests the valet alert violations.
 *
 * @param mbbConnector The [MBBConnector] instance used for the request.
 * @param operationList The [OperationList] associated with the request.
 * @param limit The maximum numbers of valet alert violations to retrieve.
 */
class ValetAlertViolationsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    limit: Int?
) : AlertViolationsRequest<ValetAlertViolation>(mbbConnector, operationList, limit) {
    override val endpoint: MBBEndpoint
        get() = VALET_ALERT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.valetAlert

    override val operationId: OperationId
        get() = OperationId.valetAlertGetViolations

    /**
     * The request path and the list name share the string "valetAlerts", while "valetAlert" is the
     * name for a single item.
     */
    override val requestEndpoint: String
        get() = "valetAlerts"

    override val violationsJsonName: String
        get() = "valetAlerts"

    override val violationJsonName: String
        get() = "valetAlert"

    /**
     * Uses the server-format constructor, not instantiate, so the type is read from "alertType"
     * and measurements are read as plain integers.
     */
    override fun createViolation(jsonObject: JSONObject): ValetAlertViolation {
        return ValetAlertViolation(jsonObject)
    }
}
