/*
 * Holds a memory's trip statistics and vehicle details as one flat, serializable request object.
 */
package com.dorrabex.qualaza.memories.data.models

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any of the nine fields is missing.
 */
@Serializable
data class MemoryStatisticsRequestDto(
    val averageSpeed: Double,
    val maxSpeed: Double,
    val duration: Double,
    val distance: Double,
    val altitude: Double,
    val map: String,
    val genericModel: String,
    val modelType: String,
    val productionYear: String,
)
