/*
 * Groups event names and their integer ids under a region name and flattens them into a Parcel for
 * passing between Android components.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class EventRegionUI(val eventRegionName: String?,
                         val events: ArrayList<String>?,
                         val id: ArrayList<Int>?): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventRegionName)
        parcel.writeStringList(events)
        // The nullable id list is written as a flag (0 for null, 1 otherwise), then its size, then
        // each value, so [4, 7] becomes 1, 2, 4, 7, the order the Parcel constructor reads.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id.size)
            id.forEach { parcel.writeInt(it) }
        }
    }

    companion object CREATOR : Parcelable.Creator<EventRegionUI> {
        override fun createFromParcel(parcel: Parcel): EventRegionUI {
            return EventRegionUI(parcel)
        }

        override fun newArray(size: Int): Array<EventRegionUI?> {
            return arrayOfNulls(size)
        }
    }
}
