package qualaza.lamborghini.features.car_services.utils

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus

/**
 * For each car we need to decide if the forced enrollment banner is shown to the customer
 * 1st scenario : when the car has status=ORDER
 * 2nd scenario: when the car is connectible and its last pairing is still in process
 * In both scenarios the car needs a vehicle with the forced enrollment enabled
 */
fun forcedEnrollmentBannerVisibilityLogic(ownership: Ownership): Boolean =
    (ownership.status == OwnershipStatus.ORDER || (ownership.isConnectible() && ownership.lastPairingStatus == PairingStatus.IN_PROCESS))
            &&
            ownership.vehicle?.isForceEnrolmentEnabled == true
