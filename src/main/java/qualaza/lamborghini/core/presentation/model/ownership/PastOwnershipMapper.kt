package qualaza.lamborghini.core.presentation.model.ownership

import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.utils.Mapper

class PastOwnershipMapper : Mapper<PastOwnershipEntity, OwnershipUI> {
    override fun mapTo(objToMap: PastOwnershipEntity): OwnershipUI {
        // Past ownerships are always archived and unlocked, and fields with no source here are
        // null. "Huracan" in header is replaced, ignoring case, with "Huracán". A null
        // ownershipId becomes an empty string, and model has no fallback.
        return OwnershipUI(
            isConnectible = false,
            header = objToMap.vehicleName?.replace("Huracan", "Huracán", true),
            id = objToMap.ownershipId.orEmpty(),
            productionYear = objToMap.vehicleModelYear,
            vin = objToMap.vehicleVin,
            orderNumber = objToMap.orderNumber,
            modelType = objToMap.vehicleModelType,
            genericModel = objToMap.vehicleGenericModel,
            model = objToMap.vehicleModel,
            pairingStatus = null,
            status = null,
            has360VM = null,
            buildCountry = null,
            connectivityType = objToMap.connectivityType,
            isPastOwnership = true,
            dashboardBg = null,
            model3dUrl = null,
            startDate = null,
            dashboardImage = objToMap.vehicleThumbnail,
            fewoff = objToMap.vehicleFewoff,
            oneoff = objToMap.vehicleOneoff,
            specialseries = objToMap.vehicleSpecialSeries,
        )
    }

}
