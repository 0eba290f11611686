/*
 * Holds a recorded trip as a list of steps, each holding sampled locations, and derives summary
 * figures from them: duration, speed, distance and altitude. Every statistic walks the steps'
 * locations again on each call, so nothing is cached and results always reflect the current step
 * contents. Parcel support writes the fields in a fixed order, nests each step's own parcel form
 * and adds a presence flag for the optional ownership; createFromParcel must read them back in
 * exactly that order.
 */
package qualaza.lamborghini.core.domain.entities.memories

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import java.time.LocalDateTime

data class Memory(
    val creationDate: LocalDateTime,
    val id: Int,
    val memoryBackendID: String,
    val vin: String,
    var title: String,
    var cover: String,
    var thumbnail: Int,
    var mapImageUrl: String,
    var memoryState: MemoryState,
    val steps: List<MemoryStep>,
    var photosList: List<String>,
    var lastUpdate: Long,
    var memoryOwnership: Ownership? = null
) : Parcelable {

    // Total duration of all steps, in seconds
    fun getElapsedTime(): Long {
        // Each step contributes the gap between its last and first timestamp, and empty steps are
        // filtered out first so last() and first() cannot throw. Time between steps is not
        // counted, e.g. steps spanning 0–90000 ms and 100000–130000 ms give 120000 ms.
        return steps.filter { it.locations.isNotEmpty() }.map { step ->
            val timeStampLast = step.locations.last().timeStamp
            val timeStampFirst = step.locations.first().timeStamp
            timeStampLast - timeStampFirst
        }.fold(0L) { total, span -> total + span }.let {
            // Integer division truncates to whole seconds, so 120999 ms becomes 120.
            it / 1000
        }
    }

    // Speeds are stored in m/s and returned in km/h
    fun getAverageSpeed(): Float {
        // Every sample weighs the same whatever time lies between samples; with no locations at
        // all, average() returns NaN, which stays NaN after scaling.
        return steps.flatMap { it.locations }.map { it.speed }.average().let {
            it.toFloat() * 3.6f
        }
    }

    /**
     * Requires at least one location across all steps, otherwise the !! throws; e.g. a lowest
     * sample of 10 m/s returns 36 km/h.
     */
    fun getMinimumSpeed(): Float {
        return steps.flatMap { it.locations }.minByOrNull { it.speed }?.let {
            it.speed * 3.6f
        }!!
    }

    fun getMaximumSpeed(): Float {
        return steps.flatMap { it.locations }.maxByOrNull { it.speed }?.let {
            it.speed * 3.6f
        }!!
    }

    // Sum of the distances between consecutive locations, in kilometres
    fun getTraveledDistance(): Float {
        return steps.map { step ->
            var distance = 0.0f
            // Only pairs inside the same step are measured, so the jump from one step's last point
            // to the next step's first point adds nothing.
            if (step.locations.size > 1) {
                for (index in step.locations.indices) {
                    val indexNext = index + 1
                    if (indexNext < step.locations.size) {
                        val startLatitude = step.locations[index].latitude
                        val startLongitude = step.locations[index].longitude
                        val endLatitude = step.locations[indexNext].latitude
                        val endLongitude = step.locations[indexNext].longitude
                        val results = FloatArray(3)
                        // Android writes the distance in metres into results[0]; the other slots
                        // receive bearings and are ignored.
                        Location.distanceBetween(
                            startLatitude, startLongitude,
                            endLatitude, endLongitude, results
                        )
                        distance += results[0]
                    }
                }
            }
            distance
        }.sum().let {
            // Converts metres to kilometres, e.g. 1500 m becomes 1.5.
            it / 1000
        }
    }

    fun getMaxAltitude(): Float {
        // Like the speed extremes, this needs at least one location or the !! throws.
        return steps.flatMap { it.locations }.maxByOrNull { it.altitude }!!.altitude
    }

    fun getAverageAltitude(): Float {
        // Returns NaN when there are no locations.
        return steps.flatMap { it.locations }.map { it.altitude }.average().toFloat()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.creationDate)
        dest.writeInt(this.id)
        dest.writeString(this.memoryBackendID)
        dest.writeString(this.vin)
        dest.writeString(this.title)
        dest.writeString(this.cover)
        dest.writeInt(this.thumbnail)
        dest.writeString(this.mapImageUrl)
        // The state is stored by constant name and restored with valueOf, so renaming a constant
        // breaks reading parcels written before the rename.
        dest.writeString(this.memoryState.name)
        // The count goes first so the reader knows how many nested steps follow.
        dest.writeInt(this.steps.size)
        this.steps.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeStringList(this.photosList)
        dest.writeLong(this.lastUpdate)
        // The 0/1 flag tells the reader whether ownership data follows.
        if (this.memoryOwnership == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.memoryOwnership!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Memory> = object : Parcelable.Creator<Memory> {
            override fun createFromParcel(source: Parcel): Memory {
                val creationDate = source.readSerializable() as LocalDateTime
                val id = source.readInt()
                val backendId = source.readString()
                val vin = source.readString()
                val title = source.readString()
                val cover = source.readString()
                val thumbnail = source.readInt()
                val mapImageUrl = source.readString()
                // A null name here throws before valueOf is reached.
                val memoryState = MemoryState.valueOf(source.readString()!!)
                val stepsSize = source.readInt()
                val steps = mutableListOf<MemoryStep>()
                for (i in 0 until stepsSize) {
                    steps.add(MemoryStep.CREATOR.createFromParcel(source))
                }
                val photosList = source.createStringArrayList()
                val lastUpdate = source.readLong()
                val memoryOwnership =
                    if (source.readInt() == 0) null else Ownership.CREATOR.createFromParcel(source)
                // The !! checks assume every string field was written non-null, which holds for
                // values parcelled by writeToParcel above.
                return Memory(
                    creationDate,
                    id,
                    backendId!!,
                    vin!!,
                    title!!,
                    cover!!,
                    thumbnail,
                    mapImageUrl!!,
                    memoryState,
                    steps,
                    photosList!!,
                    lastUpdate,
                    memoryOwnership
                )
            }

            override fun newArray(size: Int): Array<Memory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
