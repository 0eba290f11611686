/*
 * Section model holding a style string and an optional list of tiles, sent through a Parcel; the
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.model.network.TitlesEntity

data class NewsTileUI(val style: String?, val tiles: List<TitlesEntity>?) : NewsUISection(style) {
    constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() == 0) null else List(source.readInt()) { TitlesEntity.CREATOR.createFromParcel(source) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(style)
        // A 0 marks a null list; otherwise 1, then the size, then each tile, so an empty list
        // comes back as an empty list, not null.
        if (tiles == null) writeInt(0) else {
            writeInt(1)
            writeInt(tiles.size)
            tiles.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsTileUI> = object : Parcelable.Creator<NewsTileUI> {
            override fun createFromParcel(source: Parcel): NewsTileUI = NewsTileUI(source)
            override fun newArray(size: Int): Array<NewsTileUI?> = arrayOfNulls(size)
        }
    }
}
