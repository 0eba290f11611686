/*
 * Holds a photo's file path with an optional latitude and longitude, and writes it into an Android
 * Parcel so it can be passed between components. The CREATOR rebuilds it through the Parcel
 * constructor.
 */
package qualaza.lamborghini.core.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class BDPhoto(val photoPath: String, val lat: Double?, val long: Double?) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: first the path, then a 0/1 flag
     * before each coordinate. A 0 flag gives null and no double follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if(parcel.readInt() == 0) null else parcel.readDouble(),
        if(parcel.readInt() == 0) null else parcel.readDouble()
        ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoPath)
        if(lat == null){
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        if(long==null){
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeDouble(long)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BDPhoto> {
        override fun createFromParcel(parcel: Parcel): BDPhoto {
            return BDPhoto(parcel)
        }

        override fun newArray(size: Int): Array<BDPhoto?> {
            return arrayOfNulls(size)
        }
    }

}
