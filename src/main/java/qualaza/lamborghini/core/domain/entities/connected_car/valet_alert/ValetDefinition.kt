/*
 * Immutable valet alert values: coordinates, radius and speed.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.valet_alert

data class ValetDefinition(
    val latitude: Double,
    val longitude: Double,
    val radius: Int,
    val speed: Int
)
