/*
 * Bundles one memory's speed, duration, distance and altitude figures with map and vehicle details
 * into a single request value.
 */
package com.dorrabex.qualaza.memories.domain.models

data class MemoryStatisticsRequest(
    val averageSpeed: Double,
    val maxSpeed: Double,
    val duration: Double,
    val distance: Double,
    val altitude: Double,
    val map: String,
    val genericModel: String,
    val modelType: String,
    val productionYear: String
)
