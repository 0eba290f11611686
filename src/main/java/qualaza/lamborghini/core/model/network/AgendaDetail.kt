/*
 * Carries one agenda activity, mapped from JSON by Gson and passed between Android components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must keep the same order: three strings, two
 * serialized dates, then a flagged boolean. A new field must go into both at the same position.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Both dates default to the moment of construction when a Kotlin caller leaves them out.
 */
data class AgendaDetail(
    @SerializedName("activityId")
    val activityId: String?,
    @SerializedName("activityName")
    val activityName: String?,
    @SerializedName("activiyDescription")
    val activiyDescription: String?,
    @SerializedName("activityStartTime")
    val activityStartTime: Date = Date(),
    @SerializedName("activityEndTime")
    val activityEndTime: Date = Date(),
    @SerializedName("specialActivity")
    val specialActivity: Boolean?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activityId)
        out.writeString(activityName)
        out.writeString(activiyDescription)
        // Dates go through Java serialization, so the reader casts readSerializable back to Date.
        out.writeSerializable(activityStartTime)
        out.writeSerializable(activityEndTime)
        // A presence flag precedes the value; a null value writes only the flag
        specialActivity?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AgendaDetail> {
        override fun createFromParcel(parcel: Parcel): AgendaDetail {
            // Reads in exact write order. For specialActivity, a 0 flag gives null without reading
            // a second int, while true, written as 1 then 1, reads back as true.
            return AgendaDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Gives Android the typed array it needs when it unparcels arrays of this class; every
         * slot starts null.
         */
        override fun newArray(size: Int): Array<AgendaDetail?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
