/*
 * Converts a past ownership network entity into a domain Ownership with a nested Vehicle, filling
 * absent strings with empty text and absent optional fields with null. The display model name is
 * computed once and used for both the ownership and the vehicle, and the start and end dates are
 * parsed from text.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.Vehicle
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.utils.Mapper

import java.time.LocalDate
import java.util.Locale

import javax.inject.Inject

/**
 * Maps a past ownership network object to a domain ownership
 */
class PastOwnershipMapper @Inject constructor() :
    Mapper<PastOwnershipEntity, Ownership> {

    override fun mapTo(objToMap: PastOwnershipEntity): Ownership {
        // Replaces huracan in any letter case with Huracán, then uppercases the first character:
        // "lamborghini huracan evo" becomes "Lamborghini Huracán evo"; a null name gives an empty
        // string.
        val modelName = objToMap.vehicleName?.replace(
            "huracan",
            "Huracán",
            true
        )?.capitalize(Locale.ROOT) ?: ""
        // Arguments are positional, so their order must match the Ownership and Vehicle
        // constructors.
        return Ownership(
            "",
            objToMap.licensePlate,
            modelName,
            objToMap.ownershipId ?: "",
            null,
            null,
            if (objToMap.startDate.isNullOrBlank()) null else LocalDate.parse(
                objToMap.startDate
            ),
            objToMap.orderNumber ?: "",
            objToMap.gallery,
            null,
            null,
            false,
            Vehicle(
                objToMap.vehicleThumbnail,
                "",
                objToMap.vehicleVin,
                modelName,
                objToMap.vehicleModelYear ?: "",
                null,
                null,
                objToMap.vehicleThumbnail,
                null,
                null,
                objToMap.vehicleModelType ?: "",
                objToMap.vehicleGenericModel ?: "",
                LamboBackend.fromString(objToMap.connectivityType),
                objToMap.connectivityRegion,
                false,
                null,
                null,
                null,
                null,
                objToMap.images
            ),
            false,
            null,
            null,
            true,
            objToMap.canHaveTelemetry,
            carModel = CarModel.from(objToMap.vehicleModelType),
            endDate = if (objToMap.endDate.isNullOrBlank()) null else LocalDate.parse(
                objToMap.endDate
            )
        )
    }
}
