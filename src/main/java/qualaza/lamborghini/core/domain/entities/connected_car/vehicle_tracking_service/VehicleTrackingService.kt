/*
 * Extends QualaZaService with an optional secure center and an optional marketplace transaction
 * status.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center.SecureCenter
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus

import java.util.Date

/**
 * Base-class arguments pass straight to QualaZaService, in a different order than declared here;
 * marketPlaceServiceStatus is null when omitted.
 */
class VehicleTrackingService(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    canBePerformed: Boolean,
    expirationDate: Date?,
    requireSpin: Boolean,
    serviceId: String,
    val secureCenter: SecureCenter?,
    val marketPlaceServiceStatus: TransactionStatus? = null,
) : QualaZaService(isEnabled, status, serviceId, expirationDate, canBePerformed, requireSpin)
