/*
 * Holds one board diary as an immutable value: only id is required, the measured and descriptive
 * fields are nullable, and tags, title, notes and images default to empty.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

data class BoardDiary(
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
    val tags: List<String> = emptyList(),
    val title: String = "",
    val notes: String = "",
    val images: List<String> = emptyList(),
    val isNew: Boolean = true
)
