/*
 * Holds a calendar section with an optional begin and end Date and parcels it by hand, reading
 * fields back in the order writeToParcel writes them.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class NewsCalendarUI(
    val beginDate: Date?,
    val endDate: Date?,
    val style: String?
) : NewsUISection(style), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date?, parcel.readSerializable() as Date?,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Date is Serializable, so each date goes through Java serialization; a null date is
        // written as null and read back as null.
        parcel.writeSerializable(beginDate)
        parcel.writeSerializable(endDate)
        parcel.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsCalendarUI> {
            override fun createFromParcel(parcel: Parcel): NewsCalendarUI {
                return NewsCalendarUI(parcel)
            }

            override fun newArray(size: Int): Array<NewsCalendarUI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
