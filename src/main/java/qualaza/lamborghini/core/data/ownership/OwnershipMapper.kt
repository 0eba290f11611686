/*
 * Converts a network OwnershipEntity into the domain Ownership. It turns string codes into status
 * enums, parses the start date and hands the nested vehicle to a VehicleMapper. The car model
 * comes from the entity's vehicle modelType, so a missing vehicle passes null to CarModel.from.
 * Nullable lists and flags get defaults instead of null.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipOrderStatus
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity
import qualaza.lamborghini.core.utils.Mapper
import java.time.LocalDate

/**
 * The vehicle mapper is a constructor parameter with a default, so callers may pass their own;
 * otherwise each OwnershipMapper creates its own VehicleMapper.
 */
internal class OwnershipMapper(private val vehicleMapper: VehicleMapper = VehicleMapper()) :
    Mapper<OwnershipEntity, Ownership> {
    override fun mapTo(objToMap: OwnershipEntity): Ownership {
        // A blank startDate becomes null; any other value must be ISO yyyy-MM-dd or
        // LocalDate.parse throws. A null forceEnrollmentTaskList becomes an empty list and a null
        // laPrima becomes false, while lastPairingStatus stays null when the entity has none.
        return Ownership(
            customizedName = objToMap.customisedName,
            licensePlate = objToMap.licensePlate,
            "",
            id = objToMap.id,
            status = OwnershipStatus.getByValue(objToMap.status),
            orderStatus = OwnershipOrderStatus.getByValue(objToMap.orderStatus),
            startDate = if (objToMap.startDate.isBlank()) null else LocalDate.parse(objToMap.startDate),
            orderNumber = objToMap.orderNumber,
            gallery = objToMap.gallery,
            coverPage = objToMap.coverPage,
            caseId = objToMap.caseId,
            showTimeline = objToMap.showTimeline,
            vehicle = objToMap.vehicle?.let { vehicleMapper.mapTo(it) },
            isFavorite = objToMap.isFavorite,
            lastPairingStatus = objToMap.lastPairingStatus?.let { PairingStatus.getByValue(it) },
            forceEnrollmentTaskList = objToMap.forceEnrollmentTaskList ?: emptyList(),
            laPrima = objToMap.laPrima ?: false,
            carModel = CarModel.from(objToMap.vehicle?.modelType),
            supportPOI = objToMap.supportPOI
        )
    }
}
