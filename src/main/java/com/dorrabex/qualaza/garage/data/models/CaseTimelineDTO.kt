package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

/**
 * Timeline model for case tracking
 */
@Serializable
data class CaseTimelineDTO(
    val openDate: String? = null,
    val acceptanceDate: String? = null,
    val closeDate: String? = null
)
