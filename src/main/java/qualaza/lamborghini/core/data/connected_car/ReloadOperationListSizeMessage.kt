/*
 * Builds a log message with the number of services in the vehicle's operation list, only when
 * invoked. A missing list or missing services prints null.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.observing.value

internal class ReloadOperationListSizeMessage(
    private val vehicle: ConnectedVehicle,
) : () -> String {
    override fun invoke(): String = run {
        "reloadOperationList vehicle.operationList.value.services size:${vehicle.qualaZa.operationList.value?.services?.size}"
    }
}
