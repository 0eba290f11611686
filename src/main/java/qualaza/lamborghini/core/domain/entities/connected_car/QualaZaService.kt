/*
 * Base for services whose id, expiry and flags are fixed at construction, while isEnabled and
 * status stay mutable.
 */
package qualaza.lamborghini.core.domain.entities.connected_car

import java.util.Date

abstract class QualaZaService(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    val serviceId: String,
    val expirationDate: Date?,
    val canBePerformed: Boolean,
    val requireSpin: Boolean
) {
    var isEnabled = isEnabled
    var status = status

    /**
     * Open, so a subclass can redefine what counts as active.
     */
    open val isActive: Boolean
        get() = status == QualaZaServiceStatus.ON
}
