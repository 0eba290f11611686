/*
 * Models a geofence service on top of QualaZaService, passing the name as serviceId. It replaces
 * the inherited isActive so that activity depends on the stored definition, the ON status and the
 * schedule's end time.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.geofence

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

class GeofenceService(
    isEnabled: Boolean,
    status: QualaZaServiceStatus,
    name: String,
    canBePerformed: Boolean,
    expirationDate: Date?,
    requireSpin: Boolean,
    val geofenceDefinition: GeofenceDefinition?
): QualaZaService(
    isEnabled = isEnabled,
    status = status,
    serviceId = name,
    expirationDate = expirationDate,
    canBePerformed = canBePerformed,
    requireSpin = requireSpin
) {

    /**
     * True only if a definition exists, status is ON and the interval end, read as epoch
     * milliseconds through Date(Long), is still in the future. A null schedule, null interval,
     * null end or an end already passed all give false. The earlier null checks in the && chain
     * let the last term use the values without safe calls.
     */
    override val isActive: Boolean get() {
        return (
                geofenceDefinition != null && status == QualaZaServiceStatus.ON &&
                        geofenceDefinition.schedule?.interval?.end != null
                        && Date().before(Date(geofenceDefinition.schedule.interval.end))
                )
    }
}
