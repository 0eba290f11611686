/*
 * Describes one window with an open flag and an integer position.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window

data class VehicleWindow(val window: WindowEnum, val isOpen: Boolean, val position: Int)
