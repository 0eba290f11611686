/*
 * Holds one board diary record as an immutable value: trip figures may be null, while user fields
 * default to new, untagged, untitled and empty.
 */
package com.dorrabex.qualaza.board_diaries.data.local.board_diary

/**
 * Equality compares every field; use copy() to change one.
 */
data class BoardDiaryEntity(
    val id: String,
    val startDate: String?,
    val endDate: String?,
    val modelType: String?,
    val vin: String?,
    val duration: Double?,
    val distance: Double?,
    val avgSpeed: Double?,
    val maxSpeed: Double?,
    val imageURL: String?,
    val firstDiaryLatitude: Double?,
    val firstDiaryLongitude: Double?,
    val isNew: Boolean = true,
    val tags: List<String> = emptyList(),
    val title: String = "",
    val notes: String = "",
    val images: List<String> = emptyList()
)
