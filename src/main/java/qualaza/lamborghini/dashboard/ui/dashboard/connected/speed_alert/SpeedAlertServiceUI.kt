/*
 * Immutable display state for the speed alert service, built by SpeedAlertServiceUIMapper. The
 * timer text, speed limit and unit system may each be null.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem

data class SpeedAlertServiceUI(
    val isEnable: Boolean,
    val serviceStatus: QualaZaServiceStatus,
    val canBePerformed: Boolean,
    val isActive: Boolean,
    val requireSPin: Boolean,
    val isCurfewEnabled: Boolean,
    val formattedTimer: String?,
    val speedLimit: Int?,
    val lengthSystem: LengthSystem?
)
