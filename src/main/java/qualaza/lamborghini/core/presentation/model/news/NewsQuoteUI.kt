/*
 * Carries a quote's author, role, main text, style, alignment and a padding flag as a Parcel-ready
 * news section. Fields are written and read by position with no tags, so writeToParcel and
 * createFromParcel must list them in the same order.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

@CheckNotKeep
data class NewsQuoteUI(
    val authorText: String?,
    val roleText: String?,
    val mainText: String?,
    val style: String?,
    val alignment: String?,
    val padding: Boolean = false
) : NewsUISection(style), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(authorText)
        writeString(roleText)
        writeString(mainText)
        writeString(style)
        writeString(alignment)
        // Padding is sent as an int, and the reader treats any nonzero value as true, so 1 reads
        // back as true and 0 as false.
        writeInt(if (padding) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsQuoteUI> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                NewsQuoteUI(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NewsQuoteUI?> = arrayOfNulls(size)
        }
    }
}
