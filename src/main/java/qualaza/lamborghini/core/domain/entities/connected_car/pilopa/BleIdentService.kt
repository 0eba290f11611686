/*
 * Passes the shared service flags to QualaZaService and adds no state.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.pilopa

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

/**
 * Positional isEnabled and serviceId must stay first and third in QualaZaService's parameters,
 * since they sit among named arguments.
 */
class BleIdentService(
    isEnabled: Boolean,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    serviceId: String,
    status: QualaZaServiceStatus
) : QualaZaService(
    isEnabled,
    status = status,
    serviceId,
    expirationDate = expirationDate,
    canBePerformed = canBePerformed,
    requireSpin = requireSpin
)
