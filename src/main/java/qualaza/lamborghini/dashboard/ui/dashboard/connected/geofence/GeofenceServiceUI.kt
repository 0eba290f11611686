/*
 * Holds the display-ready state of a geofence service: status and flags taken from the domain, a
 * preformatted range and end-time text, and the user's length system.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem

class GeofenceServiceUI(
    val isEnable: Boolean,
    val serviceStatus: QualaZaServiceStatus,
    val canBePerformed: Boolean,
    val isActive: Boolean,
    val requireSPin: Boolean,
    val rangeLimit: String?,
    val duration: String?,
    val userLengthSystem: LengthSystem?,
    val showOver: Boolean?
)
