/*
 * Serializable after-sales sub-option; each field defaults to null, so missing JSON keys still
 * decode.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AftersalesServiceSubValuesDto(
    val label: String? = null,
    val value: String? = null,
    val text: String? = null,
    val shortText: String? = null,
    val sorting: Double? = null
)
