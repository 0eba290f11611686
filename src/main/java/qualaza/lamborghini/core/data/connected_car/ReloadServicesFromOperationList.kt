/*
 * Reads the vehicle's current operation list value and passes it, possibly null, to the vehicle so
 * it can derive its services.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.observing.value

internal suspend fun reloadServicesFromOperationList(
    vehicle: ConnectedVehicle,
) {
    val operationList = vehicle.qualaZa.operationList.value
    vehicle.getServicesFromOperationList(operationList)
}
