/*
 * Vehicle status report service that forwards its settings to QualaZaService and holds a mutable,
 * nullable VehicleStatus, so the stored snapshot can be replaced without building a new service.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import java.util.Date

class VehicleStatusReportService(
    isEnabled: Boolean,
    canBePerformed: Boolean,
    status: QualaZaServiceStatus,
    requiresPin: Boolean,
    expirationDate: Date?,
    var vehicleStatus: VehicleStatus?,
    serviceId: String
) : QualaZaService(isEnabled, status, serviceId, expirationDate, canBePerformed, requiresPin)
