/*
 * Holds one memory as plain values: identifiers, trip statistics as nullable numbers, image
 * references, optional steps and a newness flag.
 */
package com.dorrabex.qualaza.memories.data.local

import com.dorrabex.qualaza.memories.data.models.MemoryStepDTO

/**
 * Only id is required; steps default to null while images default to an empty list, and isNew
 * starts true.
 */
data class MemoryEntity(
    val id: String,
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
    val steps: List<MemoryStepDTO>? = null,
    val isNew: Boolean = true
)
