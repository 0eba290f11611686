/*
 * Holds one purchase transaction as Gson maps it from the annotated JSON keys, and flattens it
 * into an Android Parcel. writeToParcel and the private Parcel constructor walk all 21 properties
 * in declaration order. Any field added or reordered in one must change the same way in the other,
 * or every later value is misread. Strings and services encode their own nulls. price,
 * validityMonths, related and deprecated rely on a preceding flag int.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionEntity(
    @SerializedName("transactionId") val transactionId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("productCode") val productCode: String?,
    @SerializedName("productId") val productId: String?,
    @SerializedName("productName") val productName: String?,
    @SerializedName("productImg") val productImg: String?,
    @SerializedName("productDescription") val productDescription: String?,
    @SerializedName("activationDate") val activationDate: String?,
    @SerializedName("expirationDate") val expirationDate: String?,
    @SerializedName("nextExpirationDate") val nextExpirationDate: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("currencyCode") val currencyCode: String?,
    @SerializedName("purchasedDate") val purchasedDate: String?,
    @SerializedName("vin") val vin: String?,
    @SerializedName("vehicleName") val vehicleName: String?,
    @SerializedName("isFinalized") val isFinalized: Boolean = false,
    @SerializedName("showButtons") val showButtons: Boolean = false,
    @SerializedName("validityMonths") val validityMonths: Int?,
    @SerializedName("related") val related: List<RelatedTransactionEntity>? = emptyList(),
    @SerializedName("services") val services: List<String>? = emptyList(),
    @SerializedName("deprecated") val deprecated: Boolean? = false
) : Parcelable {
    // Nullable values are preceded by an int flag: 0 for null, 1 for present
    private constructor(parcel: Parcel) : this(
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
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // The count comes before the items, so the reader knows how many records follow; for
            // example, flag 1 and size 2 are followed by two serialized entities.
            val size = parcel.readInt()
            val list = ArrayList<RelatedTransactionEntity>(size)
            repeat(size) {
                // Each nested entity reads exactly its own fields from the shared parcel, so
                // reading resumes at the services list afterwards.
                list.add(RelatedTransactionEntity.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeString(status)
        parcel.writeString(productCode)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productImg)
        parcel.writeString(productDescription)
        parcel.writeString(activationDate)
        parcel.writeString(expirationDate)
        parcel.writeString(nextExpirationDate)
        // For a null price only the flag 0 is written; the reader sees 0 and returns null without
        // consuming a double, which keeps later fields aligned.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeString(currencyCode)
        parcel.writeString(purchasedDate)
        parcel.writeString(vin)
        parcel.writeString(vehicleName)
        // Non-null booleans are stored as 1 for true and 0 for false; the reader treats any
        // non-zero int as true.
        parcel.writeInt(if (isFinalized) 1 else 0)
        parcel.writeInt(if (showButtons) 1 else 0)
        if (validityMonths == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(validityMonths)
        }
        if (related == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes flag 1 and size 0, so it reads back as an empty list rather
            // than null.
            parcel.writeInt(related.size)
            for (entity in related) {
                entity.writeToParcel(parcel, flags)
            }
        }
        // writeStringList stores null and the element count itself, and createStringArrayList
        // mirrors it, so no separate flag is written here.
        parcel.writeStringList(services)
        if (deprecated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present deprecated value takes two ints, for example false is written as 1 then 0,
            // so null, false and true stay distinguishable after a round trip.
            parcel.writeInt(if (deprecated) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances from a parcel; newArray only allocates a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<TransactionEntity> {
        override fun createFromParcel(parcel: Parcel): TransactionEntity {
            return TransactionEntity(parcel)
        }

        override fun newArray(size: Int): Array<TransactionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
