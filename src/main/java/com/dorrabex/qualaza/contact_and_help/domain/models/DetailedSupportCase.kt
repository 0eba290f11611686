package com.dorrabex.qualaza.contact_and_help.domain.models

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

/**
 * Case specifico con tutte le informazioni
 */
data class DetailedSupportCase (
    val caseId: String? = null,
    val caseNumber: String? = null,
    val type: DisplayableRequestType = DisplayableRequestType.UNDEFINED,
    val topic: String? = null,
    val status: RequestStatus? = null,
    val colorHex: Long? = null,
    val vin: String? = null,
    val orderNumber: String? = null,
    val modelType: String? = null,
    val modelTypeLabel: String? = null,
    val message: String? = null,
    val contactMethod: String? = null,
    val isCaring: Boolean? = null,
    val accessoryName: String? = null,
    val businessLine: BusinessLine? = null,
    val timeline: DetailedSupportCaseTimeline? = null,
    val solution: String? = null,
    val getRecalled: Boolean? = null,
    val ownershipStartDate: String? = null,
    val ownershipEndDate: String? = null,
    val soldTo: String? = null,
    val attachments: List<DetailedSupportCaseAttachment>? = null,
    val appInfo: SupportCaseAppInfo? = null
)
