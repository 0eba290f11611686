/*
 * Video section model that passes its style to NewsUISection and parcels its own fields in the
 * order URL, image, style, autoplay. The Parcel constructor must read them in that same order.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsVideoUI(val videoURL: String?, val videoImage: String?, val style: String?, val autoplay: Boolean?) : NewsUISection(style) {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(videoURL)
        writeString(videoImage)
        writeString(style)
        // A null autoplay writes 0; otherwise it writes 1, then 1 for true or 0 for false,
        // matching the constructor's conditional read.
        if (autoplay == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (autoplay) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsVideoUI> = object : Parcelable.Creator<NewsVideoUI> {
            override fun createFromParcel(source: Parcel): NewsVideoUI = NewsVideoUI(source)
            override fun newArray(size: Int): Array<NewsVideoUI?> = arrayOfNulls(size)
        }
    }
}
