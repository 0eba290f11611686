/*
 * Moves a map of dates to agenda details, plus two flags, through an Android Parcel by hand.
 * writeToParcel emits values in a fixed order, and the CREATOR's readFromParcel consumes them in
 * that same order, because the Parcel holds no field names.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.model.network.AgendaDetail
import java.util.Date

data class AgendaUI(
    val agendaEvents: Map<Date, List<AgendaDetail>>,
    val allEventsBooked: Boolean,
    val onlyOne: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The entry count comes first. For example, two dates holding three and one details write
        // 2, date, 3, three details, date, 1, one detail.
        dest.writeInt(agendaEvents.size)
        for ((key, value) in agendaEvents) {
            dest.writeSerializable(key)
            dest.writeInt(value.size)
            value.forEach { agendaDetail -> agendaDetail.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (allEventsBooked) 1 else 0)
        dest.writeInt(if (onlyOne) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AgendaUI> {
        private fun readFromParcel(parcel: Parcel): AgendaUI {
            val size = parcel.readInt()
            // mutableMapOf keeps insertion order, so entries come back in the order they were
            // written.
            val agendaEvents = mutableMapOf<Date, MutableList<AgendaDetail>>()
            repeat(size) {
                val date = parcel.readSerializable() as Date
                val detailsSize = parcel.readInt()
                val detailsList = mutableListOf<AgendaDetail>()
                repeat(detailsSize) {
                    detailsList.add(AgendaDetail.CREATOR.createFromParcel(parcel))
                }
                agendaEvents[date] = detailsList
            }
            // Any nonzero int reads as true, which matches the 1/0 written by writeToParcel.
            val allEventsBooked = parcel.readInt() != 0
            val onlyOne = parcel.readInt() != 0
            return AgendaUI(agendaEvents, allEventsBooked, onlyOne)
        }

        override fun createFromParcel(parcel: Parcel): AgendaUI {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<AgendaUI?> {
            return arrayOfNulls(size)
        }
    }
}
