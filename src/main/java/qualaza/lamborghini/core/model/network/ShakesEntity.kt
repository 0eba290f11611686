/*
 * Holds one labelled value with its measure unit, filled by Gson from the label, measureUnit and
 * value keys and passed between Android components as a Parcelable that writes and reads the three
 * strings in the same order.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShakesEntity(
    @SerializedName("label")
    val label: String,
    @SerializedName("measureUnit")
    val measureUnit: String,
    @SerializedName("value")
    val value: String
) : Parcelable {
    /**
     * The !! assertions throw if a null string was read, since all three properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(measureUnit)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShakesEntity> {
        override fun createFromParcel(parcel: Parcel): ShakesEntity {
            return ShakesEntity(parcel)
        }

        override fun newArray(size: Int): Array<ShakesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
