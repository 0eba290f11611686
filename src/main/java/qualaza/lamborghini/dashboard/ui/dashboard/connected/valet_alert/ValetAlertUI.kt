/*
 * Holds the display state of a valet alert, with the speed and range limits carried as already
 * formatted strings.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem

/**
 * The limits and showOver stay null when the alert has no definition. Range and showOver are also
 * null when there is no radius.
 */
data class ValetAlertUI(
    val isEnabled: Boolean,
    val serviceStatus: QualaZaServiceStatus,
    val canBePerformed: Boolean,
    val isActive: Boolean,
    val requireSPin: Boolean,
    val speedLimit: String?,
    val rangeLimit: String?,
    val userLengthSystem: LengthSystem?,
    val showOver : Boolean?
)
