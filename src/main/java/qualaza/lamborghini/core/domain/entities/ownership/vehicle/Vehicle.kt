/*
 * Holds an owned vehicle's descriptive data, image sources and edition flags, and lets it pass
 * between Android components as a Parcelable. vehicleImagesList turns the image map into an
 * ordered display list, or falls back to a single default image when there is no map. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so any field that is
 * added, removed or reordered must change in both places together.
 */
package qualaza.lamborghini.core.domain.entities.ownership.vehicle

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.model.network.ownerships.VechileImageType

data class Vehicle(
    val thumbnail: String?,
    val dealerCode: String,
    val vin: String?,
    val model: String,
    val productionYear: String,
    val vmMarket: String?,
    val buildCountry: String?,
    val dashboardImage: String?,
    val graphicsModelUrl: String?,
    val model3dUrl: String?,
    val modelType: String,
    val genericModel: String,
    val connectivityType: LamboBackend?,
    val connectivityRegion: String?,
    val isForceEnrolmentEnabled: Boolean?,
    val pilopaImage: String?,
    val enrollmentImageModelType: String?,
    val enrollmentImageGenericModel: String?,
    val enrollmentImagDefault: String?,
    val images: Map<String, String>?,
    val fewoff: Boolean? = null,
    val oneoff: Boolean? = null,
    val specialseries: Boolean? = null
) : Parcelable {

    fun vehicleImagesList(): List<VehicleImage> {
        return if (this.images != null) {
            // Each map key is resolved to an image type, and TopView images get a rotation of 270
            // while all others get 0. The list is sorted by type in descending order, then by a
            // Boolean that is false only for the URL stored under the three-quarter-front key, so
            // that image comes first. Because sortedBy is stable, the remaining images keep their
            // descending type order.
            this.images.map { entry ->
                VehicleImage(
                    entry.value,
                    VechileImageType.getType(entry.key),
                    if (VechileImageType.getType(entry.key) == VechileImageType.TopView)
                        270f
                    else
                        0f
                )
            }.sortedByDescending { it.type.getType() }.sortedBy { it.imageUrl != this.images[VechileImageType.ThreeQuarterFrontView.getType()] }
        } else {
            // With no image map, the list has exactly one DefaultImage entry, which uses
            // dashboardImage, else thumbnail, else an empty URL.
            listOf(
                VehicleImage(
                    this.dashboardImage ?: this.thumbnail ?: "",
                    VechileImageType.DefaultImage,
                    0f
                )
            )
        }
    }

    /**
     * A null flag counts as false, so only an explicit true in at least one of the three flags
     * makes the car special.
     */
    fun isSpecialCars() = fewoff == true || oneoff == true || specialseries == true

    /**
     * Reads values in the same order that writeToParcel writes them. The five non-null strings are
     * read with !!, so a null in any of those slots throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else LamboBackend.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val list = mutableMapOf<String, String>()
            // The count is read once as the range end, and then each iteration reads a key
            // followed by its value, matching the count-then-pairs layout that writeToParcel
            // produces.
            for (i in 0 until parcel.readInt()) {
                list[parcel.readString()!!] = parcel.readString()!!
            }
            list

        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
        parcel.writeString(dealerCode)
        parcel.writeString(vin)
        parcel.writeString(model)
        parcel.writeString(productionYear)
        parcel.writeString(vmMarket)
        parcel.writeString(buildCountry)
        parcel.writeString(dashboardImage)
        parcel.writeString(graphicsModelUrl)
        parcel.writeString(model3dUrl)
        parcel.writeString(modelType)
        parcel.writeString(genericModel)
        // Nullable non-string values are written as a 0/1 presence marker, followed by the value
        // only when it is present. For example, isForceEnrolmentEnabled = false writes 1 then 0,
        // while null writes just 0.
        if (connectivityType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            connectivityType.writeToParcel(parcel, flags)
        }
        parcel.writeString(connectivityRegion)
        if (isForceEnrolmentEnabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isForceEnrolmentEnabled) 1 else 0)
        }
        parcel.writeString(pilopaImage)
        parcel.writeString(enrollmentImageModelType)
        parcel.writeString(enrollmentImageGenericModel)
        parcel.writeString(enrollmentImagDefault)
        // The map is written as a presence marker, then the entry count, then alternating key and
        // value strings.
        if (images == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for ((key, value) in images) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (fewoff == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (fewoff) 1 else 0)
        }
        if (oneoff == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (oneoff) 1 else 0)
        }
        if (specialseries == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (specialseries) 1 else 0)
        }
    }

    /**
     * No special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Vehicle> {
            override fun createFromParcel(parcel: Parcel): Vehicle {
                return Vehicle(parcel)
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<Vehicle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
