/*
 * One timeline recall entry; each field is nullable, defaulting to null when absent.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

data class DetailedSupportCaseTimelineRecallItem(
    val type: DetailedSupportCaseTimelineRecallItemType? = null,
    val timeslot: String? = null,
    val operationDate: String? = null,
    val message: String? = null
)
