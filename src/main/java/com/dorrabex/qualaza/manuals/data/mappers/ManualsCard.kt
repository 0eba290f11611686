/*
 * Serializable value type holding one manual card with its node, filter and element list.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import com.dorrabex.qualaza.manuals.data.remote.models.ManualNodeDto
import kotlinx.serialization.Serializable

/**
 * Properties with defaults are optional when decoding, so absent keys yield null or an empty list.
 */
@Serializable
data class ManualsCard(
    val id: String,
    val node: ManualNodeDto,
    val filter: String,
    val filterImg: String? = null,
    val description: String? = null,
    val elements: List<CardElement> = emptyList()
)
