/*
 * Lists the reasons a remote honk-and-flash request can fail, one empty class per reason, so only
 * the type tells them apart.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash

import qualaza.lamborghini.dashboard.util.OperationException

sealed class RemoteHonkAndFlashException : OperationException() {
    /**
     * Each nested class extends OperationException directly, not RemoteHonkAndFlashException, so
     * an is-check on the sealed type misses them while one on OperationException matches.
     */
    class BonnetOpen : OperationException()
    class CentralLockingState : OperationException()
    class ConvertibleRoofNotLocked : OperationException()
    class Defect : OperationException()
    class DoorOpen : OperationException()
    class FunctionAlreadyActive : OperationException()
    class FunctionOverridden : OperationException()
    class IgnitionOn : OperationException()
    class ServiceNotAvailable : OperationException()
    class KeyLeftInLock : OperationException()
    class TrunkOpen : OperationException()
    class VehicleCannotBeReached : OperationException()
    class VehicleMoving : OperationException()
    class UserActivatedHonk : OperationException()
    class VehiclePositionNotAvailable : OperationException()
    class VehicleOutOfRange : OperationException()
}
