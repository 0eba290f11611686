/*
 * Snapshot of vehicle readings, most of them nullable, with door and window lists and two drive
 * types; it derives the lock state from the four doors in doorsToCheck.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoor
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorEnum
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.VehicleWindow

data class VehicleStatus(
    val outsideTemperature: Double?,
    val nextServiceTime: Double?,
    val nextServiceDistance: Double?,
    val range: Double?,
    val oilLevel: Double?,
    val fuelLevel: Int?,
    val stateOfCharge: Int?,
    val mileage: Double?,
    val vehicleDoors: List<VehicleDoor>?,
    val vehicleWindows: List<VehicleWindow>?,
    val lightsOn: Boolean,
    val primaryDriveType: DriveStatusType,
    val secondaryDriveType: DriveStatusType
) {
    /**
     * Locked means none of the checked doors reports UNLOCKED; other doors and other statuses are
     * ignored, an empty list gives true and a null list gives false.
     */
    fun isCarLocked(): Boolean = vehicleDoors?.none {
        doorsToCheck.contains(it.door) && it.lockStatus == VehicleDoorStatus.UNLOCKED
    } ?: false

    companion object {
        /**
         * These are the only doors isCarLocked inspects.
         */
        private val doorsToCheck = listOf(
            VehicleDoorEnum.DOOR_FL,
            VehicleDoorEnum.DOOR_FR,
            VehicleDoorEnum.DOOR_RL,
            VehicleDoorEnum.DOOR_RR
        )
    }
}
