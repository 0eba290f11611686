/*
 * Models a News audio section by its style, handed to NewsUISection, and the URL of its audio, and
 * makes both Parcelable.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

/**
 *  ui model for News Audio
 */
data class NewsAudioUI(
    val style: String?,
    val audioURL: String?
) : NewsUISection(style), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes style before audioURL, the order in which the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(audioURL)
    }

    companion object CREATOR : Parcelable.Creator<NewsAudioUI> {
        override fun createFromParcel(parcel: Parcel): NewsAudioUI {
            return NewsAudioUI(parcel)
        }

        override fun newArray(size: Int): Array<NewsAudioUI?> {
            return arrayOfNulls(size)
        }
    }
}
