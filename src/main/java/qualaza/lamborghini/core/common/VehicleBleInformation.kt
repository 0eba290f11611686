/*
 * Carries a vehicle's VIN with its major and minor numbers between Android components as a
 * Parcelable, writing and reading the three fields in one fixed order.
 */
package qualaza.lamborghini.core.common

import android.os.Parcel
import android.os.Parcelable

data class VehicleBleInformation(
    val vin: String,
    val major: Int,
    val minor: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order vin, major, minor must match createFromParcel, because reading the fields in a
        // different order corrupts the values.
        parcel.writeString(vin)
        parcel.writeInt(major)
        parcel.writeInt(minor)
    }

    companion object CREATOR : Parcelable.Creator<VehicleBleInformation> {
        override fun createFromParcel(parcel: Parcel): VehicleBleInformation {
            // vin is non-null when written, so the !! on readString() fails only for a parcel not
            // produced by writeToParcel.
            return VehicleBleInformation(
                vin = parcel.readString()!!,
                major = parcel.readInt(),
                minor = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VehicleBleInformation?> {
            return arrayOfNulls(size)
        }
    }
}
