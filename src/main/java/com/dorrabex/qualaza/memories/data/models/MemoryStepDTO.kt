/*
 * Serializable step whose start, end, record ID and locations all default to null when absent from
 * input.
 */
package com.dorrabex.qualaza.memories.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MemoryStepDTO(
    val start: Double? = null,
    val end: Double? = null,
    val recordID: String? = null,
    val locations: List<MemoryLocationDTO>? = null,
)
