/*
 * Holds one widget as decoded by Gson from the JSON keys named in the SerializedName annotations,
 * and makes it Parcelable so it can be passed between Android components. A Parcel is read by
 * position, so writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Widget(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("style")
    val style: String?,
    @SerializedName("padding")
    val padding: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("gallery")
    val gallery: List<String>?,
    @SerializedName("image")
    val image: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the id so that null can be restored
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(style)
        parcel.writeString(padding)
        parcel.writeString(type)
        parcel.writeString(body)
        // createStringArrayList reads this back as an ArrayList, or as null when gallery was null.
        parcel.writeStringList(gallery)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Widget> {
        override fun createFromParcel(parcel: Parcel): Widget {
            // Reads mirror writeToParcel: a flag of 0 gives a null id, otherwise the next int is
            // the id.
            return Widget(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Widget?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Widget> = Creator()
    }
}
