/*
 * Holds one title record, filled by Gson from the JSON keys in the annotations, and lets it travel
 * through an Android Parcel. writeToParcel and the private Parcel constructor must handle fields
 * in the same order, because a Parcel has no field names: id, image, subHeading, title, then a
 * flag and the nested discover-more entity.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TitlesEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String,
    @SerializedName("subHeading") val subHeading: String,
    @SerializedName("title") val title: String?,
    @SerializedName("discoverMore") val discoverMore: DiscoverMoreEntity?
) : Parcelable {
    /**
     * image and subHeading are read with !! because writeToParcel writes them from non-null
     * properties; a parcel holding null in those positions throws a NullPointerException here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        // A leading int marks whether the nested entity is present
        if (parcel.readInt() == 0) null else DiscoverMoreEntity.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(subHeading)
        parcel.writeString(title)
        if (discoverMore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested entity writes its fields right after the flag 1, so the reader hands the
            // same parcel position to DiscoverMoreEntity.CREATOR.
            discoverMore.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitlesEntity> {
        override fun createFromParcel(parcel: Parcel): TitlesEntity {
            return TitlesEntity(parcel)
        }

        override fun newArray(size: Int): Array<TitlesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
