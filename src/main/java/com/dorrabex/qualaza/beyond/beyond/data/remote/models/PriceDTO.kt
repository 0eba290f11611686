/*
 * Serializable price record whose three fields are nullable and fall back to null when absent from
 * decoded input.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class PriceDTO(
    val priceOnApplication: Boolean? = null,
    val retail: Double? = null,
    val currency: String? = null
)
