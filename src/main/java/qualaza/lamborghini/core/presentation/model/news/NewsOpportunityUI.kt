/*
 * Wraps an optional button and a style string as a news section that can travel through an Android
 * Parcel. writeToParcel writes a presence flag, then the button's own fields, then the style, and
 * CREATOR reads them back in that same order, so both sides must change together.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.model.network.SfdcButton

@CheckNotKeep
data class NewsOpportunityUI(val button: SfdcButton?, val style: String?) : NewsUISection(style) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 means no button follows, and createFromParcel then returns a null button without
        // reading any button data.
        if (button == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            button.writeToParcel(out, flags)
        }
        out.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsOpportunityUI> {
            override fun createFromParcel(parcel: Parcel) = NewsOpportunityUI(
                if (parcel.readInt() == 0) null else SfdcButton.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<NewsOpportunityUI?> = arrayOfNulls(size)
        }
    }
}
