/*
 * Represents a News section with no content, carrying only its style, which is handed to
 * NewsUISection and written to or read from a Parcel as one nullable string.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

/**
 *  ui model for an empty News Section
 */
data class EmptyViewUI(
    val style: String?
) : NewsUISection(style), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
    }

    companion object CREATOR : Parcelable.Creator<EmptyViewUI> {
        override fun createFromParcel(parcel: Parcel): EmptyViewUI {
            return EmptyViewUI(parcel)
        }

        override fun newArray(size: Int): Array<EmptyViewUI?> {
            return arrayOfNulls(size)
        }
    }
}
