/*
 * Holds one vehicle image URL with its type and rotation, made Parcelable by hand.
 */
package qualaza.lamborghini.core.domain.entities.ownership.vehicle

import android.os.Parcel
import android.os.Parcelable

import qualaza.lamborghini.core.model.network.ownerships.VechileImageType

data class VehicleImage(
    val imageUrl: String?,
    val type: VechileImageType,
    val rotation: Float
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes URL, type name, then rotation; createFromParcel reads in that same order, so a new
     * field must go at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(type.name)
        dest.writeFloat(rotation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleImage> = object : Parcelable.Creator<VehicleImage> {
            override fun createFromParcel(source: Parcel): VehicleImage {
                // The type is rebuilt with valueOf from its stored name, which throws if the name
                // is not a VechileImageType constant; imageUrl may be null.
                return VehicleImage(
                    source.readString(),
                    VechileImageType.valueOf(source.readString()!!),
                    source.readFloat()
                )
            }

            override fun newArray(size: Int): Array<VehicleImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
