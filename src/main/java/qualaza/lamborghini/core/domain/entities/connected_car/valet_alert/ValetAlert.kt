/*
 * Valet alert service that passes its settings to QualaZaService and attaches an optional
 * ValetDefinition.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.valet_alert

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import java.util.Date

class ValetAlert(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    canBePerformed: Boolean,
    expirationDate: Date?,
    requireSpin: Boolean,
    val definition: ValetDefinition?,
    serviceId: String
) : QualaZaService(isEnabled, status, serviceId, expirationDate, canBePerformed, requireSpin) {
    /**
     * Active only when status is ON and a definition exists, so status ON without a definition is
     * not enough.
     */
    override val isActive: Boolean get() = status == QualaZaServiceStatus.ON && definition != null
}
