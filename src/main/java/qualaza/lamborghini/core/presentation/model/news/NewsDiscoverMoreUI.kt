/*
 * Holds a section with a style and an optional numeric id and parcels them by hand.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsDiscoverMoreUI(
    val style: String?,
    val id: Int?
) : NewsUISection(style), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        // 0 marks a null id, otherwise 1 followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsDiscoverMoreUI> {
            override fun createFromParcel(parcel: Parcel): NewsDiscoverMoreUI {
                return NewsDiscoverMoreUI(parcel)
            }

            override fun newArray(size: Int): Array<NewsDiscoverMoreUI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
