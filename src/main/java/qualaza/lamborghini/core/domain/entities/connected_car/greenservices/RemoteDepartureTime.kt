/*
 * Combines the shared QualaZaService flags with the library's remote departure time service and
 * its optional timer data: timers keyed by TimerId, timer profiles keyed by TimerProfileId, and
 * basic timer settings. All flags and the identifier pass unchanged to the superclass constructor.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.greenservices

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimeService
import technology.cariad.cat.mbb.remotedeparturetime.Timer
import technology.cariad.cat.mbb.remotedeparturetime.TimerBasicSettings
import technology.cariad.cat.mbb.remotedeparturetime.TimerId
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId

/**
 * Only remoteDepartureTimeService is required. Both maps and the settings may be null, and a null
 * map is a different case from an empty one, so readers need to handle both.
 */
class RemoteDepartureTime(
    isEnabled: Boolean,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    serviceId: String,
    status: QualaZaServiceStatus,
    val remoteDepartureTimeService: RemoteDepartureTimeService,
    val remoteDepartureTimer: Map<TimerId, Timer>?,
    val remoteDepartureTimeProfile: Map<TimerProfileId, TimerProfile>?,
    val remoteDepartureTimersSettings: TimerBasicSettings?
): QualaZaService(
    isEnabled = isEnabled,
    status = status,
    serviceId = serviceId,
    expirationDate = expirationDate,
    canBePerformed = canBePerformed,
    requireSpin = requireSpin
)
