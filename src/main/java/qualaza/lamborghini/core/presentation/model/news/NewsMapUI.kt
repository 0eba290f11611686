/*
 * Holds a map section's style, optional coordinates, address and place name, and parcels them for
 * passing between Android components. A nullable double has no direct Parcel form, so
 * writeToParcel puts an int flag before each coordinate, and createFromParcel checks that flag
 * before reading.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsMapUI(
    val style: String?,
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
    val place: String?
) : NewsUISection(style), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsMapUI> {
            // Each coordinate is preceded by a 0/1 flag telling whether it is present
            override fun createFromParcel(parcel: Parcel): NewsMapUI {
                // Arguments are evaluated left to right, so the read order is: style, latitude
                // flag and value, longitude flag and value, address, place.
                return NewsMapUI(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NewsMapUI?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        // A null coordinate writes only the 0 flag and no double, so the reader must not call
        // readDouble in that case.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(address)
        parcel.writeString(place)
    }

}
