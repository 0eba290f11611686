/*
 * Lists six door positions, each tied to a fixed string value, such as FL for DOOR_FL.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door

enum class VehicleDoorEnum(val value: String) {
    DOOR_FL("FL"),
    DOOR_FR("FR"),
    DOOR_RL("RL"),
    DOOR_RR("RR"),
    DOOR_TRUNK("TRUNK"),
    DOOR_BONNET("BONNET")
}
