/*
 * Carries the identifiers of one notification (vehicle, notification, type, service and task) plus
 * whether it arrived in the background. It flattens them into a Parcel and rebuilds them through
 * CREATOR.
 */
package qualaza.lamborghini.features.notification

import android.os.Parcel
import android.os.Parcelable

data class NotificationData(
    val vin: String?,
    val notificationId: String,
    val notificationType: String,
    val fromBackground: Boolean,
    val serviceId: String,
    val taskId: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the contract: createFromParcel reads the same six values in exactly this
     * sequence, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vin)
        parcel.writeString(notificationId)
        parcel.writeString(notificationType)
        // The flag travels as 1 for true and 0 for false, and the reader maps any non-zero int
        // back to true.
        parcel.writeInt(if (fromBackground) 1 else 0)
        parcel.writeString(serviceId)
        parcel.writeString(taskId)
    }

    companion object CREATOR : Parcelable.Creator<NotificationData> {

        override fun createFromParcel(parcel: Parcel): NotificationData {
            // The !! reads match the three non-null String fields, which writeToParcel never
            // writes as null; vin and taskId may come back null.
            return NotificationData(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }
}
