/*
 * Holds one memory record for kotlinx.serialization: identifiers, timing values, trip
 * measurements, a title, image strings and a list of steps.
 */
package com.dorrabex.qualaza.memories.data.models

import kotlinx.serialization.Serializable

/**
 * Only id is required, so decoding accepts input missing any other key; absent images become an
 * empty list, while absent steps stay null.
 */
@Serializable
data class MemoryDto(
    val id: String,
    val herokuID: String? = null,
    val driveFileId: String? = null,

    val lastUpdate:Double? = null,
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
    val title: String? = null,

    val images: List<String>? = emptyList(),
    val steps: List<MemoryStepDTO>? = null
)
