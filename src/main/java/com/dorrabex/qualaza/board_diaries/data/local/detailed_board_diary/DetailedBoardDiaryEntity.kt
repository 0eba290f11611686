/*
 * Holds one board diary in full as a local record, joining its trip, video and image DTOs with
 * summary vehicle and driving figures and the user's title, notes and tags.
 */
package com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary

import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryImageDto
import com.dorrabex.qualaza.board_diaries.data.models.DetailedTripDto
import com.dorrabex.qualaza.board_diaries.data.models.MemoryVideoDto

/**
 * Only id must be given; each other property defaults to null, an empty list or an empty string,
 * so a diary missing some data can still be built.
 */
data class DetailedBoardDiaryEntity(
    val id: String,
    val googleDriveId: String? = null,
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
