package qualaza.lamborghini.core.data.connected_car.vehicle_status

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorStatus
import qualaza.lamborghini.core.utils.Mapper
import technology.cariad.cat.mbb.status.DoorStatus
import technology.cariad.cat.mbb.status.OpenStatus

/**
 * The open state of a door of the vehicle status report; a missing or unsupported state is INVALID.
 */
class VehicleOpenStatusMapper : Mapper<DoorStatus, VehicleDoorStatus> {
    override fun mapTo(objToMap: DoorStatus): VehicleDoorStatus = when (objToMap.openStatus) {
        OpenStatus.OPEN -> VehicleDoorStatus.OPEN
        OpenStatus.CLOSED -> VehicleDoorStatus.CLOSED
        else -> VehicleDoorStatus.INVALID
    }
}
