/*
 * Pairs an event title with a mutable, nullable selection state and stores both in a Parcel.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class GenericEventUI(
    val title: String?,
    var isSelected: Boolean?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A null state writes only 0; otherwise the inner writeInt(1) runs first as a presence
        // flag, then the outer call writes 1 for true or 0 for false, matching the constructor's
        // two reads.
        parcel.writeInt(when{
            isSelected == null -> 0
            else -> {parcel.writeInt(1).let { isSelected!!.let { if(it) 1 else 0 } }}
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenericEventUI> {
        override fun createFromParcel(parcel: Parcel): GenericEventUI {
            return GenericEventUI(parcel)
        }

        override fun newArray(size: Int): Array<GenericEventUI?> {
            return arrayOfNulls(size)
        }
    }
}
