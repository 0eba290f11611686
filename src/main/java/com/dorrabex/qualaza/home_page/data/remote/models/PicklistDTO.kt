/*
 * Groups picklist items under a language; a missing items key decodes as an empty list.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class PicklistDTO(
    val language: String? = null,
    val items: List<PicklistItemDTO> = emptyList()
)
