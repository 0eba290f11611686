/*
 * Holds a text block's sub-heading, title, body and style as a news section. It writes all four to
 * a Parcel as plain strings and reads them back in that order.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

@CheckNotKeep
data class NewsTextUI(
    val subHeading: String?,
    val title: String?,
    val body: String?,
    val style: String?
) : NewsUISection(style) {

    /**
     * Nothing tags the fields, so writeString order here must match the readString order in
     * createFromParcel, or fields come back swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(subHeading)
        writeString(title)
        writeString(body)
        writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsTextUI> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                NewsTextUI(
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<NewsTextUI?> = arrayOfNulls(size)
        }
    }
}
