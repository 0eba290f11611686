/*
 * Serializable support case timeline holding its dates as unparsed strings plus an optional recall
 * list; each absent field decodes to null.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DetailedSupportCaseTimelineDto(
    val openDate: String? = null,
    val acceptanceDate: String? = null,
    val recall: List<DetailedSupportCaseTimelineRecallItemDto>? = null,
    val closeDate: String? = null
)
