/*
 * Holds an optional id and an optional list of Widget sections, with Gson key mapping and
 * Parcelable support written by hand. writeToParcel and createFromParcel must mirror each other: a
 * presence int and then the id, followed by a presence int, a count and each Widget's own data.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscoverMoreEntity(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("sections")
    val sections: List<Widget>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes first so the reader knows how many Widgets to read; an empty list
            // writes 1,0 and reads back as empty rather than null.
            parcel.writeInt(sections.size)
            for (widget in sections) {
                widget.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscoverMoreEntity> {
        override fun createFromParcel(parcel: Parcel): DiscoverMoreEntity {
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            var sections: ArrayList<Widget>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                sections = ArrayList(size)
                repeat(size) {
                    // Each Widget must read exactly the bytes it wrote, or the entries that follow
                    // become misaligned.
                    sections.add(Widget.CREATOR.createFromParcel(parcel))
                }
            }
            return DiscoverMoreEntity(id, sections)
        }

        override fun newArray(size: Int): Array<DiscoverMoreEntity?> {
            return arrayOfNulls(size)
        }
    }

}
