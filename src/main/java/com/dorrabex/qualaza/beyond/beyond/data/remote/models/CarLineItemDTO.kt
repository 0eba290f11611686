package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * One car line entry of CarLineDTO. Every field defaults to null; toDomain turns each null into an
 * empty string.
 */
@Serializable
data class CarLineItemDTO(
    val carLine: String? = null,
    val image: String? = null,
    val title: String? = null,
    val description: String? = null,
    val carFamilyImageUrl: String? = null,
)
