package qualaza.lamborghini.core.presentation.model.ownership

import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.utils.Mapper

class PastOwnershipMapper : Mapper<PastOwnershipEntity, OwnershipUI> {
    override fun mapTo(objToMap: PastOwnershipEntity): OwnershipUI {
        // Past ownerships are always archived and unlocked, and fields with no source here are
        // null. "Huracan" in carName is replaced, ignoring case, with "Huracán". A null
        // ownershipId becomes an empty string, and curCarName has no fallback.
        return OwnershipUI(
            lock = false,
            carName = objToMap.vehicleName?.replace("Huracan", "Huracán", true),
            ownershipId = objToMap.ownershipId.orEmpty(),
            productionYear = objToMap.vehicleModelYear,
            vehicleVin = objToMap.vehicleVin,
            orderNumber = objToMap.orderNumber,
            modelType = objToMap.vehicleModelType,
            genericModel = objToMap.vehicleGenericModel,
            curCarName = objToMap.vehicleModel,
            pairingStatus = null,
            status = null,
            has360VM = null,
            buildCountry = null,
            connectivityType = objToMap.connectivityType,
            archived = true,
            dashboardBg = null,
            model3dUrl = null,
            startDate = null,
            vehicleImageUrl = objToMap.vehicleThumbnail,
            fewoff = objToMap.vehicleFewoff,
            oneoff = objToMap.vehicleOneoff,
            specialseries = objToMap.vehicleSpecialSeries,
        )
    }

}
