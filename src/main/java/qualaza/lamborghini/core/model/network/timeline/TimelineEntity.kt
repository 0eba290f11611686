/*
 * Holds one timeline record that Gson fills from the JSON keys named on each field, plus a vin
 * field that has no SerializedName annotation, and lets Android pass the record between components
 * as a Parcelable. nodeType turns the free-text type into a TimelineEnum through a
 * case-insensitive lookup, giving null for null or unknown types. writeToParcel and
 * CREATOR.createFromParcel must handle the sixteen fields in exactly the same order. Nullable
 * Boolean and Int fields carry a 0/1 presence flag, and id and vin are read back with !! because
 * they are non-null.
 */
package qualaza.lamborghini.core.model.network.timeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * TimelineEntity Model.
 * This class represents the timeline entity of response from API.
 */
data class TimelineEntity(
    @SerializedName("address")
    val address: String?,

    @SerializedName("campaignName")
    val campaignName: String?,

    @SerializedName("confirmed")
    val confirmed: Boolean?,

    @SerializedName("date")
    val date: String?,

    @SerializedName("dealer")
    val dealer: String?,

    @SerializedName("id")
    val id: String,

    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String?,

    @SerializedName("mileage")
    val mileage: Int?,

    @SerializedName("mileageUnit")
    val mileageUnit: String?,

    @SerializedName("nextDate")
    val nextDate: String?,

    @SerializedName("nextNotificationDate")
    val nextNotificationDate: String?,

    @SerializedName("opportunityId")
    val opportunityId: String?,

    @SerializedName("packageType")
    val packageType: String?,

     @SerializedName("serviceValue")
    val serviceValue: String?,

    @SerializedName("type")
    val type: String?,

    val vin: String
) : Parcelable, NodeTimeLine{

    /**
     * Computed on every access and never stored, so it is not written to the parcel; for example,
     * type "warrantyover" maps to WARRANTY_OVER.
     */
    override val nodeType: TimelineEnum?
        get() = TimelineEnum.fromString(type)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(campaignName)
        // Null writes a single 0, and a non-null value writes 1 and then 1 or 0, so false becomes
        // 1,0 and null becomes 0.
        if (confirmed == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(confirmed) 1 else 0)
        }
        parcel.writeString(date)
        parcel.writeString(dealer)
        parcel.writeString(id)
        parcel.writeString(lastModifiedDate)
        // Uses the same presence-flag scheme as confirmed: mileage 12000 writes 1 then 12000, and
        // null writes only 0.
        if (mileage == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(mileage)
        }
        parcel.writeString(mileageUnit)
        parcel.writeString(nextDate)
        parcel.writeString(nextNotificationDate)
        parcel.writeString(opportunityId)
        parcel.writeString(packageType)
        parcel.writeString(serviceValue)
        parcel.writeString(type)
        parcel.writeString(vin)
    }

    companion object CREATOR : Parcelable.Creator<TimelineEntity> {

        override fun createFromParcel(parcel: Parcel): TimelineEntity {

            return TimelineEntity(
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    // Any flag other than 0 means a second int follows, and a non-zero value there
                    // reads back as true.
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),

                when (parcel.readInt()) {
                    // A 0 flag leaves mileage null without reading a value int, which keeps the
                    // string reads that follow aligned.
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                parcel.readString()!!
            )

        }

        /**
         * Returns null slots that the Parcelable framework fills when it unmarshals arrays.
         */
        override fun newArray(size: Int): Array<TimelineEntity?> {
            return arrayOfNulls(size)
        }
    }


}
