/*
 * Flattens either a current ownership or a past ownership record into one read-only car summary,
 * so both kinds can be shown the same way. Each secondary constructor maps its source's fields
 * onto the primary constructor and fixes isPastOwnership to record which source was used.
 */
package qualaza.lamborghini.features.media_gallery.model

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.VechileImageType

class MediaGalleryCarInfoItem(
    val miniatureUrl: String ?,
    val ownershipId: String?,
    val vin: String?,
    val orderId: String,
    val model: String,
    val modelType: String?,
    val genericModel: String?,
    val userUploadedImages: List<String>,
    val isPastOwnership: Boolean,
    val isSpecialCars: Boolean? = false
) {
    /**
     * The image falls back from the dashboard image to the thumbnail. A missing vehicle gives an
     * empty model and null for the other vehicle fields, and isSpecialCars then stays null rather
     * than false.
     */
    constructor(ownership: Ownership) : this(
        miniatureUrl = ownership.vehicle?.dashboardImage ?: ownership.vehicle?.thumbnail,
        ownershipId = ownership.id,
        vin = ownership.vehicle?.vin,
        orderId = ownership.orderNumber,
        model = ownership.vehicle?.model ?: "",
        modelType = ownership.vehicle?.modelType,
        genericModel = ownership.vehicle?.genericModel,
        userUploadedImages = ownership.gallery,
        isPastOwnership = false,
        isSpecialCars = ownership.vehicle?.isSpecialCars()
    )

    /**
     * The image comes from the three-quarter front view entry of the images map, else the
     * thumbnail, and a missing order number or model becomes an empty string. isSpecialCars is
     * true if any of the few-off, one-off or special-series flags is exactly true, so null flags
     * count as false.
     */
    constructor(pastOwnership: PastOwnershipEntity) : this(
        miniatureUrl = pastOwnership.images?.get(VechileImageType.ThreeQuarterFrontView.getType())
            ?: pastOwnership.vehicleThumbnail,
        ownershipId = pastOwnership.ownershipId,
        vin = pastOwnership.vehicleVin,
        orderId = pastOwnership.orderNumber ?: "",
        model = pastOwnership.vehicleModel ?: "",
        modelType = pastOwnership.vehicleModelType,
        genericModel = pastOwnership.vehicleGenericModel,
        userUploadedImages = pastOwnership.gallery,
        isPastOwnership = true,
        isSpecialCars = pastOwnership.vehicleFewoff == true || pastOwnership.vehicleOneoff == true || pastOwnership.vehicleSpecialSeries == true
    )
}
