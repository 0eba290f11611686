/*
 * Holds one dealer record whose JSON keys are mapped by the Gson @SerializedName annotations, is
 * passed between Android components as a Parcelable, and is exposed as a DealersData item.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * by position in the same order. Any field that is added or moved must therefore change both
 * methods in the same place. Booleans are stored as ints (1 or 0), and the nullable location and
 * liveStreaming are each preceded by a presence int.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import qualaza.lamborghini.core.model.network.dealers.DealersData
import qualaza.lamborghini.core.model.network.dealers.DealersDataType

data class DealerEntity(
    @SerializedName("id")
    val id: String,

    @SerializedName("address")
    val address: String? = "",

    @SerializedName("dealerCode")
    val dealerCode: String? = "",

    @SerializedName("archived")
    val archived: Boolean = false,

    @SerializedName("availableServices")
    val availableServices: List<String> = emptyList(),

    @SerializedName("city")
    val city: String? = "",

    @SerializedName("companyName")
    val companyName: String? = "",

    @SerializedName("countryCode")
    val countryCode: String? = "",

    @SerializedName("isAssociated")
    var isAssociated: Boolean = false,

    @SerializedName("isFavourite")
    var isFavourite: Boolean = false,

    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String? = "",

    @SerializedName("location")
    val location: LocationEntity?,

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("phone")
    val phone: String? = "",

    @SerializedName("mail")
    val mail: String? = "",

    @SerializedName("distance")
    var distance: Int = 0,

    @SerializedName("liveStreaming")
    val liveStreaming: Boolean?,
) : Parcelable, DealersData {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(address)
        parcel.writeString(dealerCode)
        parcel.writeInt(if (archived) 1 else 0)
        // The list is written as a size followed by its entries, so createStringArrayList rebuilds
        // it; the !! on read holds because the property type never allows null.
        parcel.writeStringList(availableServices)
        parcel.writeString(city)
        parcel.writeString(companyName)
        parcel.writeString(countryCode)
        // The current values of the mutable isAssociated, isFavourite and distance are written, so
        // a parcelled copy keeps any changes made after deserialization.
        parcel.writeInt(if (isAssociated) 1 else 0)
        parcel.writeInt(if (isFavourite) 1 else 0)
        parcel.writeString(lastModifiedDate)
        // Nullable values are preceded by a presence flag
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The location is written inline, so LocationEntity.CREATOR must read exactly what
            // this call writes or every later field is misread.
            location.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(mail)
        parcel.writeInt(distance)
        // This is a three-state encoding: null writes 0, true writes 1,1 and false writes 1,0.
        if (liveStreaming == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (liveStreaming) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This is a fixed discriminator, so code that handles DealersData can tell a dealer apart from
     * other DealersData items.
     */
    override val type: DealersDataType
        get() = DealersDataType.DEALER

    companion object CREATOR : Parcelable.Creator<DealerEntity> {
        /**
         * The arguments are positional in constructor order and must match the write order above.
         */
        override fun createFromParcel(parcel: Parcel) = DealerEntity(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.createStringArrayList()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                LocationEntity.CREATOR.createFromParcel(parcel)
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
        )

        override fun newArray(size: Int): Array<DealerEntity?> = arrayOfNulls(size)
    }

}
