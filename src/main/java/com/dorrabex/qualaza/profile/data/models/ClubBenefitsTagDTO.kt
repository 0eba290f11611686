/*
 * Serializable tag with an optional key and default text; each field is null when the input omits
 * it.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ClubBenefitsTagDTO(
    val key: String? = null,
    val defaultText: String? = null,
)
