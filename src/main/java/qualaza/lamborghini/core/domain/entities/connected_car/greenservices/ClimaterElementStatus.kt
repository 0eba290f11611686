/*
 * Six heating-element flags, all defaulting to false, so an instance built with no arguments
 * reports every element off.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.greenservices

data class ClimaterElementStatus(
    val rearLeft: Boolean = false,
    val rearRight: Boolean = false,
    val frontLeft: Boolean = false,
    val frontRight: Boolean = false,
    val mirrorHeating: Boolean = false,
    val windowHeating: Boolean = false
)
