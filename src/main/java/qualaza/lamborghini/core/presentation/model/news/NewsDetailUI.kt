/*
 * Holds a news detail section made of four optional strings and parcels them in declaration order;
 * style also goes to NewsUISection.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsDetailUI(
    val style: String?,
    val label: String?,
    val type: String?,
    val param: String?
) : NewsUISection(style), Parcelable {
    /**
     * Must read style, label, type and param in the order writeToParcel writes them, or values
     * land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(label)
        parcel.writeString(type)
        parcel.writeString(param)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsDetailUI> {
            override fun createFromParcel(parcel: Parcel): NewsDetailUI {
                return NewsDetailUI(parcel)
            }

            override fun newArray(size: Int): Array<NewsDetailUI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
