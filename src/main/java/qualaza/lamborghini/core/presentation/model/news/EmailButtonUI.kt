/*
 * Holds the content of an email button in a News section (address, subject, body and labels) and
 * makes it Parcelable so it can pass between Android components; style goes to the NewsUISection
 * base.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

/**
 *  ui model for News email button
 */
data class EmailButtonUI(
    val title: String?,
    val address: String?,
    val subject: String?,
    val body: String?,
    val titleButton: String?,
    val style: String?
) :
    NewsUISection(style), Parcelable {
    /**
     * Reads six nullable strings in the order writeToParcel writes them; swapping two reads would
     * put, for example, the address into title.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(address)
        parcel.writeString(subject)
        parcel.writeString(body)
        parcel.writeString(titleButton)
        parcel.writeString(style)
    }

    companion object CREATOR : Parcelable.Creator<EmailButtonUI> {
        override fun createFromParcel(parcel: Parcel): EmailButtonUI {
            return EmailButtonUI(parcel)
        }

        override fun newArray(size: Int): Array<EmailButtonUI?> {
            return arrayOfNulls(size)
        }
    }
}
