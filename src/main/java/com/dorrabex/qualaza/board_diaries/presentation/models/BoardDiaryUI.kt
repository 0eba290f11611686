/*
 * Holds one board diary entry ready for display, with time, distance and speeds already formatted
 * as strings.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

/**
 * The first diary coordinates default to null, so callers without a location may omit them.
 */
data class BoardDiaryUI(
    val id:String,
    val tags: List<String>,
    val date: String,
    val title: String,
    val totalTime:String,
    val totalDistance:String,
    val avgSpeed:String,
    val maxSpeed:String,
    val image:String?,
    val isNew:Boolean,
    val firstDiaryLatitude: Double? = null,
    val firstDiaryLongitude: Double? = null
)
