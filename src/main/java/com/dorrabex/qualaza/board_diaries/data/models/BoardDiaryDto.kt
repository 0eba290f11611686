/*
 * Holds one board diary record for kotlinx.serialization; only id is required.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

/**
 * Generates the serializer, so any field with a null default may be missing from the input and
 * then decodes as null.
 */
@Serializable
data class BoardDiaryDto(
    val id: String,
    val startDate: String? = null,
    val endDate: String? = null,
    val modelType: String? = null,
    val vin: String? = null,
    val duration: Double? = null,
    val distance: Double? = null,
    val avgSpeed: Double? = null,
    val maxSpeed: Double? = null,
    val imageURL: String? = null,
    val firstDiaryLatitude: Double? = null,
    val firstDiaryLongitude: Double? = null
)
