/*
 * Models one vehicle's auxiliary heating from scheduled timers and a quick-heat window, passing
 * flags to QualaZaService positionally with requiresPin in its requireSpin slot. isHeatingRunning
 * is fixed at construction, while isActive and isQuickHeatingRunning are recomputed on each read.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.remote_heating

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.time.LocalDateTime
import java.util.Date

class RemoteAuxiliaryHeating(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    requiresPin: Boolean,
    canBePerformed: Boolean,
    expirationDate: Date?,
    val timers: List<Timer>?,
    val isQuickActionEnabled: Boolean,
    serviceId: String,
    val isQuickHeatRunning: Boolean?,
    val quickHeatStartDate: Date?,
    val quickHeatEndDate: Date?,
    val unityId : String = "remote-heating",
) : QualaZaService(
    isEnabled, status, serviceId, expirationDate, canBePerformed, requiresPin
) {

    // Evaluated once, when the instance is created
    val isHeatingRunning: Boolean = timers?.any { it.isRunning() } ?: false

    val isQuickHeatingRunning: Boolean
        get() {
            if (quickHeatStartDate != null && quickHeatEndDate != null) {
                val now = Date()
                // Bounds are strict: a now equal to either date gives false.
                return isQuickHeatRunning == true && now.after(quickHeatStartDate) && now.before(quickHeatEndDate)
            }
            return false
        }

    override val isActive: Boolean
        get() = if (isEnabled) {
            // True when any programmed timer departs after now; null timers give false.
            timers?.any { it.isSet(LocalDateTime.now()) } ?: false
        } else {
            false
        }

}
