/*
 * Speed alert service that passes shared settings to QualaZaService and adds an optional timer
 * that decides whether the alert is active.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.speed_alert

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import java.util.Date

class SpeedAlertService(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    canBePreformed: Boolean,
    requiresPin: Boolean,
    expirationDate: Date?,
    val timer: SpeedAlertTimer?,
    serviceId: String
) : QualaZaService(
    isEnabled = isEnabled,
    status = status,
    serviceId = serviceId,
    expirationDate = expirationDate,
    canBePerformed = canBePreformed,
    requireSpin = requiresPin
) {
    /**
     * Requires status ON and a running timer; a null timer makes this false.
     */
    override val isActive: Boolean get() = status == QualaZaServiceStatus.ON && timer?.isRunning() == true

    /**
     * Curfew means a running timer whose limit is 0; a null timer gives false.
     */
    fun isCurfewActive(): Boolean = timer?.limit == 0 && timer?.isRunning() == true
}
