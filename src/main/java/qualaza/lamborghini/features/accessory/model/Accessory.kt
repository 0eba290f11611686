/*
 * Holds one accessory as two strings that Gson fills from the JSON keys named in the annotations,
 * and writes them into a Parcel so the object can be passed between Android components.
 */
package qualaza.lamborghini.features.accessory.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Accessory(
    @SerializedName("accessorySubtypology")
    val labelKey: String,
    @SerializedName("accessoryName")
    val labelValue: String
) : Parcelable {
    /**
     * Reads the two strings in the same order writeToParcel writes them, key then value; a null
     * string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(labelKey)
        parcel.writeString(labelValue)
    }

    override fun describeContents() = 0

    companion object
    {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Accessory> {
            override fun createFromParcel(parcel: Parcel) = Accessory(parcel)

            override fun newArray(size: Int): Array<Accessory?> = arrayOfNulls(size)
        }
    }
}
