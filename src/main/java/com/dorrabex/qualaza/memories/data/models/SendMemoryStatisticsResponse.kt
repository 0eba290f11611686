/*
 * Serializable response with one required id string, which kotlinx decoding rejects when the id is
 * missing.
 */
package com.dorrabex.qualaza.memories.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SendMemoryStatisticsResponse(
    val id: String,
)
