/*
 * Converts a domain Ownership into an OwnershipUI for the presentation layer. mapTo copies
 * ownership-level fields directly and reads vehicle fields through safe calls, so a missing
 * vehicle leaves those UI fields null instead of throwing. isConnectible and vehicleImagesList
 * come from calls on the domain objects, and connectivityType is reduced to its value property.
 */
package qualaza.lamborghini.core.presentation.model.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.translateKey
import javax.inject.Inject

/**
 * Keeps no state, so a single injected instance can map any number of ownerships in any order.
 */
class OwnershipMapper @Inject constructor() : Mapper<Ownership, OwnershipUI> {
    /**
     * Unlike the past-ownership mapping, header and id pass through unchanged with no text
     * replacement or empty-string default, and the enrolment and laPrima fields are filled here.
     */
    override fun mapTo(objToMap: Ownership): OwnershipUI {
        // model falls back to the translated "unknown_car" text when vehicle or its model is
        // missing or empty, so it is never empty. dashboardImage prefers dashboardImage over
        // thumbnail. isPastOwnership is always false here.
        return OwnershipUI(
            isConnectible = objToMap.isConnectible(),
            header = objToMap.header,
            id = objToMap.id,
            productionYear = objToMap.vehicle?.productionYear,
            vin = objToMap.vehicle?.vin,
            orderNumber = objToMap.orderNumber,
            modelType = objToMap.vehicle?.modelType,
            genericModel = objToMap.vehicle?.genericModel,
            model = objToMap.vehicle?.model.orEmpty()
                .let { if (it.isEmpty()) translateKey("unknown_car") else it },
            pairingStatus = objToMap.lastPairingStatus,
            dashboardImage = objToMap.vehicle?.dashboardImage ?: objToMap.vehicle?.thumbnail,
            status = objToMap.status,
            has360VM = objToMap.has360VM,
            buildCountry = objToMap.vehicle?.buildCountry,
            connectivityType = objToMap.vehicle?.connectivityType?.value,
            isPastOwnership = false,
            dashboardBg = objToMap.dashboardBg,
            model3dUrl = objToMap.vehicle?.model3dUrl,
            hasIDP = objToMap.hasIDP,
            startDate = objToMap.startDate,
            vehicleImagesList = objToMap.vehicle?.vehicleImagesList(),
            isForceEnrolmentEnabled = objToMap.vehicle?.isForceEnrolmentEnabled,
            forceEnrollmentTaskList = objToMap.forceEnrollmentTaskList,
            fewoff = objToMap.vehicle?.fewoff,
            oneoff = objToMap.vehicle?.oneoff,
            specialseries = objToMap.vehicle?.specialseries,
            laPrima = objToMap.laPrima
        )
    }

}
