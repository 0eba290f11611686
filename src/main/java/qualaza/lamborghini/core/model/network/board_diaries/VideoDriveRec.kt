/*
 * Holds one drive-recorder video record, which Gson fills from JSON and Android can pass between
 * components as a Parcel. Gson matches fields by their serialized keys and also accepts "videoId"
 * for the id and "date" for the time. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. Each nullable non-string field is preceded by an int flag.
 */
package qualaza.lamborghini.core.model.network.board_diaries

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderType

data class VideoDriveRec(
    @SerializedName("vin") val vin: String?,
    @SerializedName("videoUrl") val videoUrl: String?,
    @SerializedName("gifUrl") val gifUrl: String?,
    @SerializedName(value = "id", alternate = ["videoId"]) val videoId: Long,
    @SerializedName("gifWidgetsUrl") val gifWidgetsUrl: String?,
    @SerializedName(value = "time", alternate = ["date"]) val time: String?,
    @SerializedName("coordinates") val coordinates: VideoDriveRecCoordinates?,
    @SerializedName("duration") val duration: Long?,
    val driveRecType: DriveRecorderType? = DriveRecorderType.DRIVE_REC_VIDEO,
) : Parcelable {
    /**
     * The read order must match writeToParcel step for step; a mismatch shifts every later field
     * onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else VideoDriveRecCoordinates(parcel),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else DriveRecorderType.valueOf(parcel.readString()!!)
    ) {
    }

    /**
     * Strings go in without flags because Parcel.writeString accepts null; videoId is a non-null
     * Long and is written raw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vin)
        parcel.writeString(videoUrl)
        parcel.writeString(gifUrl)
        parcel.writeLong(videoId)
        parcel.writeString(gifWidgetsUrl)
        parcel.writeString(time)
        // After flag 1, the nested object writes its own flagged fields inline, which
        // VideoDriveRecCoordinates(parcel) then consumes from the same position.
        coordinates?.let {
            parcel.writeInt(1)
            coordinates.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        duration?.let {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        } ?: run {
            parcel.writeInt(0)
        }
        driveRecType?.let {
            parcel.writeInt(1)
            parcel.writeString(driveRecType.name)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the field name CREATOR when rebuilding objects from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VideoDriveRec> {
        override fun createFromParcel(parcel: Parcel): VideoDriveRec {
            return VideoDriveRec(parcel)
        }

        override fun newArray(size: Int): Array<VideoDriveRec?> {
            return arrayOfNulls(size)
        }
    }
}
