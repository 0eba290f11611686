/*
 * Holds display data for one charging location and makes it Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: three strings, a presence marker with
 * an optional boolean value, one string, then the LatLng. Changing the order on one side without
 * the other misreads every field that follows.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class ModelChargeLocations(
    var title: String? = null,
    var address: String? = null,
    var maxChargeLevel: String? = null,
    var fastRechargedEnabled: Boolean? = false,
    var chargingTime: String? = null,
    var coordinates: LatLng? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(address)
        parcel.writeString(maxChargeLevel)
        // Presence marker (0 = null) followed by the value when present
        parcel.writeInt(if(fastRechargedEnabled==null) 0 else 1)
        // The value int is written only when the flag is non-null, so true writes 1 then 1, false
        // writes 1 then 0, and null writes a single 0.
        fastRechargedEnabled?.apply {
            parcel.writeInt(if (this) 1 else 0)
        }
        parcel.writeString(chargingTime)
        // writeParcelable also records the class name, which the reader needs a class loader to
        // resolve.
        parcel.writeParcelable(coordinates, flags)

    }

    /**
     * Returning 0 states that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelChargeLocations> =
            object : Parcelable.Creator<ModelChargeLocations>{
                override fun createFromParcel(parcel: Parcel):ModelChargeLocations{
                    return ModelChargeLocations(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() !=0,
                        parcel.readString(),
                        parcel.readParcelable(ModelChargeLocations::class.java.classLoader)
                    )
                }

                // Array slots start as null and are filled by the caller.
                override fun newArray(size: Int): Array<ModelChargeLocations?> {
                    return arrayOfNulls(size)
                }
        }
    }
}
