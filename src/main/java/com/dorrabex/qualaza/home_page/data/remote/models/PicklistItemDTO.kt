/*
 * Serializable picklist entry; missing keys decode to null, or to an empty possibleValues list.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class PicklistItemDTO(
    val obj: String? = null,
    val field: String? = null,
    val possibleValues: List<PicklistValueDTO> = emptyList()
)
