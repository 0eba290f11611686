/*
 * Track id and description that Gson can read and that can pass between Android components as a
 * Parcelable.
 */
package qualaza.lamborghini.core.model.network.telemetry

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TelemetryTrackEntity(
    @SerializedName("id")
    val trackId: String?,
    @SerializedName("description")
    val description: String?
) : Parcelable {

    /**
     * The write order, trackId then description, must match the read order in createFromParcel, or
     * the two fields swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackId)
        parcel.writeString(description)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field called CREATOR, which this named companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<TelemetryTrackEntity> {
        override fun createFromParcel(parcel: Parcel): TelemetryTrackEntity {
            return TelemetryTrackEntity(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TelemetryTrackEntity?> {
            return arrayOfNulls(size)
        }
    }
}
