package qualaza.lamborghini.core.presentation.model.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.translateKey
import javax.inject.Inject

/**
 * Maps a current ownership. Every vehicle-derived field is null when vehicle is null.
 */
class OwnershipMapper @Inject constructor() : Mapper<Ownership, OwnershipUI> {
    override fun mapTo(objToMap: Ownership): OwnershipUI {
        // curCarName falls back to the translated "unknown_car" text when vehicle or its model is
        // missing or empty, so it is never empty. vehicleImageUrl prefers dashboardImage over
        // thumbnail. archived is always false here.
        return OwnershipUI(
            lock = objToMap.isConnectible,
            carName = objToMap.header,
            ownershipId = objToMap.id,
            productionYear = objToMap.vehicle?.productionYear,
            vehicleVin = objToMap.vehicle?.vin,
            orderNumber = objToMap.orderNumber,
            modelType = objToMap.vehicle?.modelType,
            genericModel = objToMap.vehicle?.genericModel,
            curCarName = objToMap.vehicle?.model.orEmpty()
                .let { if (it.isEmpty()) translateKey("unknown_car") else it },
            pairingStatus = objToMap.lastPairingStatus,
            vehicleImageUrl = objToMap.vehicle?.dashboardImage ?: objToMap.vehicle?.thumbnail,
            status = objToMap.status,
            has360VM = objToMap.has360VM,
            buildCountry = objToMap.vehicle?.buildCountry,
            connectivityType = objToMap.vehicle?.connectivityType?.value,
            archived = false,
            dashboardBg = objToMap.dashboardBg,
            model3dUrl = objToMap.vehicle?.model3dUrl,
            hasIDP = objToMap.hasIDP,
            startDate = objToMap.startDate,
            vehicleImages = objToMap.vehicle?.vehicleImagesList(),
            forceEnrollmentEnabled = objToMap.vehicle?.isForceEnrolmentEnabled,
            forceEnrollmentTaskList = objToMap.forceEnrollmentTaskList,
            fewoff = objToMap.vehicle?.fewoff,
            oneoff = objToMap.vehicle?.oneoff,
            specialseries = objToMap.vehicle?.specialseries
        )
    }

}
