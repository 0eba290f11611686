/*
 * Holds a news cover with a title, an image, a date and an optional video, and parcels it as four
 * strings in that order.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsCoverUI(
    val title: String?,
    val image: String?,
    val date: String?,
    val video: String? = null
) : NewsUISection("white"), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(date)
        // Video is written even when null, so the reader can always read four strings.
        parcel.writeString(video)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsCoverUI> {
            override fun createFromParcel(parcel: Parcel): NewsCoverUI {
                return NewsCoverUI(parcel)
            }

            override fun newArray(size: Int): Array<NewsCoverUI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
