/*
 * Holds the vehicle status values a dashboard screen displays, with next service, range and
 * mileage already formatted as text.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_status

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.DriveStatusType
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoor
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.VehicleWindow

/**
 * Nullable fields mean the value is absent, while lightsOn and both drive types always carry a
 * value.
 */
data class VehicleStatusUI(
    val outsideTemperature: Double?,
    val nextService: String?,
    val range: String?,
    val oilLevel: Double?,
    val fuelLevel: Int?,
    val mileage: String?,
    val vehicleDoors: List<VehicleDoor>?,
    val vehicleWindows: List<VehicleWindow>?,
    val lightsOn: Boolean,
    val stateOfCharge: Int?,
    val primaryDriveType: DriveStatusType,
    val secondaryDriveType: DriveStatusType
)
