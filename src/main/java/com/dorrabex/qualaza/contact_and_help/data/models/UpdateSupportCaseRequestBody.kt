/*
 * Carries an optional contact timeslot and list of attachment strings, both defaulting to null so
 * callers may omit either.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSupportCaseRequestBody(
    val contactTimeslot: String? = null,
    val attachments: List<String>? = null
)
