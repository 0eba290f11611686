/*
 * Describes a memory video decoded with kotlinx.serialization; only id is required, and both
 * coordinates accept JSON strings or numbers, kept as text.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MemoryVideoDto(
    val id: Int,
    val duration: Double? = null,
    val imageURL: String? = null,
    val videoURL: String? = null,
    val timestamp: String? = null,
    @Serializable(with = StringOrNumberSerializer::class)
    val firstMemoryLatitude: String? = null,
    @Serializable(with = StringOrNumberSerializer::class)
    val firstMemoryLongitude: String? = null
)
