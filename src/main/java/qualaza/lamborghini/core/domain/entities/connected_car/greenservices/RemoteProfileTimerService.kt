/*
 * Holds one vehicle's remote profile timer data: shared flags passed positionally to
 * QualaZaService in its parameter order, plus the timer service, its profile list and its smart
 * charging state, either of which may be null.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.greenservices

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

import technology.cariad.cat.mbb.remoteprofiletimer.Profile
import technology.cariad.cat.mbb.remoteprofiletimer.SmartChargingState

class RemoteProfileTimerService(
    isEnabled: Boolean,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    serviceId: String,
    status: QualaZaServiceStatus,
    val remoteProfileTimer : technology.cariad.cat.mbb.remoteprofiletimer.RemoteProfileTimerService,
    val remoteProfileTimerProfile: List<Profile>?,
    val remoteProfileTimerStatus: SmartChargingState?,
) : QualaZaService(
    isEnabled, status, serviceId, expirationDate, canBePerformed, requireSpin
)
