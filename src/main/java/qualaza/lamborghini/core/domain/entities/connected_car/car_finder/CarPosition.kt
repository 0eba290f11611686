/*
 * Holds a latitude/longitude pair and implements Parcelable by hand, so a position can be put into
 * Android bundles and intents.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.car_finder

import android.os.Parcel
import android.os.Parcelable

data class CarPosition(
    val latitude: Double,
    val longitude: Double
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes latitude before longitude. createFromParcel reads them in this same order; if either
     * order changes, the two values swap silently.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object CREATOR: Parcelable.Creator<CarPosition> {
        /**
         * Named arguments keep the read order explicit: the first double is latitude, the second
         * is longitude.
         */
        override fun createFromParcel(parcel: Parcel): CarPosition {
            return CarPosition(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CarPosition?> {
            return arrayOfNulls(size)
        }

    }
}
