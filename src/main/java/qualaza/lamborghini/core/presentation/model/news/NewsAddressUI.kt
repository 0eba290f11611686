/*
 * Describes an address section of a News item (address, city, country, place) with its style
 * handed to NewsUISection, and converts it to and from a Parcel.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsAddressUI(
    val address: String?, val city: String?, val style: String?,
    val country: String?, val place: String?
) : NewsUISection(style), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Style is written third, between city and country, and the Parcel constructor reads it in
     * that same position; this order must match the constructor parameter order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(style)
        parcel.writeString(country)
        parcel.writeString(place)
    }

    companion object CREATOR : Parcelable.Creator<NewsAddressUI> {
        override fun createFromParcel(parcel: Parcel): NewsAddressUI {
            return NewsAddressUI(parcel)
        }

        override fun newArray(size: Int): Array<NewsAddressUI?> {
            return arrayOfNulls(size)
        }
    }
}
