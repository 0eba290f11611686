/*
 * Holds one recorded step of a memory and its location points. At construction it also works out
 * the step's path length in metres. It does this by adding the straight-line distances between
 * consecutive points that have both coordinates.
 */
package com.dorrabex.qualaza.memories.domain.models

import android.location.Location

data class MemoryStep(
    val start: Double? = null,
    val end: Double? = null,
    val recordID: String? = null,
    val locations: List<MemoryLocation>? = null
) {
    /**
     * This is computed once, when the object is built, and not on each access. If locations is
     * null, the !! throws and the catch turns the result into 0.
     */
    val calculatedLocationsDistance: Float =
        try {
            val loc = this.locations?.filter { it.latitude != null && it.longitude != null }

            // With fewer than two usable points there is no segment to measure, so the distance is
            // 0.
            if (loc!!.size > 1) {
                // For points A, B and C this gives dist(A,B) plus dist(B,C). The last point has no
                // next point, so it adds nothing.
                loc.foldIndexed(0f) { index, acc, location ->
                    val nextLocation = loc.elementAtOrNull(index + 1)

                    if (nextLocation != null) {
                        // Slot 0 receives the metres; distanceBetween may also fill bearings. Points
                        // without coordinates were skipped above.
                        val results = FloatArray(3)
                        Location.distanceBetween(
                            location.latitude ?: 0.0,
                            location.longitude ?: 0.0,
                            nextLocation.latitude ?: 0.0,
                            nextLocation.longitude ?: 0.0,
                            results
                        )
                        acc + results[0]
                    } else {
                        acc
                    }
                }
            } else {
                0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }

}
