/*
 * Holds one case record, with its attachments and timeline, as a serializable value; every field
 * has a default, so input missing any key still decodes.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

/**
 * Scalars default to null, while attachments and timeline default to an empty list and a new
 * CaseTimelineDTO, so those two are never null.
 */
@Serializable
data class CaseDTO(
    val caseId: String? = null,
    val caseNumber: String? = null,
    val type: String? = null,
    val topic: String? = null,
    val status: String? = null,
    val vin: String? = null,
    val orderNumber: String? = null,
    val modelType: String? = null,
    val message: String? = null,
    val contactMethod: String? = null,
    val solution: String? = null,
    val getRecalled: Boolean? = null,
    val ownershipStartDate: String? = null,
    val ownershipEndDate: String? = null,
    val soldTo: String? = null,
    val attachments: List<CaseAttachmentDTO> = emptyList(),
    val timeline: CaseTimelineDTO = CaseTimelineDTO()
)
