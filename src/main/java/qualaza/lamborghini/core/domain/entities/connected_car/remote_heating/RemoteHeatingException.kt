/*
 * Lists three remote heating failure reasons, each an OperationException nested under a sealed
 * class.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.remote_heating

import qualaza.lamborghini.dashboard.util.OperationException

sealed class RemoteHeatingException : OperationException() {
    class VehicleBatteryLow : OperationException()
    class VehicleFuelLevelLow : OperationException()
    class VehicleIgnitionOn : OperationException()
}
