/*
 * Serializable holder for an optional caseId, which stays null when the payload omits it.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class OpenSupportCaseResponseDto(
    val caseId: String? = null
)
