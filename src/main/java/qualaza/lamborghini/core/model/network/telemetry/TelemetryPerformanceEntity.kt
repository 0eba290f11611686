/*
 * Carries a telemetry performance record that Gson parses from JSON, and passes it between Android
 * components as a Parcelable. The secondary constructor reads fields in the same order that
 * writeToParcel writes them, with a 0/1 flag before each nullable Int.
 */
package qualaza.lamborghini.core.model.network.telemetry

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a telemetry performance entity fetched from the network.
 */
data class TelemetryPerformanceEntity(
    @SerializedName("pilot")
    val pilot: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("trackId")
    val trackId: String,

    var telemetryType: TelemetryType = TelemetryType.TELEMETRY_SESSION,
    var hideStatusNew: Boolean = false,

    @SerializedName("count")
    var count: Int? = null,
    var modelType: String? = null,
    var randomImageId: Int? = null
) : Parcelable {

    /**
     * Declared outside the constructor, so it is not parceled and not part of equals or hashCode.
     * It is empty after unparceling.
     */
    var sessionList : List<TelemetrySessionEntity> = emptyList()

    /**
     * Mirrors writeToParcel: a flag of 0 gives null, and a flag of 1 means the next int is the
     * value, so 1 then 5 gives count 5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        TelemetryType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt()==0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pilot)
        parcel.writeString(date)
        parcel.writeString(trackId)
        parcel.writeString(telemetryType.name)
        parcel.writeInt(if (hideStatusNew) 1 else 0)
        // The presence flag lets the reader tell null apart from 0.
        if (count == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        }
        parcel.writeString(modelType)
        if (randomImageId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(randomImageId!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TelemetryPerformanceEntity> {
        override fun createFromParcel(parcel: Parcel): TelemetryPerformanceEntity {
            return TelemetryPerformanceEntity(parcel)
        }

        override fun newArray(size: Int): Array<TelemetryPerformanceEntity?> {
            return arrayOfNulls(size)
        }
    }

}
