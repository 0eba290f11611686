/*
 * Groups sub-items under an isoCode; a missing items field decodes to an empty list.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RoadSideAssistanceItemDto(
    val isoCode: String,
    val items: List<RoadSideAssistanceSubListItemsDto> = emptyList()
)
