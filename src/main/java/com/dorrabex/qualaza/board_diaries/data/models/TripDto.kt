/*
 * Describes one trip as a serializable record in which only id must be non-null.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

@Serializable
data class TripDto(
    val id: String,
    val startDate: String?,
    val endDate: String?,
    val duration: Double?,
    val distance: Double?,
    val nMemories: Int?
)
