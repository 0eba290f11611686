/*
 * Combines the shared QualaZaService flags with the library's battery charge service object and
 * its optional charger settings and status. The library type has the same simple name as this
 * class, so it is written fully qualified to avoid a clash.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.greenservices

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

import technology.cariad.cat.mbb.remotebatterycharge.ChargerSettings
import technology.cariad.cat.mbb.remotebatterycharge.ChargerStatus

/**
 * remoteBattery is required, but chargerSettings and chargerStatus are nullable, so an instance
 * can be built without any charger data.
 */
class RemoteBatteryChargeService(
    isEnabled: Boolean,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    serviceId: String,
    status: QualaZaServiceStatus,
    val remoteBattery: technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeService,
    val chargerSettings: ChargerSettings?,
    val chargerStatus: ChargerStatus?
): QualaZaService(
    isEnabled = isEnabled,
    status = status,
    serviceId = serviceId,
    expirationDate = expirationDate,
    canBePerformed = canBePerformed,
    requireSpin = requireSpin
)
