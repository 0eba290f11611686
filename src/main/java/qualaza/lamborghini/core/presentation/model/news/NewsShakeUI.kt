/*
 * Sends a style string and an optional list of ShakesEntity through a Parcel. The style goes
 * first, then a presence flag, then a count and each entity's own parcel data. createFromParcel
 * mirrors this and rebuilds each entry through ShakesEntity.CREATOR.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.model.network.ShakesEntity

@CheckNotKeep
data class NewsShakeUI(val style: String?, val shake: List<ShakesEntity>?) : NewsUISection(style),
    Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(style)
        // The flag keeps a null list apart from an empty one: null writes only 0, while an empty
        // list writes 1 and then 0.
        if (shake == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(shake.size)
            shake.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsShakeUI> {
            override fun createFromParcel(parcel: Parcel): NewsShakeUI {
                val style = parcel.readString()
                val shake = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The count read back sizes the list, so two shakes come back as exactly two
                    // entries, each read in turn from the same parcel position.
                    ArrayList<ShakesEntity>(size).apply {
                        repeat(size) {
                            add(ShakesEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                return NewsShakeUI(style, shake)
            }

            override fun newArray(size: Int): Array<NewsShakeUI?> = arrayOfNulls(size)
        }
    }
}
