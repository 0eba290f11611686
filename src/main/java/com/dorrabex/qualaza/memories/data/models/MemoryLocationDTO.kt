/*
 * Holds one location record as plain data, keeping the timestamp as an unparsed string.
 */
package com.dorrabex.qualaza.memories.data.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input that omits any key.
 */
@Serializable
data class MemoryLocationDTO(
    val altitude: Double?= null,
    val course: Double?= null,
    val latitude: Double?= null,
    val longitude: Double?= null,
    val recordID: String?= null,
    val speed: Double?= null,
    val timestamp: String?= null,
)
