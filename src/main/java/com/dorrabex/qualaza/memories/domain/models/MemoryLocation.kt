/*
 * Holds one recorded point; Memory collects these from its steps and skips null altitudes and
 * speeds when computing statistics.
 */
package com.dorrabex.qualaza.memories.domain.models

data class MemoryLocation(
    val altitude: Double? = null,
    val course: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val recordID: String? = null,
    val speed: Double? = null,
    val timestamp: String? = null
)
