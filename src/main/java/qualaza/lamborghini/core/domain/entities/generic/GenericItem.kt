/*
 * Holds a code/value pair with a mutable selected flag and flattens it into an Android Parcel;
 * createFromParcel rebuilds it by reading the fields in the same order writeToParcel writes them.
 */
package qualaza.lamborghini.core.domain.entities.generic

import android.os.Parcel
import android.os.Parcelable

data class GenericItem(val code: String, val value: String, var selected: Boolean) : Parcelable {
    constructor(code: String, value: String) : this(code, value, false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(value)
        // The Boolean is written as the Int 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenericItem> {
        override fun createFromParcel(parcel: Parcel): GenericItem {
            return GenericItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GenericItem?> {
            return arrayOfNulls(size)
        }
    }

}
