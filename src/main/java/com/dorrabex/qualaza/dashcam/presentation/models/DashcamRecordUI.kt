/*
 * Holds one dashcam recording's display fields for the presentation layer.
 */
package com.dorrabex.qualaza.dashcam.presentation.models

data class DashcamRecordUI(
    val id: Int,
    val imageURL: String?,
    val videoURL: String?,
    val videoSizeFormatted: String?,
    val date : String?,
    val rawDate: String? = ""
)
