package qualaza.lamborghini.core.domain.entities.connected_car.greenservices

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

import java.util.Date

import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterStatus
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationService

/**
 * Arguments go to QualaZaService by position, so they follow its parameter order rather than
 * this constructor's order. Status and settings may be null.
 */
class RemotePretripClimatisation(
    isEnabled: Boolean,
    expirationDate: Date?,
    canBePerformed: Boolean,
    requireSpin: Boolean,
    serviceId: String,
    status: QualaZaServiceStatus,
    val remotePretripClimatisation: RemotePretripClimatisationService,
    val climatisationStatus: ClimaterStatus?,
    val climatisationSettings: ClimaterSettings?,
    val unityId : String = "remote-clima",
) : QualaZaService(
    isEnabled, status, serviceId, expirationDate, canBePerformed, requireSpin
)
