package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * One page of Beyond content (news, events or for-you items) with its paging counters. Every
 * field defaults to null, so keys missing from the response still decode.
 */
@Serializable
data class BeyondModelDTO(
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val totalItems: Int? = null,
    val totalPages: Int? = null,
    val items: List<BeyondElementDTO>? = null
)
