/*
 * Describes one case as a data class whose scalar fields are all nullable and default to null.
 * Attachments default to an empty list and timeline to a new CaseTimeline, so Case() with no
 * arguments is valid.
 */
package com.dorrabex.qualaza.garage.domain.models

import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import java.util.Date

data class Case(
    val caseId: String? = null,
    val caseNumber: String? = null,
    val type: String? = null,
    val topic: String? = null,
    val status: RequestStatus? = null,
    val vin: String? = null,
    val orderNumber: String? = null,
    val modelType: String? = null,
    val message: String? = null,
    val contactMethod: String? = null,
    val solution: String? = null,
    val getRecalled: Boolean? = null,
    val ownershipStartDate: Date? = null,
    val ownershipEndDate: Date? = null,
    val soldTo: String? = null,
    val attachments: List<CaseAttachment> = emptyList(),
    val timeline: CaseTimeline = CaseTimeline()
)
