/*
 * Signals that an operation on a vehicle was refused for lack of permission. Each read of error
 * builds a fresh InsufficientPermissions error whose context carries the VIN, operation id and
 * service id.
 */
package technology.cariad.cat.mbb.exceptions

import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.error.ContextualizedErrorContext

data class InsufficientPermissionsException(
    val vin: String,
    val serviceId: ServiceId,
    val operationId: OperationId
) : MBBException() {
    override val error: MBBError get() = MBBError.InsufficientPermissions(
        ContextualizedErrorContext
            .withMBBVehicleIdentifier(vin)
            .settingMBBOperationId(operationId)
            .settingMBBServiceId(serviceId)
    )
}
