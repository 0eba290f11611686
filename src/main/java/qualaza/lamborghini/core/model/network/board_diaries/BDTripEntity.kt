/*
 * Holds one trip's summary figures, sample points and video records, filled from JSON through the
 * serialized names, and lets Android pass the trip between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must visit the fields in the same order with the same
 * encoding. Each nullable number or flag is written as an int marker (0 for null, 1 for present)
 * followed by its value. Each list is written as marker, size, then its items, and strings go
 * straight through writeString and readString. Adding, removing or reordering a field on one side
 * only makes every later field read the wrong bytes.
 */
package qualaza.lamborghini.core.model.network.board_diaries

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * vin is the only mutable property, so it can be set after the rest of the trip has been built.
 */
data class BDTripEntity(
    @SerializedName("avgBrakePressure")
    val avgBrakePressure: Double?,
    @SerializedName("avgRpm")
    val avgRpm: Double?,
    @SerializedName("avgSpeed")
    val avgSpeed: Double?,
    @SerializedName("avgThrottle")
    val avgThrottle: Double?,
    @SerializedName("datapoints")
    val datapoints: List<Datapoint>?,
    @SerializedName("drivingMode")
    val drivingMode: String?,
    @SerializedName("endTime")
    val endTime: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("launchControl")
    val launchControl: Boolean?,
    @SerializedName("maxAltitude")
    val maxAltitude: Double?,
    @SerializedName("maxSpeed")
    val maxSpeed: Double?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("totalDistance")
    val totalDistance: Double?,
    @SerializedName("totalDuration")
    val totalDuration: Long?,
    @SerializedName("videoDriveRec")
    val videoDriveRec: List<VideoDriveRec>? = emptyList(),
    @SerializedName("maxLonAcc")
    val maxLonAcc: Double?,
    @SerializedName("maxLatAcc")
    val maxLatAcc: Double?,
    @SerializedName("maxPower")
    val maxPower: Double?,
    @SerializedName("maxTorque")
    val maxTorque: Double?,
    var vin: String?
):Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism requires when
         * it looks up the creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<BDTripEntity> {
            override fun createFromParcel(parcel: Parcel): BDTripEntity {
                // Named arguments are evaluated in the order written, which matches writeToParcel.
                // If avgBrakePressure was null, only a 0 was written, so the next readInt is
                // avgRpm's marker. id uses !!, so a null string at that position throws instead of
                // producing a trip without an id.
                return BDTripEntity(
                    avgBrakePressure = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    avgRpm = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    avgSpeed = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    avgThrottle = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    datapoints = if(parcel.readInt() == 0) null else List(parcel.readInt()) { Datapoint.CREATOR.createFromParcel(parcel) },
                    drivingMode = parcel.readString(),
                    endTime = parcel.readString(),
                    id = parcel.readString()!!,
                    launchControl = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    maxAltitude = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    maxSpeed = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    startTime = parcel.readString(),
                    totalDistance = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    totalDuration = if(parcel.readInt() == 0) null else parcel.readLong(),
                    videoDriveRec = if(parcel.readInt() == 0) null else List(parcel.readInt()) { VideoDriveRec.CREATOR.createFromParcel(parcel) },
                    maxLonAcc = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    maxLatAcc = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    maxPower = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    maxTorque = if(parcel.readInt() == 0) null else parcel.readDouble(),
                    vin = parcel.readString()
                )
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(size: Int): Array<BDTripEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field is flagged as special parcel content.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (avgBrakePressure == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(avgBrakePressure) }
        if (avgRpm == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(avgRpm) }
        if (avgSpeed == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(avgSpeed) }
        if (avgThrottle == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(avgThrottle) }
        // A two-item list writes 1, 2, then each item's own bytes. An empty list writes 1, 0, so
        // it reads back as empty rather than null. Reading relies on Datapoint.CREATOR consuming
        // exactly what each item's writeToParcel wrote.
        if (datapoints == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(datapoints.size); datapoints.forEach { it.writeToParcel(parcel, flags) } }
        parcel.writeString(drivingMode)
        parcel.writeString(endTime)
        parcel.writeString(id)
        // A Boolean takes two ints: true writes 1,1, false writes 1,0 and null writes just 0.
        if (launchControl == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (launchControl) 1 else 0) }
        if (maxAltitude == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(maxAltitude) }
        if (maxSpeed == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(maxSpeed) }
        parcel.writeString(startTime)
        if (totalDistance == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(totalDistance) }
        if (totalDuration == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(totalDuration) }
        // Same list layout as datapoints. A null value here reads back as null, not as the
        // constructor's emptyList default.
        if (videoDriveRec == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(videoDriveRec.size); videoDriveRec.forEach { it.writeToParcel(parcel, flags) } }
        if (maxLonAcc == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(maxLonAcc) }
        if (maxLatAcc == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(maxLatAcc) }
        if (maxPower == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(maxPower) }
        if (maxTorque == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(maxTorque) }
        // vin is written last, matching the final read in createFromParcel.
        parcel.writeString(vin)
    }
}
