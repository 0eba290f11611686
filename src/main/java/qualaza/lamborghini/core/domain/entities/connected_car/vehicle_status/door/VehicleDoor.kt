/*
 * Pairs one door with separate lock and open states, both typed VehicleDoorStatus.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door

data class VehicleDoor(val door: VehicleDoorEnum, val lockStatus: VehicleDoorStatus, val openStatus: VehicleDoorStatus)
