/*
 * Adds no state; it forwards the flags to QualaZaService positionally, so the call must keep that
 * class's order rather than this constructor's.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.pilopa

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

class PilopaService(
    isEnabled: Boolean,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    serviceId: String,
    status: QualaZaServiceStatus,
) : QualaZaService(
    isEnabled, status, serviceId, expirationDate, canBePerformed, requireSpin
)
