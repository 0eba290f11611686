/*
 * Packs a read-more block's title, body, style, summary and padding flag into a Parcel and
 * rebuilds it from one. The creator reads four strings and then an int in exactly the order
 * writeToParcel wrote them.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

@CheckNotKeep
data class NewsReadMoreUI(
    val title: String?,
    val body: String?,
    val style: String?,
    val summary: String?,
    val padding: Boolean = false
) : NewsUISection(style), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        writeString(body)
        writeString(style)
        writeString(summary)
        writeInt(if (padding) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsReadMoreUI> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // If two writeString calls are swapped on only one side, the fields come back
                // swapped and nothing reports an error.
                NewsReadMoreUI(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NewsReadMoreUI?> = arrayOfNulls(size)
        }
    }
}
