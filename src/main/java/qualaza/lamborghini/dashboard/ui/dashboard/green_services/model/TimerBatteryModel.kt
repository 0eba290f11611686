/*
 * Holds a timer's schedule and charging settings and writes them to a Parcel by hand.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them. The two
 * nullable fields that are not strings use a leading 1/0 marker so that null survives the round
 * trip.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.model

import android.os.Parcel
import android.os.Parcelable
import java.time.DayOfWeek
import java.util.ArrayList
import java.util.Date

data class TimerBatteryModel (
    val isCyclic: Boolean,
    val departureTime: String?,
    val date: Date?,
    val days: List<String>?,
    val daysOriginalFormat:  List<DayOfWeek>?,
    val isClimaActive: Boolean,
    val isProgrammed: Boolean,
    val isPreferredChargedTime: Boolean?,
    val nightRateStart: String?,
    val nightRateEnd: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans go out as ints, 1 for true and 0 for false.
        out.writeInt(if (isCyclic) 1 else 0)
        out.writeString(departureTime)
        out.writeSerializable(date)
        out.writeStringList(days)
        // Two days are written as 1, 2, "MONDAY", "FRIDAY"; a null list is written as a single 0.
        daysOriginalFormat?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { dayOfWeek ->
                out.writeString(dayOfWeek.name)
            }
        } ?: out.writeInt(0)

        out.writeInt(if (isClimaActive) 1 else 0)
        out.writeInt(if (isProgrammed) 1 else 0)
        // null writes 0, true writes 1 then 1, and false writes 1 then 0.
        isPreferredChargedTime?.let { preferred ->
            out.writeInt(1)
            out.writeInt(if (preferred) 1 else 0)
        } ?: out.writeInt(0)

        out.writeString(nightRateStart)
        out.writeString(nightRateEnd)
    }

    companion object CREATOR : Parcelable.Creator<TimerBatteryModel> {
        override fun createFromParcel(parcel: Parcel): TimerBatteryModel {
            // isActive receives the first int written, which is isCyclic, and is passed back into
            // that position.
            val isActive = parcel.readInt() != 0
            val departureTime = parcel.readString()
            val date = parcel.readSerializable() as Date?
            val days = parcel.createStringArrayList()
            val daysOriginalFormat = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<DayOfWeek>(size).apply {
                    repeat(size) {
                        // The names were written from DayOfWeek.name, so valueOf maps each one
                        // back to its constant.
                        add(DayOfWeek.valueOf(parcel.readString()!!))
                    }
                }
            } else {
                null
            }
            val isClimaActive = parcel.readInt() != 0
            val isProgrammed = parcel.readInt() != 0
            // The second int is read only when the marker is non-zero, which restores null
            // otherwise.
            val isPreferredChargedTime = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val nightRateStart = parcel.readString()
            val nightRateEnd = parcel.readString()
            return TimerBatteryModel(
                isActive,
                departureTime,
                date,
                days,
                daysOriginalFormat,
                isClimaActive,
                isProgrammed,
                isPreferredChargedTime,
                nightRateStart,
                nightRateEnd
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TimerBatteryModel?> {
            return arrayOfNulls(size)
        }
    }
}
