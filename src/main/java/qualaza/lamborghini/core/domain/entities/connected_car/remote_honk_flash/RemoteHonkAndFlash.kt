package qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import java.util.Date

/**
 * Arguments reach QualaZaService in its own order (serviceId before expirationDate,
 * canBePerformed before requireSpin), not in this constructor's order. Named arguments keep the
 * two in step.
 */
class RemoteHonkAndFlash(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    canBePerformed: Boolean,
    expirationDate: Date?,
    requireSpin: Boolean,
    serviceId: String,
    val unityId: String = "honk-and-flash",
    var successOperationMessage: String = "honk_and_flash_success_message"
) : QualaZaService(isEnabled, status, serviceId, expirationDate, canBePerformed, requireSpin)
