/*
 * Holds one dashcam record as decoded by kotlinx.serialization.
 */
package com.dorrabex.qualaza.dashcam.data.models

import kotlinx.serialization.Serializable

/**
 * Only id is non-null; the other fields accept null values.
 */
@Serializable
data class DashcamRecordDto(
    val id: Int,
    val imageURL: String?,
    val videoURL: String?,
    val videoSize: Long?,
    val timestamp: String?
)
