package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * One page of pre-owned cars available near a position. A missing list decodes as null.
 */
@Serializable
data class CarPreOwnedDTO(
    val items: List<CarPreOwnedItemDTO>? = null
)
