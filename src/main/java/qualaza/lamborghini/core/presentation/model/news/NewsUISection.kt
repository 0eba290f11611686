/*
 * Base for news sections that stores a raw style string, derives tileStyle from it once at
 * construction, and parcels only that string. Subclasses pass their style up and write it
 * themselves, in their own field order.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

open class NewsUISection(private val stringStyle: String?) : Parcelable {

        val tileStyle: SectionStyle = SectionStyle.fromString(stringStyle)

    constructor(source: Parcel) : this(
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(stringStyle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsUISection> = object : Parcelable.Creator<NewsUISection> {
            override fun createFromParcel(source: Parcel): NewsUISection = NewsUISection(source)
            override fun newArray(size: Int): Array<NewsUISection?> = arrayOfNulls(size)
        }
    }
}
