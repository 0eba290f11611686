/*
 * Holds a link section's label, style and target, and parcels them as three nullable strings.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsLinkUI(
    val linkName: String?,
    val style: String?,
    val link: String?,
) : NewsUISection(style), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsLinkUI> {
            override fun createFromParcel(parcel: Parcel): NewsLinkUI {
                // All three fields are strings and are read back in the order writeToParcel writes
                // them. Reordering only one side would swap the values without any error.
                return NewsLinkUI(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<NewsLinkUI?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkName)
        parcel.writeString(style)
        parcel.writeString(link)
    }

}
