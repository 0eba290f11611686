/*
 * Gathers a diary's identity, dates, trips, vehicle model, driving statistics and user content in
 * one immutable value.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

/**
 * Only id is required; lists default to empty and title and notes to an empty string, so user
 * content is never null, unlike the nullable statistics and BoardDiaryGD.
 */
data class DetailedBoardDiary(
    val id: String,
    val googleDriveId: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val trips: List<DetailedTrip> = emptyList(),
    val modelType: DetailedBoardDiaryModelType? = null,
    val vin: String? = null,
    val duration: Double? = null,
    val distance: Double? = null,
    val avgSpeed: Double? = null,
    val maxSpeed: Double? = null,
    val maxAccLong: Double? = null,
    val maxAccLat: Double? = null,
    val maxAltitude: Double? = null,
    val avgFuelConsumption: Double? = null,
    val memoriesVideos: List<MemoryVideo> = emptyList(),
    val tags: List<String> = emptyList(),
    val title: String = "",
    val notes: String = "",
    val images: List<BoardDiaryImage> = emptyList()
)
