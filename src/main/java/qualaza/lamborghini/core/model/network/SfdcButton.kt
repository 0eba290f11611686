/*
 * Carries button data that Gson fills from the JSON keys named in each SerializedName, and passes
 * it between Android components as a Parcelable. writeToParcel writes the ten strings in
 * declaration order, then the accessory block. The Parcel constructor reads them back in that same
 * order through readAccessories, so any reordering must be made on both sides. Null strings and a
 * null accessory list survive the round trip.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import qualaza.lamborghini.features.accessory.model.Accessory

data class SfdcButton(
    @SerializedName("businessLine")
    val businessLine: String?,
    @SerializedName("buttonTitle")
    val buttonTitle: String?,
    @SerializedName("campaignId")
    val campaignId: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("genericModel")
    val genericModel: String?,
    @SerializedName("itemName")
    val itemName: String?,
    @SerializedName("modelType")
    val modelType: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("subType")
    val subType: String?,
    @SerializedName("subTypology")
    val subTypology: String?,
    @SerializedName("accessories")
    val accessories: List<Accessory>?
) : Parcelable {
    /**
     * Argument order must mirror writeToParcel exactly; readString yields null where null was
     * written, which the nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        readAccessories(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(businessLine)
        parcel.writeString(buttonTitle)
        parcel.writeString(campaignId)
        parcel.writeString(channel)
        parcel.writeString(genericModel)
        parcel.writeString(itemName)
        parcel.writeString(modelType)
        parcel.writeString(source)
        parcel.writeString(subType)
        parcel.writeString(subTypology)
        // Presence flag, then item count and the items themselves
        val accessories = this.accessories
        // A flag of 0 marks a null list and 1 a present one, so an empty list is written as 1 then
        // 0 and comes back empty rather than null.
        if (accessories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accessories.size)
            for (accessory in accessories) {
                accessory.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SfdcButton> {
        override fun createFromParcel(parcel: Parcel): SfdcButton {
            return SfdcButton(parcel)
        }

        override fun newArray(size: Int): Array<SfdcButton?> {
            return arrayOfNulls(size)
        }

        /**
         * Consumes the flag from writeToParcel; on 1 it reads the count, then that many
         * accessories through Accessory's creator, leaving the parcel just past the block. For
         * example, flag 1 and count 2 yield a two-item ArrayList.
         */
        private fun readAccessories(parcel: Parcel): List<Accessory>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<Accessory>(size)
            for (i in 0 until size) {
                list.add(Accessory.CREATOR.createFromParcel(parcel))
            }
            return list
        }
    }

}
