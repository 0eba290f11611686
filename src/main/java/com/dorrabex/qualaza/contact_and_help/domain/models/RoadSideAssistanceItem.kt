/*
 * Groups road-side assistance phone entries under an ISO code; the list defaults to empty.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

data class RoadSideAssistanceItem(
    val isoCode: String,
    val items: List<RoadSideAssistanceSubListItems> = listOf()
)
