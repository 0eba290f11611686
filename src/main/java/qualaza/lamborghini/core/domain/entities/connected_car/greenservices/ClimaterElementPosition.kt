/*
 * Domain data class wrapping the same-named remote pre-trip climatisation library type.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.greenservices

data class ClimaterElementPosition(
    val climaterElementPosition: technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition
)
