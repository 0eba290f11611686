package com.dorrabex.qualaza.memories.domain.models

import com.dorrabex.qualaza.core.data.unit_measure.mtToKm
import java.util.UUID

/**
 * Memory represents a recorded trip with its media, steps and statistics.
 *
 * Statistics are derived once, at construction, from the locations recorded in [steps].
 */
data class Memory(
    val id: String = UUID.randomUUID().toString(),
    val herokuID: String? = null,
    val driveFileId: String? = null,
    val lastUpdate: Double? = null,
    val timestamp: Double? = null,
    val recordID: String? = null,
    val vin: String? = null,
    
    val altitude: Double? = null,
    val avgSpeed: Double? = null,
    val cover: String? = null,
    val distance: Double? = null,
    val duration: Double? = null,
    val maxSpeed: Double? = null,
    val minSpeed: Double? = null,
    
    val images: List<String> = emptyList(),
    val title: String? = null,
    val steps: List<MemoryStep>? = null,
    val isNew: Boolean = true
) {
    /**
     * Initializers run in declaration order, so this must stay above the lists derived from it.
     * Null steps or null locations add nothing.
     */
    val recordedLocations: List<MemoryLocation> = steps.orEmpty().flatMap { it.locations.orEmpty() }

    /**
     * Missing altitudes are dropped, not read as zero; with none left the max falls back to 0.0.
     */
    val validAltitudes: List<Double> = recordedLocations.mapNotNull { it.altitude }
    /**
     * The average divides by non-null speeds only: 10, null, 20 m/s gives 15 m/s, 54 km/h.
     */
    val validSpeeds: List<Double> = recordedLocations.mapNotNull { it.speed }

    // Max altitude over all locations
    val calculatedMaxAltitude: Double = validAltitudes.maxOrNull() ?: 0.0

    // Average speed over all locations (m/s -> km/h)
    val calculatedAvgSpeed: Double =
        if (validSpeeds.isNotEmpty()) (validSpeeds.sum() / validSpeeds.size.toDouble()) * 3.6 else 0.0

    // Total distance over all steps (mt -> km)
    val calculatedTotalDistance: Double =
        steps.orEmpty().sumOf { it.calculatedLocationsDistance.toDouble() }.mtToKm()

    // Max speed over all locations (m/s -> km/h)
    val calculatedMaxSpeed: Double = (validSpeeds.maxOrNull() ?: 0.0) * 3.6

    // Min speed over all locations (m/s -> km/h)
    val calculatedMinSpeed: Double = (validSpeeds.minOrNull() ?: 0.0) * 3.6
}
