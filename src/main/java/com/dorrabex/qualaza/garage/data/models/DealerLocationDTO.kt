/*
 * Serializable dealer coordinates; each one decodes as null when absent from the input.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DealerLocationDTO(
    val latitude: Double? = null,
    val longitude: Double? = null
)
