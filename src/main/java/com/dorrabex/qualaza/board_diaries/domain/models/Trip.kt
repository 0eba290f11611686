/*
 * Holds a trip's summary, where only id is required and every other field may be null.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

data class Trip(
    val id: String,
    val startDate: String?,
    val endDate: String?,
    val duration: Double?,
    val distance: Double?,
    val nMemories: Int?
)
