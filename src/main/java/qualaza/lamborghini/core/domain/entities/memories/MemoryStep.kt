/*
 * Carries one step's id and its locations across Android Parcels, so writeToParcel and
 * CREATOR.createFromParcel must keep the same field order.
 */
package qualaza.lamborghini.core.domain.entities.memories

import android.os.Parcel
import android.os.Parcelable

data class MemoryStep(
    var id: Int = 0,
    var locations: List<MemoryLocation> = listOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            // The count goes before the entries so the reader knows how many locations follow; for
            // example, 3 is written, then three locations.
            writeInt(locations.size)
            locations.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MemoryStep> {
        override fun createFromParcel(source: Parcel): MemoryStep {
            return with(source) {
                // Reads id and then count in the exact order writeToParcel wrote them; any
                // mismatch would shift every later value.
                val id = readInt()
                val size = readInt()
                val locationList = arrayListOf<MemoryLocation>()

                0.until(size).forEach { _ ->
                    locationList.add(MemoryLocation.CREATOR.createFromParcel(source))
                }

                MemoryStep(id, locationList)
            }
        }

        override fun newArray(size: Int): Array<MemoryStep?> {
            return arrayOfNulls(size)
        }
    }
}
