/*
 * Holds the full details of one support case as a kotlinx serializable record, covering its
 * identifiers, topic and status, vehicle and ownership data, timeline, attachments and app info.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that leaves out any key still
 * decodes. The nested timeline, attachment and app-info types must be serializable too.
 */
@Serializable
data class DetailedSupportCaseDto(
    val caseId: String? = null,
    val caseNumber: String? = null,
    val type: String? = null,

    val topic: String? = null,
    val status: String? = null,
    val colorHex: String? = null,

    val vin: String? = null,
    val orderNumber: String? = null,
    val modelType: String? = null,
    val modelTypeLabel: String? = null,

    val message: String? = null,
    val isCaring: Boolean? = null,
    val contactMethod: String? = null,

    val timeline: DetailedSupportCaseTimelineDto? = null,

    val solution: String? = null,

    val getRecalled: Boolean? = null,
    val ownershipStartDate: String? = null,
    val ownershipEndDate: String? = null,

    val accessoryName: String? = null,
    val soldTo: String? = null,

    val attachments: List<DetailedSupportCaseAttachmentDto>? = null,

    val appInfo: SupportCaseAppInfoDto? = null
)
