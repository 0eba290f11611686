/*
 * Makes a gallery entry Parcelable by hand so arrays of it can travel in an Intent or Bundle under
 * "pictures". writeToParcel and the private constructor must write and read the fields in the same
 * order: URL, id, then type name. The type is stored by enum name, so renaming a constant breaks
 * reading parcels that hold the old name.
 */
package qualaza.lamborghini.features.memories.gallery

import android.os.Parcel
import android.os.Parcelable

data class GalleryImage(
    val imageUrl: String ,
    val imageId :Int,
    val imageGalleryType: GalleryImageType
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeInt(imageId)
        dest.writeString(imageGalleryType.name)
    }
    override fun describeContents(): Int {
       return 0
    }
    companion object CREATOR : Parcelable.Creator<GalleryImage> {
        override fun createFromParcel(parcel: Parcel): GalleryImage {
            return GalleryImage(parcel)
        }
        override fun newArray(size: Int): Array<GalleryImage?> {
            return arrayOfNulls(size)
        }
    }
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        GalleryImageType.valueOf(parcel.readString()!!
        )
    )
}
