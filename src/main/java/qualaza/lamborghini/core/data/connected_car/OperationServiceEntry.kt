/*
 * Packs a service status, raw identifier and optional date into a QualaZaService whose other three
 * constructor flags are fixed.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

class OperationServiceEntry(status: QualaZaServiceStatus, rawValue: String, date: Date?) :
    QualaZaService(
        true,
        status,
        rawValue,
        date,
        false,
        true
    )
