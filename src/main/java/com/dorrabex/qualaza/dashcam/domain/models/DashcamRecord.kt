/*
 * Holds one dashcam capture, where every field except id may be null.
 */
package com.dorrabex.qualaza.dashcam.domain.models

data class DashcamRecord(
    val id: Int,
    val imageURL: String?,
    val videoURL: String?,
    val videoSize: Long?,
    val timestamp: String?
)
