/*
 * Holds a warning's ids; only action is mutable, and it may be null.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning

data class Warning(
    val id: String,
    val textID: String,
    val iconID: String?,
    var action: WarningAction?
)
