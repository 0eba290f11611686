/*
 * Combines the shared QualaZaService flags with an optional last known car position. Every flag
 * and the identifier are passed unchanged to the superclass constructor.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.car_finder

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

/**
 * carPosition may be null, so readers must handle a service with no known location.
 */
class CarFinderService(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    val carPosition: CarPosition?,
    serviceId: String
): QualaZaService(
    isEnabled = isEnabled,
    status = status,
    serviceId = serviceId,
    expirationDate = expirationDate,
    canBePerformed = canBePerformed,
    requireSpin = requireSpin
)
