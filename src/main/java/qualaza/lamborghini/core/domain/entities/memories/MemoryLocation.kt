/*
 * Holds one sampled point of a trip, with position, altitude, speed and a timestamp that defaults
 * to the current time in milliseconds. It is parcelled as five primitives in declaration order.
 */
package qualaza.lamborghini.core.domain.entities.memories

import android.os.Parcel
import android.os.Parcelable

data class MemoryLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Float = 0.0f,
    var speed: Float = 0.0f,
    var timeStamp: Long = System.currentTimeMillis()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
        dest.writeFloat(this.altitude)
        dest.writeFloat(this.speed)
        dest.writeLong(this.timeStamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemoryLocation> =
            object : Parcelable.Creator<MemoryLocation> {
                override fun createFromParcel(source: Parcel): MemoryLocation {
                    // Arguments are positional and must follow the write order; since latitude and
                    // longitude are both doubles, swapping them would not fail but would silently
                    // exchange the coordinates.
                    return MemoryLocation(
                        source.readDouble(),
                        source.readDouble(),
                        source.readFloat(),
                        source.readFloat(),
                        source.readLong()
                    )
                }

                override fun newArray(size: Int): Array<MemoryLocation?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
