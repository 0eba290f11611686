/*
 * Serializable salesperson record; userId is required, and a missing name decodes as null.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SalesPersonDTO(
    val userId: String,
    val name: String? = null
)
