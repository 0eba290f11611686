package qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

/**
 * Superclass arguments are positional, so they must keep QualaZaService's order even though
 * this constructor lists them differently.
 */
class RemoteLockUnlock(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    canBePerformed : Boolean,
    expirationDate: Date?,
    requireSpin: Boolean,
    serviceId: String,
    val unityId : String = "lock-unlock",
): QualaZaService(
    isEnabled, status, serviceId, expirationDate, canBePerformed, requireSpin
)
