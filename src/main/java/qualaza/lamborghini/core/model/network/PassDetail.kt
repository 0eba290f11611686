/*
 * Lets an event pass travel in Android parcels as well as in JSON. writeToParcel writes the ten
 * fields in constructor order, and the private Parcel constructor, reached through CREATOR, reads
 * them back in that same order. A field that is added or moved must therefore change in both
 * places together.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The pass of an event (logo, sponsors, background, QR code, holder, companions); any field may be missing. */
data class PassDetail(
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("sponsorList") val sponsorList: List<String>? = null,
    @SerializedName("backgroundImage") val backgroundImage: String? = null,
    @SerializedName("backgroundVideo") val backgroundVideo: String? = null,
    @SerializedName("qrCode") val qrCode: String? = null,
    @SerializedName("companionNumber") val companionNumber: Int? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("bookingEventId") val bookingEventId: String? = null,
    @SerializedName("packageType") val packageType: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        // writeStringList and createStringArrayList keep a null list null and an empty list empty.
        parcel.writeStringList(sponsorList)
        parcel.writeString(backgroundImage)
        parcel.writeString(backgroundVideo)
        parcel.writeString(qrCode)
        // writeValue tags the value with its type, so a null companionNumber comes back null
        // rather than 0, and the constructor's readValue cast relies on that.
        parcel.writeValue(companionNumber)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(bookingEventId)
        parcel.writeString(packageType)
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PassDetail> {
        override fun createFromParcel(parcel: Parcel): PassDetail = PassDetail(parcel)

        /**
         * The slots start empty, which is why the element type is nullable.
         */
        override fun newArray(size: Int): Array<PassDetail?> = arrayOfNulls(size)
    }
}
