/*
 * Carries an event pass's display data between Android components as a Parcelable. writeToParcel
 * writes the six strings, then a presence int followed by the PassDetail's own fields when a pass
 * exists, then the download flag as an int. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so both sides must change together.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.model.network.PassDetail

data class PassUI(
    val title: String?,
    val flag: String?,
    val country: String?,
    val city: String?,
    val eventStartDate: String?,
    val eventEndDate: String?,
    val pass: PassDetail?,
    var videoDownloaded: Boolean = false
) : Parcelable {
    /**
     * Reads follow writeToParcel's order field by field; any mismatch would shift every later
     * value onto the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A leading int marks whether the pass is present
        if (parcel.readInt() == 0) null else PassDetail.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(flag)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(eventStartDate)
        parcel.writeString(eventEndDate)
        if (pass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pass.writeToParcel(parcel, flags)
        }
        // Written as 1 or 0, and reading accepts any nonzero int as true.
        parcel.writeInt(if (videoDownloaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassUI> = object : Parcelable.Creator<PassUI> {
            override fun createFromParcel(parcel: Parcel): PassUI {
                return PassUI(parcel)
            }

            override fun newArray(size: Int): Array<PassUI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
