/*
 * Holds one purchased product tied to a vehicle and makes it Parcelable so Android components can
 * pass it along. writeToParcel writes the fields in a fixed order, and the secondary constructor,
 * reached through CREATOR, reads them back in that same order, recursing into related
 * transactions. Nullable numbers and booleans are written as a presence flag followed by the
 * value, and enums as their names. Two helpers check the services list for the VTS service id.
 */
package qualaza.lamborghini.core.domain.entities.transaction

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel

data class Transaction(
    val transactionId: String?,
    val status: TransactionStatus,
    val productCode: String?,
    val productId: String?,
    val productName: String?,
    val productImg: String?,
    val productDescription: String?,
    val activationDate: String?,
    val expirationDate: String?,
    val nextExpirationDate: String?,
    val price: Double?,
    val currencyCode: String?,
    val purchasedDate: String?,
    val vin: String?,
    val vehicleName: String?,
    val isFinalized: Boolean = false,
    val showButtons: Boolean = false,
    val validityMonths: Int?,
    val carModel: CarModel = CarModel.URUS,
    val isPackage: Boolean? = null,
    var related: List<Transaction>? = emptyList(),
    val modelYear: String?,
    val priceString: String?,
    val modelType: String?,
    val genericModel: String?,
    var hideNewStatus: Boolean = false,
    val services: List<String>? = emptyList(),
    val deprecated: Boolean? = false
): Parcelable, TransactionInterface {

    /**
     * A null services list counts as having no VTS, so this returns false instead of throwing.
     */
    fun hasVTSService(): Boolean {
        return services?.contains(QualaZaServiceType.VTS.serviceId) ?: false
    }

    /**
     * True only for a list with exactly one entry, the VTS id; a null list fails the size check,
     * and [VTS, X] also gives false.
     */
    fun hasOnlyVTS() = services?.size == 1 && services.contains(QualaZaServiceType.VTS.serviceId)

    /**
     * Reads the values in exactly the order writeToParcel writes them, so any added field must go
     * at the same position in both places, or every later value is misread.
     */
    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        TransactionStatus.valueOf(parcel.readString()!!),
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
        CarModel.valueOf(parcel.readString()!!.toString()),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else {
            // Related transactions are written as a count followed by each nested transaction
            val size = parcel.readInt()
            ArrayList<Transaction>(size).apply {
                repeat(size) { add(CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeString(status.name)
        parcel.writeString(productCode)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productImg)
        parcel.writeString(productDescription)
        parcel.writeString(activationDate)
        parcel.writeString(expirationDate)
        parcel.writeString(nextExpirationDate)
        // For example, a price of 12.5 is written as int 1 then double 12.5, while a null price
        // writes only int 0, which the constructor reads back as null.
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeString(currencyCode)
        parcel.writeString(purchasedDate)
        parcel.writeString(vin)
        parcel.writeString(vehicleName)
        // Non-null booleans take a single int, 1 or 0, with no presence flag in front.
        parcel.writeInt(if (isFinalized) 1 else 0)
        parcel.writeInt(if (showButtons) 1 else 0)
        if (validityMonths == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(validityMonths)
        }

        // Enums are written by name, and reading uses valueOf, so the written name must still
        // match a constant of the enum.
        parcel.writeString(carModel.name)
        if (isPackage == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPackage) 1 else 0)
        }
        // A null list writes only 0, but an empty list writes 1 and then a count of 0, so reading
        // gives an empty list rather than null.
        if (related == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(related?.size ?: 0)
            related?.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(modelYear)
        parcel.writeString(priceString)
        parcel.writeString(modelType)
        parcel.writeString(genericModel)
        parcel.writeInt(if (hideNewStatus) 1 else 0)
        // Parcel encodes a null list itself here, so no presence flag comes before it.
        parcel.writeStringList(services)

        if (deprecated == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (deprecated) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up this field to rebuild Transaction objects, and the
     * constructor uses it for each nested related item.
     */
    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(parcel)
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }
}
