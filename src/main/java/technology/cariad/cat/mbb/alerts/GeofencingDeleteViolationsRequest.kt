package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * Delete some or all geofencing violations.
 *
 * @param id The ID identifying a single geofencing violation to be deleted. If this ID is null,
 * all geofencing violations will be deleted.
 */
internal class GeofencingDeleteViolationsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    id: String? = null
) : DeleteViolationsRequest(
    mbbConnector = mbbConnector,
    operationList = operationList,
    id = id
) {

    override val endpoint: MBBEndpoint
        get() = GEOFENCING_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.geofencing

    /**
     * A non-null id selects the single-violation operation. A null id selects the delete-all
     * operation, as the class contract describes.
     */
    override val operationId: OperationId
        get() = id?.let { OperationId.geofencingDeleteViolation }
            ?: OperationId.geofencingDeleteViolations

    /**
     * The same path serves both single and bulk deletion. Only operationId tells them apart.
     */
    override val requestEndpoint: String
        get() = "geofencingAlerts"
}
