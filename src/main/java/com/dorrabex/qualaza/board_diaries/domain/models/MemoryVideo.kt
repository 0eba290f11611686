/*
 * Holds one memory video's data; every field except id may be absent and defaults to null.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

data class MemoryVideo (
    val id: Int,
    val duration: Double? = null,
    val imageURL: String? = null,
    val videoURL: String? = null,
    val timestamp: Long? = null,
    val memoryCoordinates: UnicaLatLng? = null
)
