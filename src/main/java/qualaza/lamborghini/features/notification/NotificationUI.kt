/*
 * Describes one notification as shown in the UI, with its read state, texts and publication time.
 * It writes itself to a Parcel field by field, so CREATOR can rebuild it.
 */
package qualaza.lamborghini.features.notification

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

data class NotificationUI(
    val vin: String?,
    val id: String,
    val drupalId: String,
    val type: NotificationTypeUI,
    val isRead: Boolean,
    val title: String?,
    val text: String?,
    val publishedDate: LocalDateTime,
    val serviceId: String? = null,
    val taskId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vin)
        parcel.writeString(id)
        parcel.writeString(drupalId)
        // The enum is stored by name, and valueOf on the way back throws IllegalArgumentException
        // when that name matches no NotificationTypeUI constant.
        parcel.writeString(type.name)
        parcel.writeInt(if (isRead) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(text)
        // LocalDateTime goes through Java serialization, which is why the reader casts
        // readSerializable back to LocalDateTime.
        parcel.writeSerializable(publishedDate)
        parcel.writeString(serviceId)
        parcel.writeString(taskId)
    }

    companion object CREATOR : Parcelable.Creator<NotificationUI> {
        /**
         * Reads in the exact order writeToParcel writes. The !! asserts on id, drupalId and the
         * type name hold because those fields are non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): NotificationUI {
            return NotificationUI(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                NotificationTypeUI.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as LocalDateTime,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NotificationUI?> {
            return arrayOfNulls(size)
        }
    }
}
