/*
 * Represents one selectable appointment service option, mapped from JSON and passed between
 * Android components as a Parcel. writeToParcel and createFromParcel share one fixed order: label,
 * shortText, sorting, text, value, then a flagged canModify. Both must change together or the
 * fields will read back shifted.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * canModify has no JSON name and defaults to true, while text defaults to an empty string.
 */
data class AppointmentService(
        @SerializedName("label")
        val label: String,
        @SerializedName("shortText")
        val shortText: String,
        @SerializedName("sorting")
        val sorting: Double,
        @SerializedName("text")
        val text: String? = "",
        @SerializedName("value")
        val value: String,
        var canModify: Boolean? = true
) : Parcelable {
        /**
         * Returns 0 since no field holds a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(label)
                out.writeString(shortText)
                out.writeDouble(sorting)
                out.writeString(text)
                out.writeString(value)
                // A presence flag precedes the value; a null value writes only the flag
                canModify?.let {
                        out.writeInt(1)
                        out.writeInt(if (it) 1 else 0)
                } ?: out.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<AppointmentService> {
                override fun createFromParcel(parcel: Parcel): AppointmentService {
                        // If label, shortText or value is null in the parcel, the !! throws
                        // NullPointerException, while text stays nullable. A 0 flag passes null
                        // for canModify explicitly, so the default true does not apply.
                        return AppointmentService(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readDouble(),
                                parcel.readString(),
                                parcel.readString()!!,
                                if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        )
                }

                /**
                 * Supplies the null-filled typed array used when arrays of this class are
                 * unparcelled.
                 */
                override fun newArray(size: Int): Array<AppointmentService?> {
                        return kotlin.arrayOfNulls(size)
                }
        }
}
