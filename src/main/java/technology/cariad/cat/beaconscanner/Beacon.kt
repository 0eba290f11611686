/*
 * Carries a beacon's proximity UUID, major and minor, and makes them parcelable: writeToParcel
 * writes the UUID string and then both numbers as Ints, and CREATOR rebuilds a Beacon through the
 * Parcel constructor, which must read the values back in that same order.
 */
package technology.cariad.cat.beaconscanner

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class Beacon(
    val proximityUUID: UUID,
    val major: UShort,
    val minor: UShort
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(proximityUUID.toString())
        parcel.writeInt(major.toInt())
        parcel.writeInt(minor.toInt())
    }

    companion object CREATOR : Parcelable.Creator<Beacon> {
        override fun createFromParcel(parcel: Parcel): Beacon {
            return Beacon(parcel)
        }

        override fun newArray(size: Int): Array<Beacon?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each Int is narrowed back through Short to UShort, so a major of 65535, written as the Int
     * 65535, becomes the Short -1 and returns as 65535.
     */
    constructor(parcel: Parcel) : this(
        proximityUUID = UUID.fromString(parcel.readString()),
        major = parcel.readInt().toShort().toUShort(),
        minor = parcel.readInt().toShort().toUShort()
    )

    override fun describeContents(): Int {
        return 0
    }
}
