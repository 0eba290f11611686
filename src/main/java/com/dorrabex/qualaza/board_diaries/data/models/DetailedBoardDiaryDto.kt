/*
 * Serializable model of a detailed board diary: only id is required, and every other field falls
 * back to null, an empty list or an empty string, so JSON missing those keys still decodes.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

/**
 * The generated serializer fills absent keys from these defaults, but an explicit JSON null for a
 * non-null list or string fails.
 */
@Serializable
data class DetailedBoardDiaryDto(
    val id: String,
    val startDate: String? = null,
    val endDate: String? = null,
    val trips: List<DetailedTripDto> = emptyList(),
    val modelType: String? = null,
    val vin: String? = null,
    val duration: Double? = null,
    val distance: Double? = null,
    val avgSpeed: Double? = null,
    val maxSpeed: Double? = null,
    val maxAccLong: Double? = null,
    val maxAccLat: Double? = null,
    val maxAltitude: Double? = null,
    val avgFuelConsumption: Double? = null,
    val memoriesVideos: List<MemoryVideoDto> = emptyList(),
    val tags: List<String> = emptyList(),
    val title: String = "",
    val notes: String = "",
    val images: List<BoardDiaryImageDto> = emptyList()
)
