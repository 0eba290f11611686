/*
 * Holds a brochure section of the news screen, with an optional list of Brochure items, and
 * flattens it to a Parcel and back by hand. writeToParcel and the Parcel constructor must use the
 * same field order, and CREATOR is what the platform calls to rebuild it.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import qualaza.lamborghini.core.model.network.Brochure

data class NewsBrochureUI(
    val style: String?,
    val title: String?,
    val image: String?,
    val subtitle: String?,
    val brochure: List<Brochure>?
) : NewsUISection(style), Parcelable {
    /**
     * Reads the four strings first, then the list flag; an empty list, written as 1 and then 0,
     * comes back empty rather than null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<Brochure>(size).apply {
                // Items are written with no class name, so Brochure's own creator rebuilds each
                // one in turn.
                repeat(size) { add(parcelableCreator<Brochure>().createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(subtitle)
        // 0 marks a null list, otherwise 1 followed by the size and the items
        if (brochure == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(brochure.size)
            for (item in brochure) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsBrochureUI> {
            override fun createFromParcel(parcel: Parcel): NewsBrochureUI {
                return NewsBrochureUI(parcel)
            }

            override fun newArray(size: Int): Array<NewsBrochureUI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
