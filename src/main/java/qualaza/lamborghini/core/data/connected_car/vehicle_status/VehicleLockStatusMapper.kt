package qualaza.lamborghini.core.data.connected_car.vehicle_status

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorStatus
import qualaza.lamborghini.core.utils.Mapper
import technology.cariad.cat.mbb.status.DoorStatus

/**
 * The lock state of a door of the vehicle status report; a missing or unsupported state is INVALID.
 */
class VehicleLockStatusMapper : Mapper<DoorStatus, VehicleDoorStatus> {
    override fun mapTo(objToMap: DoorStatus): VehicleDoorStatus = when (objToMap.lockStatus) {
        DoorStatus.LockStatus.LOCKED -> VehicleDoorStatus.LOCKED
        DoorStatus.LockStatus.UNLOCKED -> VehicleDoorStatus.UNLOCKED
        else -> VehicleDoorStatus.INVALID
    }
}
