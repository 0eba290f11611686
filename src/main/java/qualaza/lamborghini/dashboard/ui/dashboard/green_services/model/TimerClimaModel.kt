/*
 * Carries one climate timer's time, date and two flags, and flattens them into an Android Parcel
 * so the object can be passed on and rebuilt.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TimerClimaModel(
    val time: String?,
    val date: Date,
    val isProgrammed: Boolean,
    val isClimaOperation: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in declaration order, with booleans as 1 or 0; createFromParcel reads them
     * back in the same order, so reordering one side shifts values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        parcel.writeSerializable(date)
        parcel.writeInt(if (isProgrammed) 1 else 0)
        parcel.writeInt(if (isClimaOperation) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TimerClimaModel> {
        /**
         * Any nonzero int reads as true, so the written 1 or 0 round-trips.
         */
        override fun createFromParcel(parcel: Parcel): TimerClimaModel {
            return TimerClimaModel(
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TimerClimaModel?> {
            return arrayOfNulls(size)
        }
    }
}
