/*
 * Serializable entry whose fields all default to null, so absent JSON keys still decode.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AftersalesServiceDto(
    val label: String? = null,
    val value: String? = null,
    val subValues: List<AftersalesServiceSubValuesDto>? = null
)
