/*
 * Parcelable news item for the presentation layer, also used for header rows built from only a
 * NewsType and a title. writeToParcel and the Parcel constructor share one fixed field order.
 * Nullable Booleans, the pass and the news type are each preceded by a 0/1 presence int, so both
 * sides must change together.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class NewsUI(val id: Int,
                  val title: String,
                  val date: String,
                  val newsImage: String?,
                  var isFavourite: Boolean,
                  val widgetImage: Int,
                  val pass: PassUI?,
                  val hasAgenda: Boolean?,
                  val isCanRedeemPass: Boolean? = false,
                  val adress: String? = null,
                  val backendStartDate: Date? = null,
                  val checkInDate: Date? = null,
                  val endDate: Date? = null,
                  val newsType: NewsType? = null,
                  val header: String? = null) : Parcelable {

    /**
     * Header rows fill the required fields with 0, empty strings and false. isCanRedeemPass is set
     * to null here rather than to its default of false, and the title goes into header, not title.
     */
    constructor(newsType: NewsType, title: String) : this(
            0,
            "",
            "",
            null,
            false,
            0,
            null,
            null, isCanRedeemPass = null, newsType = newsType, header = title)

    /**
     * Reads the fields in writeToParcel's order; title and date use !! because writeToParcel
     * writes them from non-null properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else PassUI.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            if (parcel.readInt() == 0) null else NewsType.valueOf(parcel.readString()!!),
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeString(newsImage)
        parcel.writeInt(if (isFavourite) 1 else 0)
        parcel.writeInt(widgetImage)
        if (pass == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            pass.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes two ints: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0. The reader takes the second int only after a nonzero first.
        if (hasAgenda == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasAgenda) 1 else 0)
        }

        if (isCanRedeemPass == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCanRedeemPass) 1 else 0)
        }

        parcel.writeString(adress)
        parcel.writeSerializable(backendStartDate)
        parcel.writeSerializable(checkInDate)
        parcel.writeSerializable(endDate)
        // The type is stored by constant name and read back with NewsType.valueOf, so a name
        // missing from NewsType makes unparcelling throw.
        if (newsType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(newsType.name)
        }

        parcel.writeString(header)

    }

    companion object CREATOR : Parcelable.Creator<NewsUI> {
        override fun createFromParcel(parcel: Parcel): NewsUI {
            return NewsUI(parcel)
        }

        override fun newArray(size: Int): Array<NewsUI?> {
            return arrayOfNulls(size)
        }
    }
}
