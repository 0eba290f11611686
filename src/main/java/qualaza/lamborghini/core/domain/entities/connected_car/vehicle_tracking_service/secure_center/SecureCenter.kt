/*
 * Pairs a secure center's name with its list of number strings.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center

data class SecureCenter(val name: String, val numbers: List<String>)
