/*
 * Holds a download section with a title, an item URL and a style, and parcels all three as
 * strings.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsDownloadUI(
    val title: String?,
    val itemURL: String?,
    val style: String?
) : NewsUISection(style), Parcelable {
    /**
     * Reads title, itemURL, then style, mirroring writeToParcel; here style comes last, unlike the
     * brochure and detail sections.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(itemURL)
        parcel.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsDownloadUI> {
            override fun createFromParcel(parcel: Parcel): NewsDownloadUI {
                return NewsDownloadUI(parcel)
            }

            override fun newArray(size: Int): Array<NewsDownloadUI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
