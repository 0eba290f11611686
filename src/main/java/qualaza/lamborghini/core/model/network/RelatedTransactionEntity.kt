/*
 * Lets a related transaction travel between Android components as a Parcel. writeToParcel and the
 * private constructor must agree slot by slot: ten strings, then the price, four strings, two
 * Booleans, the validity months, one Boolean and finally the services list, twenty slots in all.
 * CREATOR is the entry point Android uses to rebuild the object from that layout.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** A transaction listed under another one ("related"): the same fields, each of them optional. */
data class RelatedTransactionEntity(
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
    @SerializedName("isFinalized") val isFinalized: Boolean?,
    @SerializedName("showButtons") val showButtons: Boolean?,
    @SerializedName("validityMonths") val validityMonths: Int?,
    @SerializedName("isPackage") val isPackage: Boolean?,
    @SerializedName("services") val services: List<String>? = emptyList()
) : Parcelable {

    // writeValue and readValue carry each value's null-ness; the order is the constructor's
    private constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The first ten strings go out in this list's order, which is the order of the first ten
        // readString calls. writeString accepts null, so absent values stay null.
        listOf(transactionId, status, productCode, productId, productName, productImg,
            productDescription, activationDate, expirationDate, nextExpirationDate).forEach(parcel::writeString)
        // The price sits between the two groups of strings, so moving this line would shift every
        // later slot.
        parcel.writeValue(price)
        // These four strings fill slots twelve to fifteen and match the readString calls that come
        // after the price.
        listOf(currencyCode, purchasedDate, vin, vehicleName).forEach(parcel::writeString)
        parcel.writeValue(isFinalized)
        parcel.writeValue(showButtons)
        // validityMonths is the only Int slot, and it must be read back as an Int between
        // showButtons and isPackage.
        parcel.writeValue(validityMonths)
        parcel.writeValue(isPackage)
        // A null services list is written as null, and createStringArrayList reads it back as null
        // rather than as the empty default.
        parcel.writeStringList(services)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RelatedTransactionEntity> {
        override fun createFromParcel(parcel: Parcel): RelatedTransactionEntity = RelatedTransactionEntity(parcel)

        override fun newArray(size: Int): Array<RelatedTransactionEntity?> = arrayOfNulls(size)
    }
}
