/*
 * Support case timeline as optional open, acceptance and close date strings plus recall entries.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

data class DetailedSupportCaseTimeline(
    val openDate: String? = null,
    val acceptanceDate: String? = null,
    val recall: List<DetailedSupportCaseTimelineRecallItem>? = null,
    val closeDate: String? = null
)
