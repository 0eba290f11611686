/*
 * Holds one car's display data for the driving experience list and carries it across Android
 * parcels. Two secondary constructors map either a current ownership or a past ownership into the
 * same fields, with isPastOwnership set to match. The CREATOR companion rebuilds instances by
 * reading values in the exact order writeToParcel writes them. A field that is added or moved must
 * therefore change both methods together.
 */
package qualaza.lamborghini.features.driving_experience.model

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.VechileImageType

data class DrivingExperienceCarInfoItem(
    //vechile info
    val miniatureUrl: String?,
    val vin: String?,
    val model: String,
    val modelType: String?,
    val genericModel: String?,
    val isConnectible: Boolean,
    val canShowMemories: Boolean,
    val isPastOwnership: Boolean,
    val productionYear: String?,
    val status: OwnershipStatus?,
    val carModel: CarModel?,
    val startDate: String?,
    val isSpecialCars: Boolean? = false,
    val orderNumber: String? = null,
) : DrivingExperienceListItem, Parcelable {

    /**
     * Maps a current ownership. The dashboard image wins over the thumbnail, a missing model
     * becomes an empty string, and the item is marked as not past. isSpecialCars stays null when
     * the vehicle itself is null.
     */
    constructor(ownership: Ownership) : this(
        ownership.vehicle?.dashboardImage ?: ownership.vehicle?.thumbnail,
        ownership.vehicle?.vin,
        ownership.vehicle?.model ?: "",
        ownership.vehicle?.modelType,
        ownership.vehicle?.genericModel,
        ownership.isConnectible(),
        ownership.canShowMemoriesWidget(),
        false,
        ownership.vehicle?.productionYear,
        ownership.status,
        ownership.carModel,
        ownership.startDate.toString(),
        ownership.vehicle?.isSpecialCars(),
        ownership.orderNumber
    )

    /**
     * Maps a past ownership. The three-quarter front view image is used when present, otherwise
     * the thumbnail. Connectivity and memories are always false, and status and car model are
     * null. The car counts as special if any of the few-off, one-off or special-series flags is
     * true, so null flags count as false.
     */
    constructor(pastOwnership: PastOwnershipEntity) : this(
        pastOwnership.images?.get(VechileImageType.ThreeQuarterFrontView.getType()) ?: pastOwnership.vehicleThumbnail,
        pastOwnership.vehicleVin,
        pastOwnership.vehicleName.orEmpty(),
        pastOwnership.vehicleModelType,
        pastOwnership.vehicleGenericModel,
        false,
        false,
        true,
        "",
        null,
        null,
        pastOwnership.startDate,
        pastOwnership.vehicleFewoff == true || pastOwnership.vehicleOneoff == true || pastOwnership.vehicleSpecialSeries == true,
        null
    )

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniatureUrl)
        dest.writeString(vin)
        dest.writeString(model)
        dest.writeString(modelType)
        dest.writeString(genericModel)
        dest.writeInt(if (isConnectible) 1 else 0)
        dest.writeInt(if (canShowMemories) 1 else 0)
        dest.writeInt(if (isPastOwnership) 1 else 0)
        dest.writeString(productionYear)
        // Each nullable enum is written as a 0/1 presence flag followed by its constant name.
        // createFromParcel reads it back with valueOf, which throws if the name no longer matches
        // a constant.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        if (carModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(carModel.name)
        }
        dest.writeString(startDate)
        // A nullable boolean needs two ints: true writes 1 then 1, false writes 1 then 0, and null
        // writes a single 0.
        if (isSpecialCars == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSpecialCars) 1 else 0)
        }
        dest.writeString(orderNumber)
    }

    /**
     * Android's Parcelable mechanism looks up a static member named CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<DrivingExperienceCarInfoItem> {
        override fun createFromParcel(parcel: Parcel): DrivingExperienceCarInfoItem {
            // Reads fields in the same order writeToParcel writes them; nullable values are preceded by a presence flag
            return DrivingExperienceCarInfoItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else OwnershipStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else CarModel.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DrivingExperienceCarInfoItem?> {
            return arrayOfNulls(size)
        }
    }



}
