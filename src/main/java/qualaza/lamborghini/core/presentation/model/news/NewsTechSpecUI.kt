/*
 * Turns a title, a style and an optional list of TechTitlesEntity tiles into a Parcel and back.
 * The strings come first, then a presence flag, then the tile count and each tile's data. Reading
 * follows the same order, and tiles are rebuilt through the parcelize creator.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import qualaza.lamborghini.core.model.network.TechTitlesEntity

@CheckNotKeep
data class NewsTechSpecUI(
    val title: String?,
    val style: String?,
    val tiles: List<TechTitlesEntity>?
) : NewsUISection(style), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(style)
        // A null list writes only 0. For two tiles the stream holds 1, then 2, then each tile's
        // fields in list order.
        if (tiles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tiles.size)
            tiles.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsTechSpecUI> {
            override fun createFromParcel(parcel: Parcel): NewsTechSpecUI {
                val title = parcel.readString()
                val style = parcel.readString()
                val tiles = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<TechTitlesEntity>(size).apply {
                        repeat(size) {
                            // parcelableCreator looks up TechTitlesEntity's creator through its
                            // reified type, so TechTitlesEntity has to be Parcelable for this call
                            // to compile.
                            add(parcelableCreator<TechTitlesEntity>().createFromParcel(parcel))
                        }
                    }
                }
                return NewsTechSpecUI(title, style, tiles)
            }

            override fun newArray(size: Int): Array<NewsTechSpecUI?> = arrayOfNulls(size)
        }
    }
}
