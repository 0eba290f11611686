/*
 * Concrete QualaZaService with no added members, forwarding its constructor arguments to the base
 * in the base's parameter order.
 */
package qualaza.lamborghini.core.domain.entities.connected_car

import java.util.Date

class BoardDiariesService(
    isEnabled: Boolean,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    serviceId: String,
    status: QualaZaServiceStatus
) : QualaZaService(
    isEnabled,
    status,
    serviceId,
    expirationDate,
    canBePerformed,
    requireSpin
)
