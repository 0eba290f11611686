/*
 * Holds a nullable latitude/longitude pair for a video record, filled by Gson and packed into a
 * Parcel. Each coordinate is written as a 0/1 presence flag, followed by the double only when
 * present. The constructor reads them back in the same order, so a missing latitude still leaves
 * longitude aligned.
 */
package qualaza.lamborghini.core.model.network.board_diaries

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VideoDriveRecCoordinates(
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
) : Parcelable {

    /**
     * For example, latitude null and longitude 12.5 are written as 0, 1, 12.5 and read back as
     * null, then 12.5.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        latitude?.also {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } ?: run {
            parcel.writeInt(0)
        }
        longitude?.also {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * VideoDriveRec calls the Parcel constructor directly for nested coordinates, so this creator
     * serves only standalone parcelling.
     */
    companion object CREATOR : Parcelable.Creator<VideoDriveRecCoordinates> {
        override fun createFromParcel(parcel: Parcel): VideoDriveRecCoordinates {
            return VideoDriveRecCoordinates(parcel)
        }

        override fun newArray(size: Int): Array<VideoDriveRecCoordinates?> {
            return arrayOfNulls(size)
        }
    }
}
