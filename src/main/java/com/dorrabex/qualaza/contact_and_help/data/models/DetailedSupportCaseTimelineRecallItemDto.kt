/*
 * Serializable support-case timeline entry; each field defaults to null, so any missing key still
 * decodes.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DetailedSupportCaseTimelineRecallItemDto(
    val type: String? = null,
    val timeslot: String? = null,
    val operationDate: String? = null,
    val message: String? = null
)
