/*
 * Groups four lock and unlock failure reasons, each an OperationException, nested under a sealed
 * class for callers to catch.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock

import qualaza.lamborghini.dashboard.util.OperationException

sealed class LockUnlockException : OperationException() {
    class VehicleDoorOpen : OperationException()
    class VehicleIgnitionOn : OperationException()
    class VehicleNotInParking : OperationException()
    class VehicleNotInParkingOrDoorOpen : OperationException()
}
